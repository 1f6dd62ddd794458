package com.xh.arespunc.bean;

import java.util.List;

/**
 * Ids of the personal resources the server created.
 */
public class PersonResourceRes {
    private List<String> resourceIdList;

    public List<String> getResourceIdList() { return resourceIdList; }
}
