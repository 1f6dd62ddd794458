package com.xh.arespunc.search.model;

import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;

import java.util.List;

/**
 * @ClassName: ISearchChatRecordsModel
 */
public interface ISearchChatRecordsModel {

	/**
	 * 根据会话ID获取会话
	 * @param sessionId
	 * @return
	 */
	Session getSession(String sessionId);

	/**
	 * 根据会话ID和查询条件查询聊天消息
	 * @param sessionId
	 * @param keyWords
	 * @return
	 */
	List<ChatMsg> getChatMsgList(String sessionId, String keyWords);

}
