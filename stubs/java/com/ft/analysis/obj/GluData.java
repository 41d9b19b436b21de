/*
 * Stand-in for the FT health-device SDK (com.ft.analysis, a vendor jar that can't be had): one
 * glucose reading of a meter, handed to ExchangeInterface.onGluChanged.
 */
package com.ft.analysis.obj;

public class GluData {
    private final float glu;
    private final long systemTime;
    private final String deviceId;

    public GluData(float glu, long systemTime, String deviceId) {
        this.glu = glu;
        this.systemTime = systemTime;
        this.deviceId = deviceId;
    }

    public float getGlu() {
        return glu;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
