package com.midelin.healthmanager.model;

/**
 * 登录完成后关闭登录页的事件
 */
public class FinishNewLoginActivityModel {
}
