/*
 * Shows the full list of local search hits for one category (contacts, group sessions or chat
 * messages), chosen by the "type" extra and queried with the "searchContent" extra. initView reads
 * both extras, and only when both are non-empty does showResults set the title, the list and the
 * adapter for that category. Every adapter gets the same itemCallback, so a tapped item reports
 * only a session id. Chat message hits open SearchChatRecordsActivity. Other hits go to
 * chatDetail, but a student must first pass the parent-group talk check and an asynchronous
 * session control check. chatDetail opens ChatDetailActivity under the session name, or else the
 * contact name.
 */
package com.xh.arespunc.search.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.R;
import com.xh.arespunc.chat.helper.ControlStatusModel;
import com.xh.arespunc.chat.helper.SessionControlHelper;
import com.xh.arespunc.chat.view.ChatDetailActivity;
import com.xh.arespunc.launcher.model.AssociatedParentRepository;
import com.xh.arespunc.quiz.util.UtilKtKt;
import com.xh.arespunc.search.ISearchCallBack;
import com.xh.arespunc.search.adapter.SearchChatMsgAdapter;
import com.xh.arespunc.search.adapter.SearchContactAdapter;
import com.xh.arespunc.search.adapter.SearchGroupAdapter;
import com.xh.arespunc.search.presenter.SearchResultPresenter;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Contact;
import com.xh.common.db.Session;
import com.xh.common.util.DialogUtils;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.RegularTitleBar;

import java.util.List;

