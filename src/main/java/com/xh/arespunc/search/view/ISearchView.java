/*
 * Callbacks for a contact search screen: search success or failure, a progress bar, tips, item
 * refresh and add-friend outcome. Implementers must also handle clicks as a View.OnClickListener.
 */
package com.xh.arespunc.search.view;

import android.view.View;

import com.xh.arespunc.bean.SearchContactResponseBean;
import com.xh.common.db.FriendsRequest;

public interface ISearchView extends View.OnClickListener {
    void onSearchSuccess(SearchContactResponseBean contactItemBeanList);

    void onSearchFailed(String message);

    void showProcessBar(String msg);

    void hideProcessBar();

    void showToastTip(String msg);

    void notifyItemChanged();

    void onAddFriendError(String message);

    void onAddFriendSuccess(FriendsRequest[] requests);
}
