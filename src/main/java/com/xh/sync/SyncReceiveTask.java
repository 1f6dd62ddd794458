/*
 * Decodes one incoming message by its type and hands it to the restore task, or to the writer and
 * image setters, of the page group set last through setSynImageGroup. Message types not listed in
 * the switch are ignored.
 */
package com.xh.sync;

import com.xh.common.util.GsonUtil;
import com.xh.sockethelper.bean.SocketMessage;
import com.xh.sync.bean.ChannelStokesBean;

/**
 * Applies the other board's stroke, writer and image messages to the current page.
 */
public class SyncReceiveTask {
    private SynImageGroup mSynImageGroup;

    public void setSynImageGroup(SynImageGroup synImageGroup) {
        mSynImageGroup = synImageGroup;
    }

    void receive(SocketMessage message) {
        // The group is read once, so every step below works on the same group. With no group or no
        // restore task yet, the message is dropped.
        SynImageGroup group = mSynImageGroup;
        if (group == null || group.mStrokesRestoreTask == null) return;
        StrokesRestoreTask restoreTask = group.mStrokesRestoreTask;
        switch (message.getType()) {
            case SyncSendTask.REAL_STROKES:
                ChannelStokesBean bean = GsonUtil.fromJson(ChannelStokesBean.class, message.getData());
                // A null result from decoding the data is skipped, with nothing drawn.
                if (bean != null) {
                    restoreTask.restoreRealTimeStrokes(restoreTask.checkStrokesFull(bean.getMaList()), group.mHandWritingView);
                }
                break;
            case SyncSendTask.TOTAL_STROKES:
                restoreTask.restoreTotalStrokes(group.mHandWritingView, message.getData());
                break;
            case SyncSendTask.GEOMETRY_STROKES:
                restoreTask.restoreGeometryStrokes(group.mHandWritingView, message.getData());
                break;
            case SyncSendTask.PROVIDER:
                // Only the exact data "1" sets the group as provider; any other string, an empty
                // one included, clears it.
                group.setProvider("1".equals(message.getData()));
                break;
            case SyncSendTask.IMAGE:
                group.setImageUrl(message.getData());
                break;
        }
    }
}
