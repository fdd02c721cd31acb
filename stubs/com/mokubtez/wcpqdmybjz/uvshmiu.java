// Stand-in for the channel SDK's ad listener.
package com.mokubtez.wcpqdmybjz;

public interface uvshmiu {
    void onGgShow();

    void onFailed(String msg);

    void onCompleteAward();

    void onClick();

    void onClose(boolean isCompleteAward);
}
