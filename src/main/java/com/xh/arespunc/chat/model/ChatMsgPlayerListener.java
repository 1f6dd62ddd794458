/*
 * Media-player callback for one chat message. It sets the message's playStatus to 1 when playback
 * starts, but only if the message sits past position 0 in the adapter's msgList, and it sets it
 * back to 0 when the player reports status -1. The prepare callbacks do nothing.
 */
package com.xh.arespunc.chat.model;

import com.xh.common.db.ChatMsg;
import com.xh.common.util.MediaPlayerUnits;

class ChatMsgPlayerListener implements MediaPlayerUnits.ICallBackPlayerListener {

	final ChatMsgListAdapter adapter;
	final ChatMsg chatMsg;
	ChatMsgPlayerListener(ChatMsgListAdapter adapter, ChatMsg chatMsg) {
		super();
		this.adapter = adapter;
		this.chatMsg = chatMsg;
	}

	@Override
	public void callBackPlay(int playStatus) {
		if (playStatus == -1) {
			chatMsg.setPlayStatus(0);
		}
	}

	@Override
	public void prepareEnd() {
	}

	@Override
	public void playMedia() {
		int index = adapter.msgList.indexOf(chatMsg);
		if (index > 0) {
			chatMsg.setPlayStatus(1);
		}
	}

	@Override
	public void prepareStart() {
	}

}