import butterknife.Bind;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SearchResultActivity extends BaseActivity<ISearchResultView, SearchResultPresenter> {

    @Bind(R.id.recycle_list)
    RecyclerView recyclerList;
    @Bind(R.id.title_bar)
    RegularTitleBar titleBar;

    /**
     * Both start empty but are replaced in initView by intent extras that may be null; every later
     * test uses TextUtils.isEmpty, which treats null and "" alike.
     */
    private String searchContent = "";
    private String type = "";
    /**
     * The title bar's own title view, fetched in initView and relabelled with the category name in
     * showResults.
     */
    TextView chatName;

    /**
     * Shared by all three adapters; the route depends on the activity's type, not on which adapter
     * fired, and nothing happens while presenter is null.
     */
    private ISearchCallBack itemCallback = new ISearchCallBack() {
        @Override
        public void onItemClick(String sessionId) {
            if (presenter != null) {
                if ("ChatMsg".equals(type)) {
                    // A tap is ignored unless both the session id and the search text are
                    // non-empty, since SearchChatRecordsActivity receives both.
                    if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(searchContent)) {
                        Intent intent = new Intent(XHApplication.getXHApplication(), SearchChatRecordsActivity.class);
                        intent.putExtra("sessionId", sessionId);
                        intent.putExtra("searchContent", searchContent);
                        // The launch happens only when the application instance exists.
                        if (XHApplication.getXHApplication() != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                } else {
                    if (RoleManager.isStudent()) {
                        /**
                         * 家长信息群不可发言
                         */
                        if(!AssociatedParentRepository.Companion.getInstance().enableTalk(Long.parseLong(sessionId))){
                            AssociatedParentRepository.Companion.getInstance().disableTalkTip();
                            return;
                        }
                        /**
                         * 是否禁止发送消息
                         */
                        showProgress("");
                        // A passing status opens the chat; otherwise a dialog shows the status
                        // message. The callback returns null because it implements Kotlin's
                        // Function1 returning Unit.
                        SessionControlHelper.INSTANCE.sessionControl(SearchResultActivity.this, sessionId, new Function1<ControlStatusModel, Unit>() {
                            @Override
                            public Unit invoke(ControlStatusModel controlStatusModel) {
                                hideProgress();
                                if (controlStatusModel.isPass()) {
                                    chatDetail(sessionId);
                                } else {
                                    DialogUtils.sessionControlDialog(SearchResultActivity.this, controlStatusModel.getMsg());
                                }
                                return null;
                            }
                        });
                    } else {
                        chatDetail(sessionId);
                    }
                }
            }
        }
    };

    /**
     * super.initView runs first, so titleBar is already bound when its title view is taken. A
     * missing or empty extra returns early, leaving the title untouched and the list with no
     * layout manager or adapter.
     */
    @Override
    public void initView() {
        super.initView();
        chatName = titleBar.getTitleText();
        searchContent = getIntent().getStringExtra("searchContent");
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(searchContent) || TextUtils.isEmpty(type)) {
            return;
        }

        showResults();
    }

    /**
     * Layout manager and divider are applied before the type is checked, so an unknown type gets
     * an empty, decorated list. The three type tests are independent, but one string can match at
     * most one of them.
     */
    private void showResults() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerList.setLayoutManager(linearLayoutManager);
        int horizontalDividerColor = UtilKtKt.getDividerColor();
        RecycleViewLineDecoration recycleViewLineDecoration = new RecycleViewLineDecoration(horizontalDividerColor, 1);
        recyclerList.addItemDecoration(recycleViewLineDecoration);
        if ("Contact".equals(type)) { //联系人
            chatName.setText("联系人");
            SearchContactAdapter searchContactAdapter = new SearchContactAdapter(this);
            recyclerList.setAdapter(searchContactAdapter);
            // The presenter returns the matches directly. A null or empty result leaves the
            // adapter attached but empty, and no item callback is set, so there is nothing to tap.
            List<Contact> searchContacts = presenter.searchContact(searchContent);
            if (searchContacts != null && searchContacts.size() > 0) {
                searchContactAdapter.setContacts(searchContacts);
                //设置显示全部
                searchContactAdapter.setShowAll(true);
                searchContactAdapter.notifyDataSetChanged();
                // The callback is attached only when there are results, after the adapter has been
                // refreshed.
                searchContactAdapter.setItemCallback(itemCallback);
            }
        }
        if ("Session".equals(type)) { //群聊/群发
            chatName.setText("群聊/群发");
            SearchGroupAdapter searchGroupAdapter = new SearchGroupAdapter(this);
            recyclerList.setAdapter(searchGroupAdapter);
            List<Session> sessions = presenter.searchSession(searchContent);
            if (sessions != null && sessions.size() > 0) {
                searchGroupAdapter.setSessions(sessions);
                //设置显示全部
                searchGroupAdapter.setShowAll(true);
                // The search text is passed on so the adapter has the query for its rows; contact
                // results never receive it.
                if (!TextUtils.isEmpty(searchContent)) {
                    searchGroupAdapter.setSearchContent(searchContent);
                }
                searchGroupAdapter.notifyDataSetChanged();
                searchGroupAdapter.setItemCallback(itemCallback);
            }
        }
        // Chat message hits are handled in itemCallback by opening SearchChatRecordsActivity
        // rather than chatDetail.
        if ("ChatMsg".equals(type)) { //聊天记录
            chatName.setText("聊天记录");
            SearchChatMsgAdapter searchChatMsgAdapter = new SearchChatMsgAdapter(this);
            recyclerList.setAdapter(searchChatMsgAdapter);
            List<ChatMsg> sessions = presenter.searchChatmsg(searchContent);
            if (sessions != null && sessions.size() > 0) {
                searchChatMsgAdapter.setChatMsgs(sessions);
                //设置显示全部
                searchChatMsgAdapter.setShowAll(true);
                if (!TextUtils.isEmpty(searchContent)) {
                    searchChatMsgAdapter.setSearchContent(searchContent);
                }
                searchChatMsgAdapter.notifyDataSetChanged();
                searchChatMsgAdapter.setItemCallback(itemCallback);
            }
        }
    }

    /**
     * The session name is tried first and the contact name only when it is empty. For example, a
     * one-to-one chat with no session name falls through to the contact lookup. If both are empty
     * nothing opens and the tap is silently dropped.
     */
    private void chatDetail(String sessionId) {
        String sessionName = presenter.getSessionName(sessionId);
        if (!TextUtils.isEmpty(sessionName)) {
            Intent intent = new Intent(this, ChatDetailActivity.class);
            intent.putExtra("sessionId", sessionId);
            intent.putExtra("name", sessionName);
            startActivity(intent);
        } else {
            String contactName = presenter.getContactName(sessionId);
            if (!TextUtils.isEmpty(contactName)) {
                Intent intent = new Intent(this, ChatDetailActivity.class);
                intent.putExtra("sessionId", sessionId);
                intent.putExtra("name", contactName);
                startActivity(intent);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_result;
    }

    @Override
    public SearchResultPresenter initPresenter() {
        return new SearchResultPresenter();
    }
}
