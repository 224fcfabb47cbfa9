/*
 * Carries one flag telling whether a network is present, fixed at construction and read-only
 * afterwards.
 */
package com.normemex.cloud.event;

public class NetWorkEvent {

    private boolean isHaveNet;

    public NetWorkEvent(boolean isHaveNet) {
        this.isHaveNet = isHaveNet;
    }

    public boolean isHaveNet() {
        return isHaveNet;
    }
}
