// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk): the SDK's start options.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String sdkStorageRootPath;
}
