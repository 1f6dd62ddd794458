/*
 * Holds each added row once. closeOther animates shut every other row whose open flag is set, so
 * only rows added here can be closed.
 */
package com.xh.common.widget.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps at most one row of a list open: closeOther closes every other added row.
 */
public class SwipeManager {
    private final List<SwipeItemLayout> layouts = new ArrayList<>();

    public void add(SwipeItemLayout layout) {
        if (!layouts.contains(layout)) {
            layouts.add(layout);
        }
    }

    public void closeOther(SwipeItemLayout layout) {
        for (SwipeItemLayout other : layouts) {
            if (other != layout && other.isOpen()) {
                other.close();
            }
        }
    }
}
