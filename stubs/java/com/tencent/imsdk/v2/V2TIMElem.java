/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): the base of a message's elements.
 */
package com.tencent.imsdk.v2;

public class V2TIMElem {
}
