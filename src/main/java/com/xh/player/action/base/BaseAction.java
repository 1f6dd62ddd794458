/*
 * Base of all recorded actions, each stored as one Gson JSON line. Gson writes the runtime class,
 * so subclass fields are included too.
 */
package com.xh.player.action.base;

import com.google.gson.Gson;
import com.xh.player.model.MouseAction;

/**
 * 录制动作：time 为距录制开始的毫秒数；serialize 每个动作写一行 JSON
 */
public class BaseAction implements Cloneable {
    private static final Gson GSON = new Gson();

    private long time;
    /** MouseAction 的名称 */
    private String action;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public MouseAction getAction() {
        // Returns null for a name MouseAction does not know, rather than throwing.
        return MouseAction.valueOf(action);
    }

    public void setAction(MouseAction action) {
        this.action = action.name();
    }

    public void serialize(StringBuilder builder) {
        builder.append(GSON.toJson(this)).append('\n');
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow copy.
        return super.clone();
    }
}
