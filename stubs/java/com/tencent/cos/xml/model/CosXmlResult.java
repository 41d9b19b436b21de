/*
 * Stand-in for Tencent COS Android SDK (com.tencent.cos.xml / com.tencent.qcloud.core, not served):
 * the answer to a request that succeeded.
 */
package com.tencent.cos.xml.model;

public class CosXmlResult {
}
