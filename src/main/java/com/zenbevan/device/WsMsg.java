/*
 * Holds a message id string in a public field, with no behaviour.
 */
package com.zenbevan.device;

public class WsMsg {
    public String msgId;
}
