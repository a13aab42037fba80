// Stand-in for the Baidu location SDK (a host location device, not served by any registry): what
// a LocationClient reports and how often.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        /** GPS and network. */
        Hight_Accuracy,
        /** Network only. */
        Battery_Saving,
        /** GPS only. */
        Device_Sensors
    }

    public boolean openGps;
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    int scanSpan;
    String coorType = "gcj02";
    boolean needAddress;
    boolean needLocationDescribe;
    boolean needPoiList;

    /** Milliseconds between fixes; below 1000 the client reports once per start/request. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean need) {
        this.needAddress = need;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setOpenGps(boolean open) {
        this.openGps = open;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        this.needLocationDescribe = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        this.needPoiList = need;
    }
}
