// Stand-in for the channel SDK's NormalCallBack callback.
package com.mokubtez.util;

public interface NormalCallBack {
    void doCallBack();
}
