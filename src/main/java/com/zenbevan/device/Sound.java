/*
 * Holds a sound name that defaults to the string "default".
 */
package com.zenbevan.device;

public class Sound {
    public String soundName = "default";
}
