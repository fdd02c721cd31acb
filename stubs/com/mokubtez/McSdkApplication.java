// Stand-in for the channel SDK's Application base class: a plain Application.
package com.mokubtez;

import android.app.Application;

public class McSdkApplication extends Application {
}
