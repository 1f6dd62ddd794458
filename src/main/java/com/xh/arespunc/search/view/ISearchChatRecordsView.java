/*
 * Empty view contract, used as the view type of the chat-record search screen.
 */
package com.xh.arespunc.search.view;

public interface ISearchChatRecordsView {
}
