// Stand-in for Baidu location's LocationClientOption (not served by any registry here).
package com.baidu.location;

public class LocationClientOption {

    boolean needAddress;
    boolean openGps;
    String coorType;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    // The device's coordinates (WGS84) are reported whatever the type asked for.
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
