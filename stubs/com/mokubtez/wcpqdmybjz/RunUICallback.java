// Stand-in for the channel SDK's RunUICallback callback.
package com.mokubtez.wcpqdmybjz;

public interface RunUICallback {
    void uiCallBack();
}
