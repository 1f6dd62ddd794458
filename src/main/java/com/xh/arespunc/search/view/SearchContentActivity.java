/*
 * Searches local data for the typed text and shows matching contacts, sessions and chat messages
 * in one list. Typing schedules search after a 100 ms pause, and Enter runs it at once. search
 * queries the presenter on the database executor and hands the non-empty result groups to the
 * adapter on the main thread. Tapping a result goes through itemCallback, which applies the
 * student talk checks and then opens the chat under a session or contact name.
 */
package com.xh.arespunc.search.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.abtract.AbstractTextChangeListener;
import com.xh.arespunc.chat.helper.ControlStatusModel;
import com.xh.arespunc.chat.helper.SessionControlHelper;
import com.xh.arespunc.chat.view.ChatDetailActivity;
import com.xh.arespunc.launcher.model.AssociatedParentRepository;
import com.xh.arespunc.search.ISearchCallBack;
import com.xh.arespunc.search.adapter.SearchContentAdapter;
import com.xh.arespunc.search.presenter.SearchContentPresenter;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Contact;
import com.xh.common.db.Session;
import com.xh.common.util.DialogUtils;
import com.xh.common.util.StringUtils;
import com.xh.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 全局搜索界面
 */
public class SearchContentActivity extends BaseActivity<ISearchContentView, SearchContentPresenter> implements View.OnKeyListener{
    private static final String TAG = "SearchContentActivity";
    private SearchContentAdapter searchContentAdapter;
    EditText etSearch;
    TextView tvCancel;
    RecyclerView recSearch;
    TextView noData;

    /**
     * Attached to the adapter after every search; it turns a tapped session id into an opened
     * chat.
     */
    private ISearchCallBack itemCallback = new ISearchCallBack() {
        @Override
        public void onItemClick(final String sessionId) {
            if (presenter == null) {
                return;
            }
            final String sessionName = presenter.getSessionName(sessionId);
            if (RoleManager.isStudent()) {
                // For students the id must parse as a long, and the repository decides whether
                // talking to it is allowed; a refused id only shows a tip.
                if(!AssociatedParentRepository.Companion.getInstance().enableTalk(Long.parseLong(sessionId))){
                    //不允许聊天
                    AssociatedParentRepository.Companion.getInstance().disableTalkTip();
                    return;
                }
                // The progress shown here is hidden first in the callback, for both outcomes.
                showProgress("");
                SessionControlHelper.INSTANCE.sessionControl(SearchContentActivity.this, sessionId, new Function1<ControlStatusModel, Unit>() {
                    @Override
                    public Unit invoke(ControlStatusModel controlStatusModel) {
                        hideProgress();
                        if (controlStatusModel.isPass()) {
                            chatDetail(sessionId, sessionName);
                        } else {
                            DialogUtils.sessionControlDialog(SearchContentActivity.this, controlStatusModel.getMsg());
                        }
                        return null;
                    }
                });
            } else {
                //其他的身份不控制
                chatDetail(sessionId, sessionName);
            }

        }
    };

