/*
 * Stand-in for Tencent COS Android SDK (com.tencent.cos.xml / com.tencent.qcloud.core, not served):
 * the service's region and options.
 */
package com.tencent.cos.xml;

/**
 * Keeps only the region given to the Builder; setDebuggable and isHttps are ignored here, unlike
 * the SDK, where isHttps chooses the https scheme.
 */
public class CosXmlServiceConfig {
    private final String region;

    private CosXmlServiceConfig(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    public static class Builder {
        private String region;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            return this;
        }

        public Builder isHttps(boolean isHttps) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(region);
        }
    }
}
