/*
 * Shows contact search results limited to one mixed group, as sections whose rows are themselves
 * nested lists. The host creates the fragment through newInstance, sets the select listeners, then
 * calls setKeyword. The presenter reports back through the ISearchBaseView methods: showData hands
 * the section list to the outer adapter, and showEmptyData swaps the list for a no-data text. Each
 * outer row binds a SearchLocalContactBean.Wrapper to a section title and a fresh
 * SearchLocalContactAdapter for its inner list, which forwards selections to the host's listeners.
 */
package com.xh.arespunc.search.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.R;
import com.xh.arespunc.quiz.util.UtilKtKt;
import com.xh.arespunc.search.adapter.SearchLocalContactAdapter;
import com.xh.arespunc.search.adapter.SearchResultAdapter;
import com.xh.arespunc.search.presenter.SearchLocalContactPresenter;
import com.xh.arespunc.search.viewholder.SearchResultViewHolder;
import com.xh.common.base.BaseFragment;
import com.xh.common.base.XHApplication;
import com.xh.common.db.SearchLocalContactBean;
import com.xh.common.util.ToastUtil;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.List;

public class SearchResultFragment extends BaseFragment<ISearchBaseView, SearchLocalContactPresenter<ISearchBaseView>> implements ISearchBaseView {

    /**
     * Both come from the fragment arguments read in getBundleData; mixedGroup scopes every keyword
     * search.
     */
    private boolean switchTableEnable;
    private String mixedGroup;

    private RecyclerView searchRV;
    private TextView tvNoData;
    private SearchResultAdapter searchResultAdapter;
    private int fragmentIndex;

    /**
     * Both listeners are read each time a section row binds, so they must be set before results
     * arrive; changing them later affects only rows bound afterwards.
     */
    public SearchLocalContactAdapter.OnSelectListener listener;
    public SearchLocalContactAdapter.SelectedStatusListener selectedStatusListener;

    /**
     * The flags travel in the arguments bundle and are read back in getBundleData, not assigned to
     * fields here.
     */
    public static SearchResultFragment newInstance(boolean switchTableEnable, String mixedGroup) {
        SearchResultFragment searchResultFragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("switchTableEnable", switchTableEnable);
        bundle.putString("mixedGroup", mixedGroup);
        searchResultFragment.setArguments(bundle);
        return searchResultFragment;
    }

    public void setOnSelectListener(SearchLocalContactAdapter.OnSelectListener l) {
        this.listener = l;
    }

    public void setSelectedStatusListener(SearchLocalContactAdapter.SelectedStatusListener l) {
        this.selectedStatusListener = l;
    }

    @Override
    protected void getBundleData() {
        // getArguments is non-null only when the fragment was built through newInstance.
        switchTableEnable = getArguments().getBoolean("switchTableEnable");
        mixedGroup = getArguments().getString("mixedGroup");
    }

