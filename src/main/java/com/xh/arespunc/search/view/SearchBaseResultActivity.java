/*
 * Base for screens that list the results of an earlier search. It reads the search text and a
 * title from the intent. Only when the text is non-empty does it set up the list, with a divider
 * and the subclass adapter. Results arrive through showData, which replaces the adapter's list and
 * redraws it. Loading and messages map to a progress dialog and a toast; the empty and error
 * callbacks do nothing.
 */
package com.xh.arespunc.search.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.quiz.util.UtilKtKt;
import com.xh.arespunc.search.adapter.SearchBaseAdapter;
import com.xh.common.base.BaseActivity;
import com.xh.common.util.ToastUtil;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.RegularTitleBar;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public abstract class SearchBaseResultActivity<V extends ISearchBaseView, P extends XhBasePresenter<V>> extends BaseActivity<V, P> implements ISearchBaseView {
    RegularTitleBar titleBar;
    RecyclerView recyclerList;
    protected SearchBaseAdapter searchBaseAdapter;
    TextView chatName;
    protected String searchContent = "";
    private String type = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initView() {
        super.initView();
        chatName = titleBar.getTitleText();
        searchContent = getIntent().getStringExtra("searchContent");
        type = getIntent().getStringExtra("type");
        // The "type" extra is shown as the title text.
        chatName.setText(type);
        // searchBaseAdapter is set only on this path, and showData assumes it has been.
        if (!TextUtils.isEmpty(searchContent)) {
            showResults();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showResults() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerList.setLayoutManager(manager);
        int dividerColor = UtilKtKt.getDividerColor();
        RecycleViewLineDecoration decoration = new RecycleViewLineDecoration(dividerColor, 1);
        // showResults runs once per initView, so one divider decoration is added.
        recyclerList.addItemDecoration(decoration);
        searchBaseAdapter = createSearchAdapter();
        recyclerList.setAdapter(searchBaseAdapter);
    }

    abstract SearchBaseAdapter createSearchAdapter();

    @Override
    public void showData(List dataList) {
        // Replaces the whole list and redraws every row.
        searchBaseAdapter.setResultList(dataList);
        searchBaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(String message) {
        showProgressDialog(message);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showEmptyData(String msg) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToastMessage(msg);
    }


}
