// Stand-in for the redeem-code (CDK) service's answer callback.
package com.adc.dhm;

public interface AdcCallBack {
    void onResult(int code, String msg);
}
