/*
 * Shows incoming friend requests in a RecyclerView and lets the user accept or ignore every
 * unhandled one at once. The presenter reloads the requests on each onResume and answers through
 * showFriendsRequest or showEmptyData, which switch between the list and the empty-text view.
 * Before binding, each request's joined-info entries are sorted by the pinyin of their department
 * or class name. FriendsRequestOp events received between onStart and onStop are passed to the
 * presenter on the main thread.
 */
package com.xh.arespunc.contact.index.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.bean.event.FriendsRequestOp;
import com.xh.arespunc.contact.index.model.FriendsRequestListAdapter;
import com.xh.arespunc.contact.index.presenter.FriendsRequestListPresenter;
import com.xh.arespunc.quiz.util.UtilKtKt;
import com.xh.common.base.BaseFragment;
import com.xh.common.db.FriendsRequest;
import com.xh.common.db.UserJoinedInfo;
import com.xh.common.util.Cn2Spell;
import com.xh.common.widget.CommonRVLineDecoration;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新朋友
 */
public class FriendsRequestListFragment extends BaseFragment<IFriendsRequestListView, FriendsRequestListPresenter> implements IFriendsRequestListView {
    private RecyclerView recycler_view;
    private FriendsRequestListAdapter friendsRequestListAdapter;

    private TextView tvEmptyData;

    private TextView tvAllRefuse, tvAllPass;

    @Override
    protected int layoutId() {
        return R.layout.fragment_friends_request;
    }

    @Override
    protected void initView() {

        recycler_view = mRootView.findViewById(R.id.recycler_view);
        tvEmptyData = mRootView.findViewById(R.id.tv_empty_data);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are separated by a one-unit divider in the shared divider colour.
        int dividerColor = UtilKtKt.getDividerColor();
        CommonRVLineDecoration commonRVLineDecoration = new CommonRVLineDecoration(dividerColor, 1);
        recycler_view.addItemDecoration(commonRVLineDecoration);

        friendsRequestListAdapter = new FriendsRequestListAdapter();
        recycler_view.setAdapter(friendsRequestListAdapter);

        tvAllRefuse = mRootView.findViewById(R.id.tv_all_refuse);
        tvAllPass = mRootView.findViewById(R.id.tv_all_pass);

        tvAllPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only requests the adapter still reports as unhandled are sent, so ones already
                // handled are left alone.
                presenter.allPass(friendsRequestListAdapter.getNoHandleFriendsRequest());
                // Reports the click to the analytics SDK after the presenter call.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tvAllRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.allIgnore(friendsRequestListAdapter.getNoHandleFriendsRequest());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void notifyItemChanged(FriendsRequest friendsRequest) {

    }

    @Override
    protected void getBundleData() {

    }

    @Override
    public FriendsRequestListPresenter initPresenter() {
        return new FriendsRequestListPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen always reloads the list.
        presenter.loadFriendsRequest(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FriendsRequestOp event) {
        presenter.dealFriendRequest(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop must stay paired; events sent while
        // stopped are not delivered here.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showToastTip(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void showFriendsRequest(List<FriendsRequest> friendsRequests) {
        // The list is shown even for a null or empty result; only showEmptyData switches to the
        // empty text.
        recycler_view.setVisibility(View.VISIBLE);
        tvEmptyData.setVisibility(View.GONE);

        //先对所有列表排序
        if (friendsRequests != null && friendsRequests.size() > 0) {
            for (int i = 0; i < friendsRequests.size(); i++) {
                FriendsRequest friendsRequest = friendsRequests.get(i);
                List<UserJoinedInfo> sourceJoinedInfo = friendsRequest.getSourceJoinedInfo();
                if (sourceJoinedInfo != null && !sourceJoinedInfo.isEmpty()) {
                    // Sorts each request's own list in place, so the FriendsRequest objects handed
                    // to the adapter are changed.
                    Collections.sort(sourceJoinedInfo, new JoinedInfoComparator());
                }
            }
        }

        friendsRequestListAdapter.setData(friendsRequests);
        // The whole list is rebound rather than diffed.
        friendsRequestListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyData() {
        recycler_view.setVisibility(View.GONE);
        tvEmptyData.setVisibility(View.VISIBLE);
    }

    /**
     * Orders by the pinyin of the department name, falling back to the class name when the
     * department is empty. An entry with neither name gets an empty key. For example, an entry
     * with only a class name is keyed by that class name's pinyin.
     */
    class JoinedInfoComparator implements Comparator<UserJoinedInfo> {

        @Override
        public int compare(UserJoinedInfo lhs, UserJoinedInfo rhs) {
            String lhsPinyin = "";
            if (!TextUtils.isEmpty(lhs.getDepartmentName())) {
                lhsPinyin = lhs.getDepartmentName();
            } else if (!TextUtils.isEmpty(lhs.getClassName())) {
                lhsPinyin = lhs.getClassName();
            }

            String rhsPinyin = "";
            if (!TextUtils.isEmpty(rhs.getDepartmentName())) {
                rhsPinyin = rhs.getDepartmentName();
            } else if (!TextUtils.isEmpty(rhs.getClassName())) {
                rhsPinyin = rhs.getClassName();
            }

            // The two pinyin strings are compared lexicographically with String.compareTo.
            return Cn2Spell.getPinYin(lhsPinyin).compareTo(Cn2Spell.getPinYin(rhsPinyin));
        }
    }

}
