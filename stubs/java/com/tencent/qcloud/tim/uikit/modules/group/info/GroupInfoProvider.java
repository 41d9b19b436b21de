/*
 * Stand-in for TUIKit's group profile loader (com.tencent.qcloud.tim.uikit, not served): the built
 * files only create one so far.
 */
package com.tencent.qcloud.tim.uikit.modules.group.info;

public class GroupInfoProvider {
}
