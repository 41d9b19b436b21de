/*
 * Stand-in for TUIKit's emoji settings (com.tencent.qcloud.tim.uikit.config, not served): this kit has
 * no emoji sets, so there is nothing to set.
 */
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
