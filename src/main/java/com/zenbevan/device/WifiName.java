/*
 * Plain holder of a WiFi name, several tokens, an account and two Boolean flags.
 */
package com.zenbevan.device;

public class WifiName {
    public String wifi = "";
    public String token = "";
    public String huaweiToken = "";
    public String firebaseToken = "";
    public String account = "";
    public Boolean isXiaoMi;
    public Boolean isEMUI;
}
