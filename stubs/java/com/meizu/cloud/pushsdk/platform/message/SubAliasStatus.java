/*
 * Stand-in for Meizu push's SubAliasStatus (com.meizu.cloud.pushsdk, not served): only a parameter type of the
 * receiver's callbacks here.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
