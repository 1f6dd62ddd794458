package com.xh.arespunc.bean;

import java.io.Serializable;

/**
 * A picked picture: its file path and pixel size (0 until measured).
 */
public class ImageItem implements Serializable {
    public String path;
    public int width;
    public int height;
}
