/*
 * Answers chat record searches by passing requests to a SearchChatRecordsModel that the presenter
 * creates for itself. The only added rule is that an empty session id yields null without touching
 * the model.
 */
package com.xh.arespunc.search.presenter;

import android.text.TextUtils;

import com.xh.arespunc.search.model.SearchChatRecordsModel;
import com.xh.arespunc.search.view.ISearchChatRecordsView;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class SearchChatRecordsPresenter extends XhBasePresenter<ISearchChatRecordsView> implements ISearchChatRecordsPresenter {

    private SearchChatRecordsModel searchChatRecordsModel;

    public SearchChatRecordsPresenter() {
        searchChatRecordsModel = new SearchChatRecordsModel();
    }


    @Override
    public Session getSession(String id) {
        if (!TextUtils.isEmpty(id)) {
            return searchChatRecordsModel.getSession(id);
        }
        return null;
    }

    /**
     * Both arguments go to the model in the order received, with no empty check, so blank input
     * reaches the model unchanged.
     */
    @Override
    public List<ChatMsg> getChatMsgList(String id, String keyword) {
        return searchChatRecordsModel.getChatMsgList(id, keyword);
    }
}
