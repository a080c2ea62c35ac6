/*
 * Plain holder for a door's state; authorization starts false, masterUser starts empty.
 */
package com.zenbevan.device;

public class DoorStatus {

    public Boolean isAuthorize = false; //是否授权
    public String mac;
    public Boolean open;
    public String masterUser = "";
    public Integer alarmMode;
    public String sound;

}
