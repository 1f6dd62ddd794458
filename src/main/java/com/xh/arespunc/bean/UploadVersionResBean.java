package com.xh.arespunc.bean;

/**
 * Reply to the version report; callers ignore it.
 */
public class UploadVersionResBean {
}
