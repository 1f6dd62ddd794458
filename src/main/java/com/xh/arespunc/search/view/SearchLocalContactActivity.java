/*
 * Searches local contacts by a typed keyword on top of SearchBaseActivity, which provides the
 * input, list, no-data view and adapter fields used here. search trims the text, skips empty
 * input, gives the text to the adapter and asks the presenter for contacts with a value of 4.
 * showData then shows the returned list and hides the no-data view.
 */
package com.xh.arespunc.search.view;

import android.text.TextUtils;
import android.view.View;

import com.xh.arespunc.search.adapter.SearchBaseAdapter;
import com.xh.arespunc.search.adapter.SearchResultAdapter;
import com.xh.arespunc.search.presenter.SearchLocalContactPresenter;

import java.util.List;

/**
 * 搜索本地联系人
 */
public class SearchLocalContactActivity extends SearchBaseActivity<ISearchBaseView, SearchLocalContactPresenter<ISearchBaseView>>implements ISearchBaseView {

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public SearchBaseAdapter createSearchAdapter() {
        return new SearchResultAdapter(this);
    }

    @Override
    public void search() {
        if (TextUtils.isEmpty(etSearch.getText())) {
            return;
        }
        String searchText = etSearch.getText().toString().trim();
        // Text made only of spaces is empty after trim and sends nothing.
        if (TextUtils.isEmpty(searchText)) {
            return;
        }
        searchContentAdapter.setSearchContent(searchText);
        presenter.searchContact(searchText, 4);
    }

    @Override
    public SearchLocalContactPresenter initPresenter() {
        return new SearchLocalContactPresenter<>();
    }

    @Override
    public void showData(List list) {
        recSearch.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
        searchContentAdapter.setResultList(list);
        searchContentAdapter.notifyDataSetChanged();
    }
}
