// Stand-in for the redeem-code (CDK) service, whose server checks a code and grants its reward.
// It grants nothing: it keeps the code and the callback so that a test plays the server's answer.
package com.adc.dhm;

import android.content.Context;

public class AdcsdkManager {
    private static final AdcsdkManager instance = new AdcsdkManager();

    public Context context;
    public String code;
    public AdcCallBack callBack;

    public static AdcsdkManager getInstane() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void awardByADC(String code, AdcCallBack callBack) {
        System.out.println("awardByADC " + code);
        this.code = code;
        this.callBack = callBack;
    }
}
