/*
 * Shows a bottom-anchored, full-screen dialog listing group files in a RecyclerView and reports
 * the files the user picked. The caller sets the file list, the callback and the search and
 * multiple-choice flags. init() reads the flags once, when the activity is created, builds the
 * adapter and pushes any files already stored. Typing in the search box filters the stored list by
 * name, and the add button hands the adapter's selection to the callback. The lifecycle overrides
 * also forward events to the analytics helper.
 */
package com.xh.arespunc.groupfile.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.abtract.AbstractTextChangeListener;
import com.xh.arespunc.chat.beans.SaveGroupFileBeanItem;
import com.xh.arespunc.groupfile.adapter.GroupFileAddAdapter;
import com.xh.common.util.StringUtils;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.ViewUtils;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupFileAddDialog extends DialogFragment {

    private RecyclerView rcContent;
    private GroupFileAddAdapter adapter;
    /**
     * The full, unfiltered list. search() always filters from this, never from what the adapter
     * currently shows.
     */
    private List<SaveGroupFileBeanItem> files;
    private EditText etSearch;

    private IGroupFileAddCallback callback;
    /**
     * Read only in init(), so changing it after the dialog is created has no effect.
     */
    private boolean showSearch=true;
    /**
     * Passed to the adapter once in init(), before the list is set.
     */
    private boolean multipleChoice=true;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //透明背景
        Dialog dialog = getDialog();
        // getDialog() is used without a null check, so this fragment must be shown as a dialog,
        // not embedded as a plain fragment.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.dialog_group_file_add, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        //宽度占满全屏
        Window window = getDialog().getWindow();
        // Runs on every start, after the dialog window exists. Window attributes set earlier could
        // be overridden.
        WindowManager.LayoutParams layoutParams = null;
        if (window != null) {
            layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }


    //设置窗口数据
    public void setGroupFiles(List<SaveGroupFileBeanItem> files) {
        // Works before or after init(). If the adapter does not exist yet, init() pushes the
        // stored list later. Otherwise the adapter is updated immediately.
        this.files = files;
        if(adapter!=null) {
            adapter.setList(files);
        }
    }

    /**
     * Views are looked up through getDialog() here because the inflated view is already attached
     * to the dialog's content by this point.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化
        init();
    }

    //初始化
    private void init(){
        //实例化控件
        TextView tvCancel = getDialog().findViewById(com.lzy.imagepicker.R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        TextView tvAdd = getDialog().findViewById(R.id.tv_add);
        // The dialog closes only when at least one item is selected. An empty or null selection
        // keeps it open and shows a toast. The callback is optional.
        tvAdd.setOnClickListener(v -> {
            List<SaveGroupFileBeanItem> list=adapter.getSelectedBean();
            if(list!=null&&list.size()>0){
                if(callback!=null) {
                    callback.onSelected(list);
                }
                dismiss();
            }else{
                LogUtils.d("xhhyj","未选中文件夹");
                ToastUtil.showToastMessage("未选中文件夹");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rcContent =  getDialog().findViewById(R.id.rc_content);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcContent.setLayoutManager(linearLayoutManager);
        adapter = new GroupFileAddAdapter();
        rcContent.setAdapter(adapter);
        // The adapter decides whether a save is possible and enables or disables the add button to
        // match.
        adapter.setIGroupFileAddCallback(new GroupFileAddAdapter.IGroupFileAddCallback() {
            @Override
            public void saveButtonAble(boolean isAble) {
                if (null != tvAdd) {
                    tvAdd.setEnabled(isAble);
                }
            }
        });
        adapter.setMultipleChoice(multipleChoice);
        // Covers setGroupFiles() having been called before the adapter existed.
        if(files!=null&&files.size()>0) {
            adapter.setList(files);
        }
        if(showSearch) {
            etSearch = getDialog().findViewById(R.id.et_search);
            //检索关键字
            etSearch.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Returning false below lets the EditText keep handling the key, so search()
                    // can run for both the down and the up events of one Enter press.
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        EditText et = (EditText) v;
                        ViewUtils.hideIme(et);
                        search();
                    }
                    return false;
                }
            });

            // One shared Runnable instance, so removeCallbacks below can cancel the search still
            // pending from the previous keystroke.
            Runnable keyWordSearchRunnable = () -> search();

            etSearch.addTextChangedListener(new AbstractTextChangeListener() {
                @Override
                public void afterChange(String content) {
                    // The view has no Handler while it is detached, and in that case the change is
                    // ignored.
                    if (etSearch.getHandler() == null) {
                        return;
                    }
                    // Debounce. Each edit cancels the pending search and reposts it 100 ms later.
                    // For example, typing "abc" with less than 100 ms between keys runs search()
                    // once, about 100 ms after the "c".
                    etSearch.getHandler().removeCallbacks(keyWordSearchRunnable);
                    etSearch.getHandler().postDelayed(keyWordSearchRunnable, 100);
                }
            });
            StringUtils.setEmojiFilter(etSearch);
        }else{
            // The search row is hidden, and etSearch stays null, so search() does nothing.
            ConstraintLayout clSearch = getDialog().findViewById(R.id.cl_search);
            clSearch.setVisibility(View.GONE);
        }
    }

    public boolean isShowSearch() {
        return showSearch;
    }

    public void setShowSearch(boolean showSearch) {
        this.showSearch = showSearch;
    }

    public boolean isMultipleChoice() {
        return multipleChoice;
    }

    public void setMultipleChoice(boolean multipleChoice) {
        this.multipleChoice = multipleChoice;
    }

    private void search(){
        if(etSearch!=null){
            // Empty text restores the full list. Every item is collapsed first, so no row reopens
            // expanded.
            if(TextUtils.isEmpty(etSearch.getText().toString())){
                if(adapter!=null&&files!=null){
                    for(SaveGroupFileBeanItem item:files){
                        item.setExpend(false);
                    }
                    adapter.setList(files);
                }
            }else{
                String key=etSearch.getText().toString();
                // With no stored files, the shown list is left unchanged.
                if(files!=null&&files.size()>0){
                    List<SaveGroupFileBeanItem> result=new ArrayList<>();
                    for(SaveGroupFileBeanItem member:files){
                        // Case-sensitive substring match. For example, with the key "doc", "mydoc"
                        // matches but "Docs" does not. getName() must not be null.
                        if(member.getName().contains(key)){
                            result.add(member);
                        }
                    }
                    if(adapter!=null){
                        // The result holds the same objects as files, so collapsing them also
                        // changes the stored items.
                        for(SaveGroupFileBeanItem item:result){
                            item.setExpend(false);
                        }
                        adapter.setList(result);
                    }
                }
            }
        }
    }

    public IGroupFileAddCallback getCallback() {
        return callback;
    }

    /**
     * Can be set at any time before the add button is pressed, because the click handler reads the
     * field when it runs.
     */
    public void setCallback(IGroupFileAddCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the adapter's non-empty selection just before the dialog dismisses.
     */
    public interface IGroupFileAddCallback{
        void onSelected(List<SaveGroupFileBeanItem> selected);
    }

    /**
     * This override and the three below it only call super and then forward the lifecycle event to
     * the analytics helper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }


    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
