/*
 * Offers the same synchronous searches and name lookups as SearchContentPresenter. Each returns
 * null for an empty input and otherwise queries a SearchContentModel that the presenter owns. Its
 * interface declares no methods, so callers reach these methods through the concrete class.
 * Contact search has no role branch apart from the student filter.
 */
package com.xh.arespunc.search.presenter;

import android.text.TextUtils;

import com.xh.arespunc.launcher.model.AssociatedParentRepository;
import com.xh.arespunc.search.model.SearchContentModel;
import com.xh.arespunc.search.view.ISearchResultView;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Contact;
import com.xh.common.db.Session;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchResultPresenter extends XhBasePresenter<ISearchResultView> implements ISearchResultPresenter {

    SearchContentModel searchContentModel;

    public SearchResultPresenter() {
        searchContentModel = new SearchContentModel();
    }

    public String getSessionName(String id) {
        if (!TextUtils.isEmpty(id)) {
            return searchContentModel.getSessionName(id);
        }
        return null;
    }

    public String getContactName(String id) {
        if (!TextUtils.isEmpty(id)) {
            return searchContentModel.getContactName(id);
        }
        return null;
    }

    public List<Contact> searchContact(String content) {
        if(TextUtils.isEmpty(content)){
            return null;
        }
        List<Contact> contactList = searchContentModel.searchContact(content, null);
        // For students, contacts whose id AssociatedParentRepository.enableTalk does not allow are
        // removed from the returned list in place. Every id must parse as a long, or
        // NumberFormatException propagates.
        if (RoleManager.isStudent() && contactList != null && contactList.size() > 0) {
            Iterator<Contact> it = contactList.iterator();
            while (it.hasNext()) {
                Contact c = it.next();
                if (!AssociatedParentRepository.Companion.getInstance().enableTalk(Long.parseLong(c.getId()))) {
                    it.remove();
                }
            }
        }
        return contactList;
    }

    public List<Session> searchSession(String content) {
        if(TextUtils.isEmpty(content)){
            return null;
        }
        // Group-name matches come first, then group-member matches whose id is not already
        // present; for example, names [A, B] and members [B, C] give [A, B, C]. A non-empty
        // keyword with no match returns an empty list, not null.
        List<Session> groupName = new ArrayList<>();
        List<Session> groupNameList = searchContentModel.searchGroupName(content);
        if (groupNameList != null && groupNameList.size() > 0) {
            groupName.addAll(groupNameList);
        }
        List<Session> groupMemberList = searchContentModel.searchGroupMember(content);
        if (groupMemberList != null && groupMemberList.size() > 0) {
            for (Session gm : groupMemberList) {
                boolean isSame = false;
                for (Session gn : groupName) {
                    // The check runs against the growing list, so a session repeated within the
                    // member matches is added only once.
                    if (gm.getId().equals(gn.getId())){
                        isSame = true;
                        break;
                    }
                }
                if (!isSame){
                    groupName.add(gm);
                }
            }
        }
        return groupName;
    }

    /**
     * Message matches come back exactly as the model returns them, with no filtering.
     */
    public List<ChatMsg> searchChatmsg(String key) {
        if(TextUtils.isEmpty(key)){
            return null;
        }
        return searchContentModel.searchMsg(key);
    }
}
