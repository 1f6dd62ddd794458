/*
 * Carries a list of Ma pen events as one socket message; Gson writes the list under the key
 * maList, which the other board reads back.
 */
package com.xh.sync.bean;

import java.util.List;

/**
 * A batch of pen events, in the order they happened.
 */
public class ChannelStokesBean {
    private List<Ma> maList;

    public ChannelStokesBean(List<Ma> maList) {
        this.maList = maList;
    }

    public List<Ma> getMaList() {
        return maList;
    }
}
