/*
 * Immutable download request holding the url to fetch and the path to save the file to.
 */
package com.zalnerex.service.file;

public class FileServiceStatus {

    public static class DownRequest {
        public final String url;
        public final String savePath;

        public DownRequest(String url, String savePath) {
            this.url = url;
            this.savePath = savePath;
        }
    }
}
