// Stand-in for the channel SDK's UI helper: runs a callback on the main thread.
package com.mokubtez;

import android.os.Handler;
import android.os.Looper;

import com.mokubtez.wcpqdmybjz.RunUICallback;

public class McUIManager {
    private static final McUIManager instance = new McUIManager();

    public static McUIManager getInstance() {
        return instance;
    }

    public void runUiThead(final RunUICallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.uiCallBack();
            }
        });
    }
}
