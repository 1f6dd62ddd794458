/*
 * Hosts the friend-request list. initView replaces the container with a new
 * FriendsRequestListFragment through commitNow, so the fragment is attached before initView
 * returns.
 */
package com.xh.arespunc.contact.index.view;

import com.xh.arespunc.R;
import com.xh.arespunc.ui.global.CompactMvpActivity;

/**
 * 新朋友
 *
 */
public class FriendsRequestListActivity extends CompactMvpActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_friends_request;
    }

    @Override
    public void initView() {
        super.initView();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new FriendsRequestListFragment())
                .commitNow();
    }

    @Override
    public int getStatusBarColor() {
        return R.color.color_EEEEEE_2;
    }
}
