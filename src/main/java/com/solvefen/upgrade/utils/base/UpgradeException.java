/*
 * Checked IOException subtype that carries an integer error code, so upgrade failures pass through
 * I/O signatures and callers branch on getCode().
 */
package com.solvefen.upgrade.utils.base;

import java.io.IOException;

public class UpgradeException extends IOException {
    public static final int ERROR_CODE_UNKNOWN = 10045;
    public static final int ERROR_CODE_NETWORK = 10046;

    public static final int ERROR_CODE_PACKAGE_INVALID = 10020;
    public static final int ERROR_CODE_BACKGROUND_INSTALL_FAIL = 10050;

    private int code;

    /**
     * Uses ERROR_CODE_UNKNOWN (10045); no message is set, so getMessage() returns null.
     */
    public UpgradeException() {
        this(ERROR_CODE_UNKNOWN);
    }

    public UpgradeException(int code){
        this.code = code;
    }

    public int getCode(){
        return code;
    }
}
