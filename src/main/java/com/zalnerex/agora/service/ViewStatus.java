/*
 * Holds two flags for one button: selected for on or off, and enabled for usable. Both start
 * false; the call service resets and sets them and hands these same objects to its screen.
 */
package com.zalnerex.agora.service;

/**
 * State of a call screen's toggle button (mute, speaker).
 */
public class ViewStatus {
    private boolean selected;
    private boolean enabled;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
