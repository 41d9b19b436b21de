/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): the SDK's start settings; the
 * stand-in needs none.
 */
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
