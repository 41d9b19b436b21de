/*
 * Shared codes for the upgrade channel between native code and Flutter. They cover the event name
 * and two map keys used by FlutterAboutActivity, the FLUTTER_* type values it sends, and the
 * NATIVE_* values it reads from ToNativeAboutEvent.type.
 */
package com.midelin.healthmanager.activity.flutteractivity;

/**
 * FlutterAboutActivity compares NATIVE_* values by equality, so they must stay distinct.
 * FLUTTER_START_DOWNLOAD and FLUTTER_PAUSE_DOWNLOAD also serve as CheckNetHandler message codes,
 * so they must not become 2 or 3, which that handler uses as literal timeout and resume codes.
 */
public class FlutterConstant {

    /**
     *下载
     */
    public static final String FLUTTER_UPGRADE_LOGO="upgrade_logo";

    /**
     * Map key whose value is one of the FLUTTER_* int codes.
     */
    public static final String FLUTTER_DOWNLOAD_TYPE="down_load_type";

    /**
     * Map key for the accompanying text: a status label, or the percent as a string such as '25'
     * for FLUTTER_BEING_DOWNLOAD.
     */
    public static final String FLUTTER_DOWNLOAD_TYPE_CONTENT="down_load_type_content";
    /**
     * 来自原生界面初始化定义 0
     */
    public static final int FLUTTER_INITIALIZATION=0;
    /**
     * 开始下载 1
     */
    public static final int FLUTTER_START_DOWNLOAD=1;

    /**
     * 正在下载 2
     */
    public static final int FLUTTER_BEING_DOWNLOAD=2;

    /**
     * 结束下载 4
     */
    public static final int FLUTTER_END_DOWNLOAD=4;

    /**
     * 暂停下载 5
     */
    public static final int FLUTTER_PAUSE_DOWNLOAD=5;

    /**
     * 下载文件错误 6
     */
    public static final int FLUTTER_ERROR_DOWNLOAD=6;

    /**
     * 开始校验文件 7
     */
    public static final int FLUTTER_CHECK_FILE=7;

    /**
     * 开始安装文件 8
     */
    public static final int FLUTTER_START_INSTALL=8;

    /**
     * 再次下载文件 9
     */
    public static final int FLUTTER_AGAIN_DOWNLOAD=9;



    /**
     * 取消安装 16
     */
    public static final int FLUTTER_CANCEL_INSTALL=16;
    /**
     * 安装出错17
     */
    public static final int FLUTTER_ERROR_INSTALL=17;
    /**
     * 安装成功18
     */
    public static final int FLUTTER_INSTALL_COMPLETE=18;

    /**
     * 已经安装19
     */
    public static final int FLUTTER_IS_INSTALL=19;

    /**
     * 开始加载20
     */
    public static final int FLUTTER_LOAD_START=20;

    /**
     * 停止加载21
     */
    public static final int FLUTTER_LOAD_GONE=21;

    /**
     * 显示升级按钮22
     */
    public static final int FLUTTER_UPGRADE_BUTTON=22;

    /**
     * 隐藏升级按钮23
     */
    public static final int FLUTTER_HIDE_UPGRADE_BUTTON=23;

    /**
     * 显示安装按钮24
     */
    public static final int FLUTTER_INSTALL_BUTTON=24;

    /**
     * 网络连接成功25
     */
    public static final int FLUTTER_CONNECTION_SUCCESS=25;



    /**
     * 出错-=153
     */
    public static final int FLUTTER_ERROR=153;

    /**
     * 升级数据102
     */
    public static final int FLUTTER_UPGRADE_DATA=102;


    /**
     * 网络连接错误32
     */
    public static final int FLUTTER_CONNECTION_ERROR=32;


    /**
     * 显示继续下载33
     */
    public static final int FLUTTER_CONTINUE_VIEW=33;

    /**
     * 显示重新下载34
     */
    public static final int FLUTTER_REDOWNLOAD=34;

    /**
     * 原生安装按钮4097
     */
    public static final int NATIVE_INSTALL_BUTTON=4097;


    /**
     * 原生取消下载4098
     */
    public static final int NATIVE_DOWN_LOAD_CANCEL=4098;

    /**
     *原生继续下载4099
     */
    public static final int NATIVE_DOWN_LOAD_CONTINUE=4099;

    /**
     *原生重新下载4100
     */
    public static final int NATIVE_DOWN_LOAD_AGAIN=4100;

}
