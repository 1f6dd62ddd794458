/*
 * Shows one group of local search results, chosen by the "groupType" intent extra, which decides
 * both the adapter and the presenter query. The base class reads the search text and builds the
 * list. The query for the group is then started here, once the list exists.
 */
package com.xh.arespunc.search.view;

import com.xh.arespunc.search.adapter.SearchBaseAdapter;
import com.xh.arespunc.search.adapter.SearchLocalContactAdapter;
import com.xh.arespunc.search.adapter.SearchLocalSessionGroupAdapter;
import com.xh.arespunc.search.presenter.SearchLocalContactPresenter;
import com.xh.arespunc.ui.manager.RoleManager;

//分组搜索容器
public class NewSearchResultActivity extends SearchBaseResultActivity<ISearchBaseView, SearchLocalContactPresenter<ISearchBaseView>> {

    String groupType;

    @Override
    public void initView() {
        // Must be set before super.initView(), which calls createSearchAdapter() when the search
        // text is non-empty; that method branches on groupType.
        groupType = getIntent().getStringExtra("groupType");
        super.initView();
        // A groupType not listed below starts no query, so the list stays empty.
        if ("3".equals(groupType)) {
            presenter.searchContactByFriend(searchContent, -1);
        } else if ("0".equals(groupType)) {
            // For the same "0" group, teachers search the type set "0,12" and every other role
            // searches "4".
            if (RoleManager.isTeacher()) {
                presenter.searchContactByGroup("0,12", searchContent);
            } else {
                presenter.searchContactByGroup("4", searchContent);
            }
        } else if ("1".equals(groupType)) {
            presenter.searchContactByGroup("1,5", searchContent);
        } else if ("9".equals(groupType)) {
            presenter.searchContactByGroup("9", searchContent);
        } else if ("20".equals(groupType)){
            presenter.searchSessionGroup(searchContent);
        }
    }

    @Override
    SearchBaseAdapter createSearchAdapter() {
        // Group "20" holds session groups and gets its own adapter; every other type uses the
        // contact adapter, which also receives groupType.
        if("20".equals(groupType)) return new SearchLocalSessionGroupAdapter(this);
        return new SearchLocalContactAdapter(this, groupType);
    }

    @Override
    public SearchLocalContactPresenter initPresenter() {
        return new SearchLocalContactPresenter<>();
    }
}
