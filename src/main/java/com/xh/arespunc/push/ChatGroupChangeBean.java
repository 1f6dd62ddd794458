/*
 * Read-only holder whose ids are int, so the group and creator ids must fit in 32 bits.
 */
package com.xh.arespunc.push;

/**
 * Payload of a groupChanged push: the group id, its owner and its name.
 */
public class ChatGroupChangeBean {
    private int id;
    private int creator;
    private String name;

    public int getId() {
        return id;
    }

    public int getCreator() {
        return creator;
    }

    public String getName() {
        return name;
    }
}
