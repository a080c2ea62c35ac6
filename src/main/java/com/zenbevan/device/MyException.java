/*
 * Holds one exception text in a public field, with no behaviour.
 */
package com.zenbevan.device;

class MyException {
    public String exception;
}
