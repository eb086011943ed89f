package com.valberex.calll.showw.entity;

/**
 * Immutable event carrying one int type, fixed at construction and read by getType.
 */
public final class OpMain1VideoEvent {

    private final int type;

    public OpMain1VideoEvent(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
