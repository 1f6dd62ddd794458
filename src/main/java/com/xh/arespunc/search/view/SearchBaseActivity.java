/*
 * Base for search screens with a text box and a result list. Typing schedules a search 100 ms
 * after the last change, and Enter searches at once. Subclasses supply the adapter and the search
 * itself; when createSearchAdapter returns null, otherAdapter() is used instead. The base view
 * callbacks map to a progress dialog, an empty-state label that replaces the list, and toast
 * messages. The view fields must already be bound when initView runs, since it uses them without
 * checks.
 */
package com.xh.arespunc.search.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.abtract.AbstractTextChangeListener;
import com.xh.arespunc.search.adapter.SearchBaseAdapter;
import com.xh.common.base.BaseActivity;
import com.xh.common.util.StringUtils;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.ViewUtils;
import com.xh.xhcore.common.base.XhBasePresenter;

public abstract class SearchBaseActivity<V extends ISearchBaseView, P extends XhBasePresenter<V>> extends BaseActivity<V, P>
        implements ISearchBaseView, View.OnKeyListener {
    private static final String TAG = "SearchBaseActivity";
    protected EditText etSearch;
    protected TextView tvCancel;
    protected RecyclerView recSearch;
    protected TextView noData;
    protected SearchBaseAdapter searchContentAdapter;

    @Override
    public int getLayoutResId() {
        return com.xh.arespunc.R.layout.activity_common_search;
    }

    @Override
    public void initView() {
        super.initView();
        etSearch.setOnKeyListener(this);
        // Re-checks etSearch and its text because the runnable runs later, on the view's handler.
        final Runnable keyWordSearchRunnable = () -> {
            if (etSearch != null && etSearch.getText() != null) {
                search();
            }
        };
        etSearch.addTextChangedListener(new AbstractTextChangeListener() {
            @Override
            public void afterChange(String s) {
                // getHandler() is null while the view is not attached to a window; typing then
                // schedules nothing.
                if (etSearch.getHandler() == null) {
                    return;
                }
                // Returning here, before removeCallbacks, leaves any search already queued in
                // place.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Removing and then re-posting is the debounce. With keystrokes 50 ms apart, each
                // one resets the 100 ms wait, so only the last keystroke triggers search().
                etSearch.getHandler().removeCallbacks(keyWordSearchRunnable);
                etSearch.getHandler().postDelayed(keyWordSearchRunnable,100L);
            }
        });
        StringUtils.setEmojiFilter(etSearch);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recSearch.setLayoutManager(layoutManager);
        searchContentAdapter = createSearchAdapter();
        // otherAdapter() returns null unless a subclass overrides it, so without either adapter
        // the list has none.
        if (searchContentAdapter != null) {
            recSearch.setAdapter(searchContentAdapter);
        } else {
            //其他类型的搜索显示内容
            recSearch.setAdapter(otherAdapter());
        }

    }

    protected RecyclerView.Adapter otherAdapter() {
        return null;
    }

    /**
     * May return null; initView then falls back to otherAdapter().
     */
    protected abstract SearchBaseAdapter createSearchAdapter();


    /**
     * Takes no argument, so implementations read the query from screen state. It runs on the UI
     * thread, from both the debounce runnable and onKey.
     */
    protected abstract void search();

    /**
     * Analytics tracking runs after handling for every click, including the cancel click that
     * finishes the screen.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showError() {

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
    public void showEmptyData(String message) {
        // The empty label replaces the list, and this class never sets recSearch back to VISIBLE.
        recSearch.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
        // A null or empty message falls back to the default empty-search string.
        noData.setText(TextUtils.isEmpty(message) ? getString(com.xh.arespunc.R.string.search_empty_data) : message);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToastMessage(msg);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The key action is not checked, so this runs for both the key-down and the key-up event
        // of one press.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            ViewUtils.hideIme((EditText) v);
            search();
        }
        // Returning false leaves the key event to other handlers, including the EditText's own
        // processing.
        return false;
    }
}
