package com.xh.xhcore.common.http;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: the upload answer is a JSON array of
 * UploadResBean, one per file, in upload order.
 */
public class XHUploadFilesResBean {

    public static class UploadResBean {
        public String url;
    }
}
