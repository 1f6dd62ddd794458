/*
 * Shows a service message whose body is a vertical list of Line items, with no contact info, no
 * read status and no menu items. The constructor binds the views and then attaches a
 * MsgModeStyleLinesAdapter to recyclerView. setData later swaps the lines in that same adapter
 * instance.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xh.arespunc.bean.Line;
import com.xh.arespunc.chat.model.MsgModeStyleLinesAdapter;
import com.xh.common.db.ChatMsg;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityTextView;

import java.util.List;

public class ChatMsgServiceStyle2OtherViewHolder extends BaseMsgViewHolder<ChatMsg> {
    public FrameLayout llmsgrevoke;
    public WidthDensityTextView tvshowRevokeInfo;
    public ImageView contactHeadPortrait;
    public TextView tvName;
    public TextView textTitle;
    public RecyclerView recyclerView;
    public TextView tvLink;
    public ProcessView progressBar;
    public ImageView msgFailedImage;
    public RelativeLayout rlMsgLayout;

    /**
     * Created once per holder and reused for every message this holder shows.
     */
    private MsgModeStyleLinesAdapter adapter;

    public ChatMsgServiceStyle2OtherViewHolder(View itemView) {
        super(itemView);
        // Must run before recyclerView is used below, because the field stays null until binding
        // fills it.
        ButterKnife.bind(this, itemView);
        adapter = new MsgModeStyleLinesAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<Line> messageLines) {
        // Replaces the adapter's lines and redraws every row, with no per-item diff, so the whole
        // list refreshes on each call.
        adapter.setLines(messageLines);
        adapter.notifyDataSetChanged();
    }

    public boolean hasContactInfo() {
        return false;
    }

    protected boolean hasMsgReadStatus() {
        return false;
    }

    /**
     * Empty body, so this message style contributes no menu items.
     */
    @Override
    public void initMenu(int position, ChatMsg chatMsg) {

    }
}
