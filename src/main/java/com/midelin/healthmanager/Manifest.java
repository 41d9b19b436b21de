/*
 * Defines the app's custom permission names as string constants in the nested permission class,
 * each prefixed with the app package so the strings match the declared permissions.
 */
package com.midelin.healthmanager;

public final class Manifest {
    public static final class permission {
        /**
         * 接收 push 消息的权限
         */
        public static final String MESSAGE = "com.midelin.healthmanager.push.permission.MESSAGE";
        public static final String C2D_MESSAGE = "com.midelin.healthmanager.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.midelin.healthmanager.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.midelin.healthmanager.permission.PROCESS_PUSH_MSG";
    }
}
