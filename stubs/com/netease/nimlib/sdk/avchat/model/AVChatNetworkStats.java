// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.model): network statistics of a call
// (the stand-in measures none).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNetworkStats {
}
