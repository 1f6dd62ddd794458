/*
 * Aligns a text message's quote view to its content view: if the content is at least as wide as
 * the quote, the quote aligns to the content's left edge, otherwise to its right edge. Both
 * alignment rules are removed first so only one applies.
 */
package com.xh.arespunc.chat.model;

import android.widget.RelativeLayout;

import com.xh.arespunc.R;
import com.xh.arespunc.chat.model.viewholder.ChatMsgTextViewHolder;

class QuoteLayoutRunnable implements Runnable{

	final ChatMsgListAdapter adapter;
	final ChatMsgTextViewHolder holder;
	
	QuoteLayoutRunnable(ChatMsgListAdapter adapter, ChatMsgTextViewHolder holder) {
		super();
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void run() {
		// Widths are read when this runs; before layout both are 0, and 0 >= 0 picks ALIGN_LEFT.
		int contentWidth = holder.textMsgContent.getWidth();
		int quoteWidth = holder.vsQuote.getWidth();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.vsQuote.getLayoutParams();
		lp.removeRule(RelativeLayout.ALIGN_RIGHT);
		lp.removeRule(RelativeLayout.ALIGN_LEFT);
		int alignRule = (contentWidth >= quoteWidth ? RelativeLayout.ALIGN_LEFT : RelativeLayout.ALIGN_RIGHT);

		lp.addRule(alignRule, R.id.text_msg_content);
		holder.vsQuote.setLayoutParams(lp);
		
	}

}
