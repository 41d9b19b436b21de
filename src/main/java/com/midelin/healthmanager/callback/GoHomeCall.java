/*
 * Implemented by a host page; callers invoke goHomePage to switch back.
 */
package com.midelin.healthmanager.callback;

/**
 * 首页顶层页面回到首页（底层）
 */
public interface GoHomeCall {
    void goHomePage();
}
