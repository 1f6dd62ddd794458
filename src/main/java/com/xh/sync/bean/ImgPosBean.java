/*
 * Plain holder whose public fields are read and written by name when it is serialized.
 */
package com.xh.sync.bean;

/**
 * Where the page's background image lies, in sync units.
 */
public class ImgPosBean {
    public float x;
    public float y;
    public float width;
    public float height;
}
