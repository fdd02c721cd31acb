// Stand-in for the channel SDK's ReturnCallback callback.
package com.mokubtez.wcpqdmybjz;

public interface ReturnCallback {
    void uiCallBack(String msg);
}
