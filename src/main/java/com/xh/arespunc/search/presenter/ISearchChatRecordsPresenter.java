/*
 * Declares lookups for one chat session by id and for its chat messages matching a keyword.
 */
package com.xh.arespunc.search.presenter;

import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;

import java.util.List;

public interface ISearchChatRecordsPresenter {
    Session getSession(String sessionId);
    List<ChatMsg> getChatMsgList(String keyword, String id);
}
