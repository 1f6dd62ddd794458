package com.xh.arespunc.bean;

import com.xh.common.db.ContactShields;

import java.util.List;

/**
 * The user's shield list: {version, changes: [{peerId, status}]}.
 */
public class ShieldsContactResBean {
    private List<ContactShields> changes;

    public List<ContactShields> getChanges() { return changes; }
}
