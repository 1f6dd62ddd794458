/*
 * Shows the messages in one chat session that match a search text, both passed in the intent, and
 * opens the chat at a tapped message. initView loads the session and the matching messages from
 * the presenter synchronously. It sets the title, adding the member count for group chats, then
 * shows a highlighted count line and fills the list. A tap goes straight to ChatDetailActivity,
 * except for a student in a single chat. That student must first pass a talk check and an
 * asynchronous session-control check, with progress shown meanwhile.
 */
package com.xh.arespunc.search.view;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.chat.helper.ControlStatusModel;
import com.xh.arespunc.chat.helper.SessionControlHelper;
import com.xh.arespunc.chat.view.ChatDetailActivity;
import com.xh.arespunc.launcher.model.AssociatedParentRepository;
import com.xh.arespunc.search.adapter.SearchChatRecordsAdapter;
import com.xh.arespunc.search.presenter.SearchChatRecordsPresenter;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.base.BaseActivity;
import com.xh.common.db.Session;
import com.xh.common.util.DialogUtils;
import com.xh.common.util.SpannableStringBuilderUtil;
import com.xh.common.widget.RegularTitleBar;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SearchChatRecordsActivity extends BaseActivity<ISearchChatRecordsView, SearchChatRecordsPresenter> implements ISearchChatRecordsView {
    RegularTitleBar titleBar;
    TextView chatName;
    TextView chatCounts;
    RecyclerView recyclerItem;
    private String sessionId = "";
    private String searchContent = "";
    private SearchChatRecordsAdapter searchChatRecordsAdapter;
    private SearchChatRecordsAdapter.IChatRecordsCallback iChatRecordsCallback;

    @Override
    public SearchChatRecordsPresenter initPresenter() {
        return new SearchChatRecordsPresenter();
    }

    @Override
    public int getLayoutResId() {
        return com.xh.arespunc.R.layout.activity_search_chatrecords;
    }

    @Override
    public void initView() {
        super.initView();
        chatName = titleBar.getTitleText();
        sessionId = getIntent().getStringExtra("sessionId");
        searchContent = getIntent().getStringExtra("searchContent");
        // Both extras are required. With either one missing, the screen keeps its empty layout and
        // default title.
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(searchContent)) {
            getResults();
        }
    }

    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private void getResults() {
        if (presenter != null) {
            Session session = presenter.getSession(sessionId);
            // A session without a name leaves the title unchanged. Group chats append the member
            // count, e.g. name "Class 3" with 40 members gives "Class 3(40)".
            if (session != null && !TextUtils.isEmpty(session.getName())) {
                if (session.isGroupChat()) {
                    chatName.setText(session.getName() + "(" + session.getGroupMemberCount() + ")");
                } else {
                    chatName.setText(session.getName());
                }
            }
            List chatMsgList = presenter.getChatMsgList(sessionId, searchContent);
            // With no match, the count line and the list stay unset and no empty-state text is
            // shown.
            if (chatMsgList != null && chatMsgList.size() > 0) {
                // The sentence is the count followed by the quoted search text, e.g. 3 matches for
                // "exam" give 3条与"exam"相关的记录. The search text and the count are also passed to the
                // helper separately, together with one ForegroundColorSpan.
                SpannableStringBuilder stringBuilder = SpannableStringBuilderUtil.create(searchContent, chatMsgList.size() + "",
                        chatMsgList.size() + "条与\"" + searchContent + "\"相关的记录", new ForegroundColorSpan(Color.parseColor("#47c399")));
                if (chatCounts != null) {
                    chatCounts.setText(stringBuilder);
                }
                // The callback's sessionId parameter shadows the field and holds whatever the
                // adapter reports for the tapped row.
                iChatRecordsCallback = new SearchChatRecordsAdapter.IChatRecordsCallback() {
                    @Override
                    public void onItemClick(final String sessionId, final String chatMsgId) {
                        final Session clickSession = presenter.getSession(sessionId);

                        // The extra checks apply only to a student in a one-to-one session.
                        // Everyone else, and any session not found, goes straight to chatDetail,
                        // which ignores a null session.
                        if (RoleManager.isStudent() && clickSession != null &&
                                clickSession.isSingle()) {
                            // The session id is parsed as a number here; a non-numeric id throws
                            // NumberFormatException.
                            if (!AssociatedParentRepository.Companion.getInstance().enableTalk(Long.parseLong(sessionId))) {
                                AssociatedParentRepository.Companion.getInstance().disableTalkTip();
                            } else {
                                // The progress indicator is hidden in the callback on both
                                // outcomes, pass or blocked.
                                showProgress("");
                                SessionControlHelper.INSTANCE.sessionControl(SearchChatRecordsActivity.this, sessionId, new Function1<ControlStatusModel, Unit>() {
                                    @Override
                                    public Unit invoke(ControlStatusModel controlStatusModel) {
                                        hideProgress();
                                        if (controlStatusModel.isPass()) {
                                            chatDetail(clickSession, sessionId, chatMsgId);
                                        } else {
                                            DialogUtils.sessionControlDialog(SearchChatRecordsActivity.this,controlStatusModel.getMsg());
                                        }
                                        // Kotlin's Function1 expects a Unit result, and Java
                                        // returns null for it.
                                        return null;
                                    }
                                });
                            }
                        } else {
                            chatDetail(clickSession, sessionId, chatMsgId);
                        }
                    }
                };
                // The callback and the search text are set on the adapter before the list, so rows
                // bound after notifyDataSetChanged see both.
                recyclerItem.setLayoutManager(new LinearLayoutManager(this));
                searchChatRecordsAdapter = new SearchChatRecordsAdapter(this);
                recyclerItem.setAdapter(searchChatRecordsAdapter);
                searchChatRecordsAdapter.setiChatRecordsCallback(iChatRecordsCallback);
                searchChatRecordsAdapter.setSearchContent(searchContent);
                searchChatRecordsAdapter.setChatMsgList(chatMsgList);
                searchChatRecordsAdapter.notifyDataSetChanged();
            }
        }
    }

    private void chatDetail(Session session, String sessionId, String chatMsgId) {
        if (session != null) {
            String name = session.getName();
            // Without a session name or a message id nothing opens, and the tap is ignored.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(chatMsgId)) {
                Intent intent = new Intent(this, ChatDetailActivity.class);
                // ChatDetailActivity receives the session id, the name and the message id under
                // these extra keys.
                intent.putExtra("sessionId", sessionId);
                intent.putExtra("name", name);
                intent.putExtra("chatMsgId", chatMsgId);

                startActivity(intent);
            }
        }
    }
}
