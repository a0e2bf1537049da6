// Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption: the settings
// LocationClient reads. Each start() gives one fix and no street address is looked up, so the
// scan span and the address flag are taken and not used.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType;
    boolean isNeedLocationDescribe;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }
}
