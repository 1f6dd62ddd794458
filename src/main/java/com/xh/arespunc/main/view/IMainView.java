/*
 * Callbacks through which a main screen receives unread counts and question-state refreshes.
 */
package com.xh.arespunc.main.view;

public interface IMainView {
    void chatUnread(int unreadCount);

    void updateQuestionState();

    void setUnReadContact(int unReadSingle, int unRead);
}
