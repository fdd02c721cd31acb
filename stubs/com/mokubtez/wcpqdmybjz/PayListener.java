// Stand-in for the channel SDK's payment listener.
package com.mokubtez.wcpqdmybjz;

public interface PayListener {
    void onSuccess(int id);

    void onFalse(int id);

    void onCancel(int id);
}
