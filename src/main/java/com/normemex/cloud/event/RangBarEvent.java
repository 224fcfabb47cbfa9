/*
 * Carries a message String and an int type, both fixed in the constructor and read through getters
 * only.
 */
package com.normemex.cloud.event;

public class RangBarEvent {

    private String msg;

    private int type;

    public RangBarEvent(String msg, int type) {
        this.msg = msg;
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }
}
