/*
 * Declares synchronous keyword searches over contacts, sessions and chat messages that return
 * lists directly, plus lookups of a session's or contact's display name by id.
 */
package com.xh.arespunc.search.presenter;

import com.xh.common.db.ChatMsg;
import com.xh.common.db.Contact;
import com.xh.common.db.Session;

import java.util.List;

public interface ISearchContentPresenter {

    List<Contact> searchContact(String content);

    List<Session> searchSession(String content);

    List<ChatMsg> searchChatmsg(String content);

    String getSessionName(String id);

    String getContactName(String id);
}
