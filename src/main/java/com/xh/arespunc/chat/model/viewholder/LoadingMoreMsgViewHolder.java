/*
 * Holds the text view and progress view for the row that loads more chat history; ButterKnife
 * fills both when the holder is built.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xh.common.widget.ProcessView;

/**
 * 历史记录加载更多
 */

public class LoadingMoreMsgViewHolder extends RecyclerView.ViewHolder {

    public TextView loadingMore;

    public ProcessView progressBar;

    public LoadingMoreMsgViewHolder(View itemView) {
        super(itemView);
        // Fills loadingMore and progressBar through the matching binder; both are null until this
        // returns.
        ButterKnife.bind(this, itemView);
    }

}
