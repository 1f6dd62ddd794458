/*
 * Runs synchronous local searches on the calling thread. Each search returns null for an empty
 * keyword and otherwise queries a SearchContentModel that the presenter owns. Contact search
 * depends on the current role: helper and customer service roles get single-chat sessions
 * converted into Contacts, while other roles get contacts, and for students those contacts are
 * filtered by whether talk is enabled. Session search merges group-name and group-member matches
 * by id, and the message and name lookups delegate directly to the model.
 */
package com.xh.arespunc.search.presenter;

import android.text.TextUtils;

import com.xh.arespunc.launcher.model.AssociatedParentRepository;
import com.xh.arespunc.search.model.SearchContentModel;
import com.xh.arespunc.search.view.ISearchContentView;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Contact;
import com.xh.common.db.Session;
import com.xh.common.util.Util;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchContentPresenter extends XhBasePresenter<ISearchContentView> implements ISearchContentPresenter {

    private SearchContentModel searchContentModel;

    public SearchContentPresenter() {
        searchContentModel = new SearchContentModel();

    }

    @Override
    public List<Contact> searchContact(String keyWord) {
        if (TextUtils.isEmpty(keyWord)){
            return null;
        }
        // Helper and customer service roles search single-chat session names instead of contacts.
        // Each match becomes a Contact with only its id and name set, in session order. No matches
        // gives null rather than an empty list.
        if(RoleManager.isLittleHelper()||RoleManager.isCustomerService()) {
            final List<Session> sessionList = searchContentModel.searchSingleName(keyWord);
            if (!Util.isListEmpty(sessionList)) {
                List<Contact> contactLists = new ArrayList<>(sessionList.size());
                for (int i = 0; i < sessionList.size(); i++) {
                    final Session session = sessionList.get(i);
                    final Contact contact = new Contact();
                    contact.setId(session.getId());
                    contact.setName(session.getName());
                    contactLists.add(contact);
                }
                return contactLists;
            }
            return null;
        }else {
            // Other roles search contacts with a null second argument. For students the list is
            // then filtered in place by whether AssociatedParentRepository.enableTalk allows each
            // contact's id.
            List<Contact> contactList = searchContentModel.searchContact(keyWord, null);
            if (RoleManager.isStudent() && contactList != null && contactList.size() > 0) {
                Iterator<Contact> it = contactList.iterator();
                while (it.hasNext()) {
                    Contact c = it.next();
                    // Removal goes through the iterator, which lets the list shrink while it is
                    // being walked. Each id must parse as a long, otherwise NumberFormatException
                    // propagates to the caller.
                    if (!AssociatedParentRepository.Companion.getInstance().enableTalk(Long.parseLong(c.getId()))) {
                        it.remove();
                    }
                }
            }
            return contactList;
        }
    }

    @Override
    public List<Session> searchSession(String content) {
        if (TextUtils.isEmpty(content)){
            return null;
        }
        // Group-name matches come first, then group-member matches whose id is not already
        // present. For example, names [A, B] and members [B, C] give [A, B, C]. A non-empty
        // keyword that matches nothing returns an empty list, not null.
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
                    // Ids are compared against the growing list, so a session repeated within the
                    // member matches is also added only once; each member costs a linear scan.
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

    @Override
    public List<ChatMsg> searchChatmsg(String content) {
        if (TextUtils.isEmpty(content)){
            return null;
        }
        return searchContentModel.searchMsg(content);
    }

    @Override
    public String getSessionName(String id) {
        if (!TextUtils.isEmpty(id)) {
            return searchContentModel.getSessionName(id);
        }
        return null;
    }

    @Override
    public String getContactName(String id) {
        if (!TextUtils.isEmpty(id)) {
            return searchContentModel.getContactName(id);
        }
        return null;
    }
}
