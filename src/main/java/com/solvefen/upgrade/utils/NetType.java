package com.solvefen.upgrade.utils;

/**
 * The kind of network the device is on; AUTO stands for any of them in {@link NetWorkUtil}.
 */
public enum NetType {
    AUTO, NONE, WIFI, MOBILE
}
