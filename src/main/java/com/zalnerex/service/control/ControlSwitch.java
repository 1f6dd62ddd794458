/*
 * Fluent holder of three flags that start false; each setter returns this, so calls chain as new
 * ControlSwitch().setNightForbid(true).setScene(true).
 */
package com.zalnerex.service.control;

/**
 * Which kinds of control apply to the app: night forbid, long use, scene switch.
 */
public class ControlSwitch {
    private boolean nightForbid;
    private boolean longTime;
    private boolean scene;

    public ControlSwitch setNightForbid(boolean nightForbid) {
        this.nightForbid = nightForbid;
        return this;
    }

    public ControlSwitch setLongTime(boolean longTime) {
        this.longTime = longTime;
        return this;
    }

    public ControlSwitch setScene(boolean scene) {
        this.scene = scene;
        return this;
    }
}
