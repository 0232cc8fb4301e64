/** Stand-in for the ad SDK's Baidu permission switches (not available): keeps each switch it is given. */
package com.smart.system.advertisement;

public class BaiduSdkPermissionController {
    private boolean permStorage;
    private boolean permDeviceInfo;
    private boolean permReadDeviceID;
    private boolean permAppList;
    private boolean permLocation;

    public BaiduSdkPermissionController setPermStorage(boolean permStorage) {
        this.permStorage = permStorage;
        return this;
    }

    public BaiduSdkPermissionController setPermDeviceInfo(boolean permDeviceInfo) {
        this.permDeviceInfo = permDeviceInfo;
        return this;
    }

    public BaiduSdkPermissionController setPermReadDeviceID(boolean permReadDeviceID) {
        this.permReadDeviceID = permReadDeviceID;
        return this;
    }

    public BaiduSdkPermissionController setPermAppList(boolean permAppList) {
        this.permAppList = permAppList;
        return this;
    }

    public BaiduSdkPermissionController setPermLocation(boolean permLocation) {
        this.permLocation = permLocation;
        return this;
    }

    public boolean isPermStorage() {
        return permStorage;
    }

    public boolean isPermDeviceInfo() {
        return permDeviceInfo;
    }

    public boolean isPermReadDeviceID() {
        return permReadDeviceID;
    }

    public boolean isPermAppList() {
        return permAppList;
    }

    public boolean isPermLocation() {
        return permLocation;
    }
}
