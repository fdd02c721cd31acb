/*
 * Hooks into app startup: runs the base McSdkApplication setup, then initializes OaidManager for
 * this application with an empty string, the HUAWEI channel and false.
 */
package com.game.common;

import com.mokubtez.McSdkApplication;

import oaidutil.OaidManager;

public class MyApplication extends McSdkApplication{
    public void onCreate() {
        super.onCreate();

        /**
         * 渠道填写
         * OaidManager.Channel.HUAWEI 华为,
         * OaidManager.Channel.OPPO OPPO,
         * OaidManager.Channel.Honor 荣耀,
         * OaidManager.Channel.VIVO vivo
         */
        OaidManager.getInstance().appinit(this,"",OaidManager.Channel.HUAWEI,false);

    }
}
