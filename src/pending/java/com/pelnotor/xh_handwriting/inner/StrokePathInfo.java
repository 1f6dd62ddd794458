package com.pelnotor.xh_handwriting.inner;

import java.util.List;

/**
 * Header values plus the parsed paths of one stroke string.
 */
public class StrokePathInfo extends StrokeInfo {
    private List<PathInfo> pathInfoList;

    public List<PathInfo> getPathInfoList() {
        return pathInfoList;
    }

    public void setPathInfoList(List<PathInfo> pathInfoList) {
        this.pathInfoList = pathInfoList;
    }
}
