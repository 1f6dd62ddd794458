/*
 * Shows a note-update row in the chat and reacts when its button is tapped. setData stores the
 * UpdateNoteBean that the click handler later reads. On a tap, enterNoteDetail walks the stored
 * messages of the bean's session and parses each message's JSON content as a NoteMsgBean. It posts
 * the first match over ContextMessage under the "sendNote" key.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.bean.NoteMsgBean;
import com.xh.arespunc.bean.UpdateNoteBean;
import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.common.db.ChatMsg;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.GsonUtil;

import java.util.List;

import kotlin.Pair;

/**
 * 笔记更新消息
 */

public class NoteUpdateViewHolder extends RecyclerView.ViewHolder {
    TextView tvMsg;
    TextView tvButton;
    /**
     * Set by setData and null until then; while it is null a tap only records click tracking.
     */
    private UpdateNoteBean updateNoteBean;

    public NoteUpdateViewHolder(View itemView) {
        super(itemView);
        // Must come before the listener is set, because tvButton is null until bound.
        ButterKnife.bind(this, itemView);
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (updateNoteBean != null) {
                    enterNoteDetail();
                }
                // Runs on every click, whether or not a note was opened.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setData(UpdateNoteBean updateNoteBean) {
        this.updateNoteBean = updateNoteBean;
        // A null bean leaves the text from the previous bind in place, since RecyclerView reuses
        // holders.
        if (updateNoteBean != null) {
            // Appends a full-width comma, so the content "Note A" is shown as "Note A，".
            tvMsg.setText(updateNoteBean.getContent() + "，");
        }
    }

    /**
     * 进入相关的笔记
     */
    private void enterNoteDetail() {
        ChatMsgHelper helper = new ChatMsgHelper();
        List<ChatMsg> mChatMsgList = helper.getChatMsgFromSessionId(this.updateNoteBean.getSessionId());
        // A null or empty message list has no match, so nothing is sent.
        if (mChatMsgList != null && mChatMsgList.size() > 0) {
            for (ChatMsg chatMsg : mChatMsgList) {
                // A message whose content gives a null bean is skipped.
                NoteMsgBean noteMsgBean = GsonUtil.fromJson(chatMsg.getContent(), NoteMsgBean.class);
                if (noteMsgBean != null) {
                    if (noteMsgBean.getNoteId() == updateNoteBean.getNoteId()) {//进入相关的笔记
                        // The pair carries the matching message's id and its server image URL. The
                        // return stops at the first match, so later messages with the same note id
                        // are ignored.
                        ContextMessage.sendMsg("sendNote", new Pair<>(chatMsg.getId(), noteMsgBean.getServerimgUrl()));
                        return;
                    }
                }
            }
        }
    }
}
