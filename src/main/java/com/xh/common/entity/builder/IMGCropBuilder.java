/*
 * Describes a crop request built as init().path(p), each call returning the same builder; readers
 * get the path, size and a fixed request code, and Serializable lets it travel whole.
 */
package com.xh.common.entity.builder;

import java.io.Serializable;

/**
 * Request of the crop screen: the image to crop and the JPEG quality (1..100) to save it with.
 */
public class IMGCropBuilder implements Serializable {
    private static final short REQUEST_CODE = 10005;

    private String path;
    /**
     * No setter exists, so every request asks for quality 100.
     */
    private int size = 100;

    public static IMGCropBuilder init() {
        return new IMGCropBuilder();
    }

    public IMGCropBuilder path(String path) {
        this.path = path;
        return this;
    }

    public short getRequestCode() {
        return REQUEST_CODE;
    }

    public String getPath() {
        return path;
    }

    public int getSize() {
        return size;
    }
}
