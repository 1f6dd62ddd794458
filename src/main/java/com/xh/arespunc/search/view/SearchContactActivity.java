/*
 * Searches users by keyword page by page, and lets the user add them as friends or open a chat
 * with them. Typing resets the page and, after a 500 ms pause, runs keyWordSearchRunnable, which
 * hands the keywords and the current page to SearchPresenter. Reaching the end of the list reuses
 * the same runnable to ask for the next page. Answers return through onSearchSuccess or
 * onSearchFailed, where two counters drop answers to replaced keywords. A JUMP_2_CHAT event makes
 * sure a local session exists, applies the student talk checks, then opens the chat and closes
 * this screen.
 */
package com.xh.arespunc.search.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.abtract.AbstractTextChangeListener;
import com.xh.arespunc.bean.SearchContactResponseBean;
import com.xh.arespunc.chat.helper.ControlStatusModel;
import com.xh.arespunc.chat.helper.SessionControlHelper;
import com.xh.arespunc.chat.view.ChatDetailActivity;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.launcher.model.AssociatedParentRepository;
import com.xh.arespunc.quiz.data.model.PageInfoModel;
import com.xh.arespunc.search.model.SearchContactAdapter;
import com.xh.arespunc.search.presenter.SearchPresenter;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.adapter.listener.OnLoadMoreListener;
import com.xh.common.base.BaseActivity;
import com.xh.common.db.FriendsRequest;
import com.xh.common.db.Session;
import com.xh.common.util.DialogUtils;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.BaseRecycleView;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.RegularTitleBar;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 搜索用户
 */

public class SearchContactActivity extends BaseActivity<ISearchView, SearchPresenter> implements ISearchView, SearchContactAdapter.SearchContactAdapterListener, BaseRecycleView.BaseRecycleViewCall, View.OnKeyListener {
    TextView btnBack;
    TextView tvTitle;
    EditText keyWordInput;
    BaseRecycleView contactList;
    SearchContactAdapter searchContactAdapter;
    private PageInfoModel mPageInfoModel;
    private TextView tvNoData;
    /**
     * Counts searches sent with non-empty keywords whose answer has not come yet; it is raised in
     * keyWordSearchRunnable and lowered in staleAnswer.
     */
    private int mPendingSearches;
    /**
     * Holds how many of the next answers to drop; it is set to the pending count whenever the text
     * changes.
     */
    private int mStaleSearches;
    LinearLayout inputLayout;
    RegularTitleBar titleBar;
    public static String TAG = "SearchContactActivity";
    public static final String JUMP_2_CHAT = "JUMP_2_CHAT";

    /**
     * Shared by typing and load-more, so both send the current keywords with whatever page
     * mPageInfoModel holds: the first page after a text change, the next page after a success.
     */
    Runnable keyWordSearchRunnable = new Runnable() {
        @Override
        public void run() {
            if (keyWordInput != null) {
                if (keyWordInput.getText() != null) {
                    String keyWords = keyWordInput.getText().toString();
                    searchContactAdapter.setCurrentKeyWords(keyWords);
                    // The 20 here must stay equal to the size checked in onSearchSuccess, or the
                    // end of the list is detected wrongly.
                    // The presenter sends no request, and so no answer comes, for empty keywords.
                    if (!TextUtils.isEmpty(keyWords)) {
                        mPendingSearches++;
                    }
                    // Empty keywords still call the presenter, but the counter is left as it is,
                    // matching the answer that never comes.
                    presenter.searchContactByKeyWord(keyWords, mPageInfoModel.getPage(), 20);
                }
            }
        }

    };