    private void chatDetail(String sessionId, String sessionName) {
        // A session name opens the chat directly. When both names are empty the tap does nothing.
        // This screen stays open behind the chat.
        if (!TextUtils.isEmpty(sessionName)) {
            Intent intent = new Intent(XHApplication.getXHApplication(), ChatDetailActivity.class);
            intent.putExtra("sessionId", sessionId);
            intent.putExtra("name", sessionName);
            startActivity(intent);
        } else {
            // 没有会话名时使用联系人名
            String contactName = presenter.getContactName(sessionId);
            if (!TextUtils.isEmpty(contactName)) {
                Intent intent = new Intent(XHApplication.getXHApplication(), ChatDetailActivity.class);
                intent.putExtra("sessionId", sessionId);
                intent.putExtra("name", contactName);
                startActivity(intent);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        etSearch.setOnKeyListener(this);
        // The runnable is created once in initView and shared with the listener, so
        // removeCallbacks can cancel the run the previous keystroke scheduled.
        final Runnable keyWordSearchRunnable = () -> {
            if (etSearch != null) {
                if (etSearch.getText() != null) {
                    search();
                }
            }
        };
        //textView文本监听
        etSearch.addTextChangedListener(new AbstractTextChangeListener() {
            @Override
            public void afterChange(String s) {
                if (etSearch.getHandler() == null) {
                    return;
                }
                // Emptying the field schedules nothing, so the last results stay on screen.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Each change cancels the pending run and restarts the 100 ms wait, so a quick
                // burst of typing runs one search.
                etSearch.getHandler().removeCallbacks(keyWordSearchRunnable);
                etSearch.getHandler().postDelayed(keyWordSearchRunnable, 100);
            }
        });
        StringUtils.setEmojiFilter(etSearch);

        LinearLayoutManager linearLayoutmanager = new LinearLayoutManager(this);
        recSearch.setLayoutManager(linearLayoutmanager);
        searchContentAdapter = new SearchContentAdapter();
        recSearch.setAdapter(searchContentAdapter);

    }

    public void onClick(View v) {
        // The id comes from com.lzy.imagepicker.R, the same class the view binder used for this
        // view.
        if (v.getId() == com.lzy.imagepicker.R.id.tv_cancel) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    private void searchContent() {
        String str = tvCancel.getText().toString().trim();
        if (getString(R.string.cancel).equals(str)) {
            finish();
        } else if (getString(R.string.search_text).equals(str)) {
            search();
        }
    }

    /**
     * 执行搜索
     */
    private void search() {
        // Checked on the calling thread, so an empty field posts no work.
        if (TextUtils.isEmpty(etSearch.getText())) {
            return;
        }
        // The three queries run one after another on the database executor, off the main thread.
        AppExecutors.ExecutorDB.execute(() -> {
            if (etSearch == null) {
                return;
            }
            final String searchText = etSearch.getText().toString().trim();
            final List<Contact> contactList = presenter.searchContact(searchText);
            final List<Session> sessionList = presenter.searchSession(searchText);
            final List<ChatMsg> msgList = presenter.searchChatmsg(searchText);
            // Holds whole lists, not items, in the order contacts, sessions, messages, and only
            // the non-empty ones. For example, 2 contacts, no sessions and 5 messages give two
            // entries: the contact list, then the message list.
            final List resultList = new ArrayList<>();
            if (contactList != null && contactList.size() > 0) {
                resultList.add(contactList);
            }
            if (sessionList != null && sessionList.size() > 0) {
                resultList.add(sessionList);
            }
            if (msgList != null && msgList.size() > 0) {
                resultList.add(msgList);
            }
            // Views and the adapter are only touched back on the main thread; the etSearch null
            // check skips the update once the views are unbound.
            AppExecutors.mMainThread.execute(() -> {
                if (etSearch == null) {
                    return;
                }
                if (searchContentAdapter != null) {
                    // The adapter gets the text this result set was searched with, even if the
                    // field has changed since.
                    searchContentAdapter.setSearchContent(searchText);
                    searchContentAdapter.setResultList(resultList);
                    searchContentAdapter.notifyDataSetChanged();
                    if (itemCallback != null) {
                        searchContentAdapter.setItemCallback(itemCallback);
                    }
                }
                // An empty resultList means none of the three groups matched, and only then is the
                // no-data text shown.
                if (resultList.size() > 0) {
                        noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            });
        });
    }

    @Override
    public SearchContentPresenter initPresenter() {
        return new SearchContentPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_content;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {//修改回车键功能
            ViewUtils.hideIme((EditText) v);
            // Enter hides the keyboard and searches at once, without the 100 ms wait; returning
            // false still lets the field handle the key.
            search();
        }
        return false;
    }
}
