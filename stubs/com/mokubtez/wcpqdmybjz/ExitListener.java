// Stand-in for the channel SDK's exit-dialog listener.
package com.mokubtez.wcpqdmybjz;

public interface ExitListener {
    void onExit();

    void onCancel();
}
