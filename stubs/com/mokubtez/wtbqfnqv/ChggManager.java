// Stand-in for the channel SDK's second message entry: the same channel as McSdkManager.getMessage.
package com.mokubtez.wtbqfnqv;

import com.mokubtez.McSdkManager;
import com.mokubtez.wcpqdmybjz.ReturnCallback;

public class ChggManager {
    private static final ChggManager instance = new ChggManager();

    public static ChggManager getInstance() {
        return instance;
    }

    public void getMessage(String message, ReturnCallback callback) {
        McSdkManager.getInstance().getMessage(message, callback);
    }
}
