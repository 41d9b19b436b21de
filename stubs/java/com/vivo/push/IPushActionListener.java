/*
 * Stand-in for vivo push's action listener (com.vivo.push, a vendor download, not served).
 */
package com.vivo.push;

public interface IPushActionListener {

    /** 0 on success, else an error state. */
    void onStateChanged(int state);
}
