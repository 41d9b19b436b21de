/*
 * Stand-in for TUIKit's settings holder (com.tencent.qcloud.tim.uikit.config, not served), handed to
 * TUIKit.init.
 */
package com.tencent.qcloud.tim.uikit.config;

public class TUIKitConfigs {
}