    @Override
    public void initView() {
        super.initView();
        btnBack = titleBar.getLeftText();
        tvTitle = titleBar.getTitleText();
        tvNoData = findViewById(R.id.no_data);
        keyWordInput.setOnKeyListener(this);
        searchContactAdapter = new SearchContactAdapter(this);
        // Reaching the end of the list calls loadMore, which schedules the shared search runnable
        // instead of sending a request at once.
        searchContactAdapter.getLoadMoreModule().setEnableLoadMore(true);
        searchContactAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        //防止第一页没有填满
        searchContactAdapter.getLoadMoreModule().setAutoLoadMore(true);
        searchContactAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        mPageInfoModel = new PageInfoModel();

        contactList.setLayoutManager(new LinearLayoutManager(this));
        contactList.addItemDecoration(new RecycleViewLineDecoration(ContextCompat.getColor(this, R.color.list_view_divider), 1));
        contactList.setAdapter(searchContactAdapter);
        searchContactAdapter.setRecyclerView(contactList);
        contactList.setRecycleViewCall(this);
        bindKeyWordListener();
        // Customer service and helper roles get this title; other roles keep the title bar's own
        // text.
        if (RoleManager.isCustomerService() || RoleManager.isLittleHelper()) {
            tvTitle.setText("搜索用户");
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // getHandler is null while the input is not attached to a window, and then no request is
        // scheduled.
        if (keyWordInput.getHandler() == null) {
            return;
        }
        // Removing a pending run first means a burst of load-more calls within 500 ms sends one
        // request.
        keyWordInput.getHandler().removeCallbacks(keyWordSearchRunnable);
        keyWordInput.postDelayed(keyWordSearchRunnable, 500);
    }

    /**
     * 按关键字查找
     */
    private void bindKeyWordListener() {
        keyWordInput.addTextChangedListener(new AbstractTextChangeListener() {

            @Override
            public void afterChange(String s) {
                //重置页码
                mPageInfoModel.reset();
                // Responses to requests already sent belong to the old keywords and are dropped.
                mStaleSearches = mPendingSearches;
                // The page reset and the stale marking happen before this check, so they take
                // effect even when no new search can be scheduled.
                if (keyWordInput.getHandler() == null) {
                    return;
                }
                // Each keystroke pushes the search back by 500 ms, so only the text left after a
                // pause is sent.
                keyWordInput.getHandler().removeCallbacks(keyWordSearchRunnable);
                keyWordInput.postDelayed(keyWordSearchRunnable, 500);
            }
        });
    }

    @Override
    public SearchPresenter initPresenter() {
        return new SearchPresenter(this);
    }


    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /** Counts an answer in; true when it answers a search that a later keyword replaced. */
    private boolean staleAnswer() {
        // Typing "a" sends one search (pending 1). Typing "ab" before its answer sets stale to 1
        // and sends another (pending 2). The first answer brings pending to 1 and stale to 0 and
        // is dropped; the second brings pending to 0 and is shown. Answers are counted, not
        // matched, so the earliest arrivals are dropped.
        if (mPendingSearches > 0) {
            mPendingSearches--;
        }
        if (mStaleSearches > 0) {
            mStaleSearches--;
            return true;
        }
        return false;
    }

    @Override
    public void onSearchSuccess(SearchContactResponseBean result) {
        // This must run first for every answer, so the counters stay in step with the requests
        // sent.
        if (staleAnswer()) {
            return;
        }
        List<SearchContactResponseBean.ContentBean> content = result.getContent();
        if (content == null) {
            // Ready to load again, without a new request now: the next time the list reaches
            // its end asks for this page again.
            searchContactAdapter.getLoadMoreModule().reset();
            return;
        }
        // The first page replaces the list, which clears the results of earlier keywords; later
        // pages append.
        if (mPageInfoModel.isFirstPage()) {
            searchContactAdapter.setList(content);
        } else {
            searchContactAdapter.addData(content);
        }

        // Fewer than 20 items marks the last page: 7 items end load-more, while exactly 20 leave
        // it on, and a later page of 0 items ends it then.
        if (content.size() < 20) {
            searchContactAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            searchContactAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // The page advances only after items were added, so a failed answer or one with null
        // content repeats the same page.
        mPageInfoModel.nextPage();
    }

    @Override
    public void onSearchFailed(String errorMessage) {
        // The error toast appears even for a stale answer; only the load-more reset is skipped.
        showToast(errorMessage);
        if (staleAnswer()) {
            return;
        }
        // Nothing is retried here; the page is unchanged, so the next load-more asks for the same
        // page again.
        searchContactAdapter.getLoadMoreModule().reset();
    }

    @Override
    public void onAddFriendSuccess(FriendsRequest[] result) {
        showToastMessage("已申请加好友。");
    }

    @Override
    public void notifyItemChanged() {
        searchContactAdapter.notifyDataSetChanged();
    }


    @Override
    public void onAddFriendError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void showProcessBar(String notice) {
        showProgressDialog("");
    }

    @Override
    public void hideProcessBar() {
        hideProgressDialog();
    }

    @Override
    public void showToastTip(String msg) {
        ToastUtil.showToastMessage(msg);
    }

    /**
     * 加好友功能
     *
     * @param item
     */
    @Override
    public void onAddFriendClick(SearchContactResponseBean.ContentBean item) {
        String uid = String.valueOf(item.getId());
        presenter.addFriend(uid);
    }

    /**
     * 处理好友申请
     *
     * @param friendRequest 请求对象
     * @param agree
     */
    @Override
    public void handleFriendApply(FriendsRequest friendRequest, boolean agree) {
        if (friendRequest == null || TextUtils.isEmpty(friendRequest.getId())) {
            ToastUtil.showToastMessage("数据错误");
            return;
        }
        presenter.handleFriendApply(friendRequest, agree);

    }

    /**
     * 空列表提示信息
     *
     * @param isEmpty 是否为空
     */
    @Override
    public void onDataChange(boolean isEmpty) {
        tvNoData.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        contactList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onMsgEvent(String msgType, Object data) {
        super.onMsgEvent(msgType, data);
        if (JUMP_2_CHAT.equals(msgType)) {
            if (data != null) {
                // For JUMP_2_CHAT the data must be a search result item; any other type fails this
                // cast.
                SearchContactResponseBean.ContentBean contentBean = (SearchContactResponseBean.ContentBean) data;
                //查询会话列表的会话Id
                SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
                String friendId = (String.valueOf(contentBean.getId()));
                // A chat needs a local session, so when none exists for this id, a single-chat
                // session named after the contact is saved first.
                Session session = sessionDaoHelper.load(friendId);
                if (session == null) {
                    session = new Session();
                    session.setId(friendId);
                    session.setName(contentBean.getName());
                    //标记是单聊
                    session.setSessionType("SINGLE");
                    sessionDaoHelper.update(session);
                }
                if (RoleManager.isStudent()) {
                    // Students may only talk to ids that AssociatedParentRepository allows; a
                    // refused id shows a tip and opens nothing.
                    if (!AssociatedParentRepository.Companion.getInstance().enableTalk(Long.parseLong(friendId))) {
                        //不允许聊天
                        AssociatedParentRepository.Companion.getInstance().disableTalkTip();
                        return;
                    }
                    // The progress shown here is hidden first in the callback, whether the check
                    // passes or not.
                    showProgress("");
                    SessionControlHelper.INSTANCE.sessionControl(this, friendId, new Function1<ControlStatusModel, Unit>() {
                        @Override
                        public Unit invoke(ControlStatusModel controlStatusModel) {
                            hideProgress();
                            if (controlStatusModel.isPass()) {
                                chatDetail(contentBean);
                            } else {
                                DialogUtils.sessionControlDialog(SearchContactActivity.this, controlStatusModel.getMsg());
                            }
                            return null;
                        }
                    });
                } else {
                    //其他的身份不控制
                    chatDetail(contentBean);
                }
            }
        }
        if (TextUtils.equals(msgType, "addFriendSuccess")){
            notifyItemChanged();
        }
    }

    private void chatDetail(SearchContactResponseBean.ContentBean contentBean) {
        ChatDetailActivity.launch(this, String.valueOf(contentBean.getId()), "SINGLE", contentBean.getName(), false);
        // The search screen closes once the chat is launched, so going back does not return here.
        finish();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {//修改回车键功能
            ViewUtils.hideIme((EditText) v);
        }
        // Returning false leaves the key to the input's own handling; Enter only hides the
        // keyboard here, because searching follows the text changes.
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_contact_search;
    }

}
