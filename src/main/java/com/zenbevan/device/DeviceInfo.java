/*
 * Plain holder pairing a device's network address with its access point BSSID.
 */
package com.zenbevan.device;

/**
 * 已添加设备信息
 */

public class DeviceInfo {

    public String inetAddress;
    public String bssid;
}
