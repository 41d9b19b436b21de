/*
 * Stand-in for Tencent COS Android SDK (com.tencent.cos.xml / com.tencent.qcloud.core, not served):
 * transfer options (none are used here).
 */
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
