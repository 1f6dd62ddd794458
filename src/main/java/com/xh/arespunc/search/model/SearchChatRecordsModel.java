/*
 * Looks up a session, and finds the chat messages of a session that match a keyword, through the
 * session and chat message helpers; online-answer messages are dropped from the keyword results.
 */
package com.xh.arespunc.search.model;

import android.text.TextUtils;

import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;

import java.util.Iterator;
import java.util.List;

/**
 * @ClassName: SearchChatRecordsModel
 */
public class SearchChatRecordsModel implements ISearchChatRecordsModel {

	private SessionDaoHelper sessionDaoHelper;
	private ChatMsgHelper chatMsgHelper;

	public SearchChatRecordsModel(){
		sessionDaoHelper = new SessionDaoHelper();
		chatMsgHelper = new ChatMsgHelper();
	}

	@Override
	public Session getSession(String sessionId) {
		// A null or empty id returns null without querying.
		if (!TextUtils.isEmpty(sessionId)) {
			return sessionDaoHelper.getSessionById(sessionId);
		}
		return null;
	}

	@Override
	public List<ChatMsg> getChatMsgList(String sessionId, String keyWords) {
		List<ChatMsg> msgList = chatMsgHelper.queryChatMsgListById(sessionId, keyWords);
		//过滤掉在线答疑聊天消息
		if(msgList != null){
			Iterator<ChatMsg> it = msgList.iterator();
			while(it.hasNext()){
				ChatMsg chatMsg = it.next();
				if(chatMsg.getContent().contains("ONLINE_ANSWER_CHAT_MSG")
						&& chatMsg.getContent().contains("oaChatMsgType")){
					it.remove();
				}
			}
		}

		return msgList;
	}

}
