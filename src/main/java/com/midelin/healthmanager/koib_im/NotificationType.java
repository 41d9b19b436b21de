/*
 * Names login notification kinds, each carrying a fixed int code, from -1 to 1, read through
 * value().
 */
package com.midelin.healthmanager.koib_im;

public enum NotificationType {
    Kickoff(-1),

    LoginFail(0),

    LoginSuccess(1);
    private int type = 0;

    NotificationType(int type) {
        this.type = type;
    }

    public int value() {
        return type;
    }
}