    @Override
    protected void initView() {
        // mRootView must already be inflated from layoutId when this runs.
        searchRV = mRootView.findViewById(R.id.search_room_RV);
        tvNoData = mRootView.findViewById(R.id.tv_no_data);
        searchRV.setLayoutManager(new LinearLayoutManager(getContext()));
        // The anonymous subclass replaces binding so each outer item becomes a titled section
        // holding its own inner list.
        searchResultAdapter = new SearchResultAdapter(getContext()) {

            // Assigns the caller's list directly, so later changes to that list show after the
            // next refresh.
            public void setResultList(List resultList) {
                this.resultList = resultList;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                SearchResultViewHolder viewHolder = (SearchResultViewHolder) holder;
                viewHolder.recItem.setFocusable(false);
                viewHolder.recItem.setFocusableInTouchMode(false);
                Object object = getResultList().get(position);
                if (object instanceof SearchLocalContactBean.Wrapper) {
                    SearchLocalContactBean.Wrapper wrapper = (SearchLocalContactBean.Wrapper) object;
                    // Contact type "0" maps to 部门, "1" to 学生 and "3" to 私友; any other value, "2"
                    // included, gives an empty title.
                    String title = "0".equals(wrapper.getContactType()) ? "部门" : "1".equals(wrapper.getContactType()) ? "学生" : "3".equals(wrapper.getContactType()) ? "私友" : "";
                    viewHolder.txtTitle.setText(title);
                    List<SearchLocalContactBean> searchLocalContactBeanList = wrapper.getSearchLocalContactBeanList();
                    // A new layout manager and inner adapter are built on every bind, so a
                    // recycled holder never keeps the previous section's adapter or selection
                    // callback.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(XHApplication.getXHApplication());
                    viewHolder.recItem.setLayoutManager(linearLayoutManager);
                    SearchLocalContactAdapter delegateAdapter = new SearchLocalContactAdapter(mContext, wrapper.getContactType());
                    // The logging cast assumes every selected object is a SearchLocalContactBean;
                    // anything else throws ClassCastException before the host listener is reached.
                    delegateAdapter.setSelectable(true, new SearchLocalContactAdapter.OnSelectListener() {
                        @Override
                        public void onSelect(boolean isSelected, int position, Object o) {
                            LogUtils.d("mark", "isSelected = " + isSelected + " position = " + position + " o = " + ((SearchLocalContactBean) o).toString());
                            if (listener != null) {
                                listener.onSelect(isSelected, position, o);
                            }
                        }
                    });
                    if(selectedStatusListener==null){
                        LogUtils.d("mark","selectedStatusListener ==null");
                    }
                    // The status listener is handed over even when null; the check above only logs
                    // that case.
                    delegateAdapter.setSelectedStatusListener(selectedStatusListener);
                    // A recycled holder already carries its divider
                    if (viewHolder.recItem.getItemDecorationCount() == 0) {
                        int horizontalDividerColor = UtilKtKt.getDividerColor();
                        RecycleViewLineDecoration recycleViewLineDecoration = new RecycleViewLineDecoration(horizontalDividerColor,1);
                        viewHolder.recItem.addItemDecoration(recycleViewLineDecoration);
                    }
                    // The adapter is attached first and then given its list and refreshed, so the
                    // inner list redraws with this section's contacts.
                    viewHolder.recItem.setAdapter(delegateAdapter);
                    delegateAdapter.setResultList(searchLocalContactBeanList);
                    delegateAdapter.notifyDataSetChanged();
                    // The "more" link stays hidden because each section already shows its whole
                    // list.
                    viewHolder.txtMore.setVisibility(View.GONE);
                }

            }
        };

        searchRV.setAdapter(searchResultAdapter);

    }


    /**
     * Starts an asynchronous search whose outcome arrives through the view methods below;
     * presenter must already exist, so call this only after the fragment is set up.
     */
    public void setKeyword(String keyword) {
        presenter.searchContactByMixedGroup(mixedGroup, keyword, -1);
    }

    @Override
    public SearchLocalContactPresenter<ISearchBaseView> initPresenter() {
        return new SearchLocalContactPresenter<ISearchBaseView>();
    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    /**
     * Errors change nothing on screen; the previous results or empty text stay visible.
     */
    @Override
    public void showError() {

    }

    /**
     * Hides the list and shows the text, falling back to search_empty_data when msg is null or
     * empty.
     */
    @Override
    public void showEmptyData(String msg) {
        searchRV.setVisibility(View.GONE);
        tvNoData.setVisibility(View.VISIBLE);
        tvNoData.setText(TextUtils.isEmpty(msg) ? getString(R.string.search_empty_data) : msg);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToastMessage(msg);
    }

    /**
     * Undoes showEmptyData and refreshes the outer adapter with the new section list.
     */
    @Override
    public void showData(List t) {
        tvNoData.setVisibility(View.GONE);
        searchRV.setVisibility(View.VISIBLE);
        searchResultAdapter.setResultList(t);
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_common_search;
    }
}
