/*
 * Builds SocketMessage objects from a type code and string data and sends them through the page
 * group set by setSynImageGroup. The activity uses the static builder directly for page turns.
 * Until a group is set, sends from an instance are dropped.
 */
package com.xh.sync;

import com.xh.common.util.GsonUtil;
import com.xh.sockethelper.bean.SocketMessage;
import com.xh.sync.bean.ChannelStokesBean;

/**
 * Sends the current page's messages to the other board. Message types (data):
 * 1 pen events (ChannelStokesBean), 2 all strokes, 3 shapes only (stroke strings),
 * 5 writer change ("1": the receiver writes now), 6 background image url, 7 page shown (index),
 * 8 page added, 9 board size ({"width","height"} in sync units), 10 size received,
 * 14 image position (ImgPosBean), 15 image removed, 16 zoom (PageScaleBean).
 */
public class SyncSendTask {
    static final int REAL_STROKES = 1;
    static final int TOTAL_STROKES = 2;
    static final int GEOMETRY_STROKES = 3;
    static final int PROVIDER = 5;
    static final int IMAGE = 6;
    static final int PAGE = 7;
    static final int ADD_PAGE = 8;
    static final int DIMENSION = 9;
    static final int DIMENSION_BACK = 10;
    static final int PAGE_SCALE = 16;

    private SynImageGroup mSynImageGroup;

    public void setSynImageGroup(SynImageGroup synImageGroup) {
        mSynImageGroup = synImageGroup;
    }

    public void sendRealStokes(ChannelStokesBean channelStokesBean) {
        // The pen batch goes out as Gson JSON, {"maList":[...]}, which SyncReceiveTask decodes
        // back into a ChannelStokesBean.
        send(REAL_STROKES, GsonUtil.toJsonStr(channelStokesBean));
    }

    public void sendCallBackDimension() {
        // Sent with empty data as the reply to a board size message.
        send(DIMENSION_BACK, "");
    }

    void send(int type, String data) {
        if (mSynImageGroup != null) {
            mSynImageGroup.sendMsg(message(type, data));
        }
    }

    /**
     * Static and needs no group, so SyncImageActivity can build PAGE and ADD_PAGE messages with
     * it. Every message gets the default create tag.
     */
    static SocketMessage message(int type, String data) {
        SocketMessage message = new SocketMessage();
        message.setType(type);
        message.setData(data);
        message.setCreateTag(SocketMessage.DEFAULT_TAG);
        return message;
    }
}
