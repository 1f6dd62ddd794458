/*
 * Shows a list of text options in a full-width dialog whose window is offset down by the display
 * height. Tapping an option passes the tap to the SelectDialogListener and then closes the dialog.
 * The cancel button calls the optional SelectDialogCancelListener and then closes it. The
 * constructors only store the activity, listeners, option list and optional title. The work
 * happens in onCreate: it inflates the layout, sizes and places the window, and then initViews
 * binds the list, the cancel button and the title.
 */
package com.xh.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;

import java.util.List;

public class PublicChoiceDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Kept for the window manager in onCreate and for the adapter's layout inflater, so it must be
     * non-null by the time the dialog is shown.
     */
    private Activity mActivity;
    /**
     * 选项集合
     */
    private List<String> mName;
    /**
     * 选项的点击监听
     */
    private SelectDialogListener mListener;
    /**
     * Optional; only the constructors that take it set it, and in every other case it stays null
     * and the cancel button only dismisses.
     */
    private SelectDialogCancelListener mCancelListener;
    private Button mMBtnCancel;
    private TextView mTvTitle;
    /**
     * Null when a constructor without a title is used, which makes initViews hide the title view.
     */
    private String mTitle;

    /**无标题*/
    public PublicChoiceDialog(Activity activity, int resStyle, SelectDialogListener listener, List<String> names) {
        super(activity, resStyle);
        mActivity = activity;
        mListener = listener;
        mName = names;
        // Touching outside closes this variant.
        setCanceledOnTouchOutside(true);
    }

    /**
     * 无标题,添加cancel点击事件
     */
    public PublicChoiceDialog(Activity activity, int resStyle, SelectDialogListener listener, SelectDialogCancelListener cancelListener, List<String> names) {
        super(activity, resStyle);
        mActivity = activity;
        mListener = listener;
        mCancelListener = cancelListener;
        mName = names;
        // Unlike the other three constructors, this one turns off closing on an outside touch, so
        // the dialog closes through the cancel button or an item tap.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 有标题
     */
    public PublicChoiceDialog(Activity activity, int resStyle, SelectDialogListener listener, List<String> mName, String mTitle) {
        super(activity, resStyle);
        mActivity = activity;
        mListener = listener;
        this.mName = mName;
        this.mTitle = mTitle;
        setCanceledOnTouchOutside(true);
    }

    /**
     * Title plus cancel listener; closing on an outside touch stays on here.
     */
    public PublicChoiceDialog(Activity activity, int resStyle, SelectDialogListener listener, SelectDialogCancelListener cancelListener, List<String> mName, String mTitle) {
        super(activity, resStyle);
        mActivity = activity;
        mListener = listener;
        mCancelListener = cancelListener;
        this.mName = mName;
        this.mTitle = mTitle;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the layout params on the next line supply the width and
        // height for the root view.
        View contenView = getLayoutInflater().inflate(R.layout.view_dialog_select, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contenView, layoutParams);
        Window dialogWindow = getWindow();
        // The window animation style is set before the window attributes are applied.
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams layoutparams = dialogWindow.getAttributes();
        layoutparams.x = 0; // 新位置X坐标
        // Moves the window down by the full display height in pixels, for example 1920 on a
        // 1080x1920 screen.
        layoutparams.y = mActivity.getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        layoutparams.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        layoutparams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        // Passes the edited attributes back to the dialog's window.
        onWindowAttributesChanged(layoutparams);
        // Must run after setContentView, because findViewById searches the content view set above.
        initViews();
    }

    /**
     * 控件的初始化,并且设置数据
     */
    private void initViews() {
        // The adapter reads the same list the constructor received, so mName must be non-null;
        // getCount calls size() on it.
        DialogAdapter adapter = new DialogAdapter(mName);
        ListView dialogList = (ListView) findViewById(R.id.dialog_list);
        dialogList.setOnItemClickListener(this);
        dialogList.setAdapter(adapter);
        mMBtnCancel = (Button) findViewById(R.id.mBtn_Cancel);
        mTvTitle = (TextView) findViewById(R.id.mTv_Title);
        mMBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel listener runs before dismiss and gets the button view.
                if (mCancelListener != null)
                    mCancelListener.onCancelClick(view);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The title view is null-checked in case the layout has no such id.
        if (mTvTitle != null) {
            // A null or empty title hides the view with GONE, so it takes no space. That is what
            // happens for both constructors without a title, where mTitle stays null.
            if (!TextUtils.isEmpty(mTitle)) {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(mTitle);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses the dialog and then reports the click to the analytics tracker.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The listener runs before dismiss, and mListener must be non-null because there is no
        // check here. The id l equals the position i, since getItemId returns the position.
        mListener.onItemClick(adapterView, view, i, l);
        dismiss();
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    /**
     * Inner class so it can use mActivity's layout inflater.
     */
    private class DialogAdapter extends BaseAdapter {

        private List<String> mStrings;
        private LayoutInflater layoutInflater;

        public DialogAdapter(List<String> mStrings) {
            this.mStrings = mStrings;
            layoutInflater = mActivity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return mStrings.size();
        }

        @Override
        public Object getItem(int i) {
            return mStrings.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Ids are the positions, for example 2 for the third option.
            return i;
        }

        /**
         * A single field reused across getView calls; it only holds the holder of the row being
         * bound.
         */
        private Viewholder viewholder;

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated only when the list has no recycled view to offer. Its holder
            // is stored in the view's tag so later reuse skips findViewById.
            if (view == null) {
                viewholder = new Viewholder();
                view = layoutInflater.inflate(R.layout.view_dialog_item, null);
                viewholder.dialogItemButton = (TextView) view.findViewById(R.id.dialog_item_bt);
                view.setTag(viewholder);
            } else {
                viewholder = (Viewholder) view.getTag();
            }
            // The background and text are set on every bind because recycled rows still carry the
            // data of an earlier position.
            viewholder.dialogItemButton.setBackgroundResource(R.drawable.select_dialog_item_bg_center);
            viewholder.dialogItemButton.setText(mStrings.get(i));
            return view;
        }

    }

    /**
     * Caches the row's text view so findViewById runs once per inflated row.
     */
    public static class Viewholder {
        public TextView dialogItemButton;
    }

    /**
     * 点击监听接口
     */
    public interface SelectDialogListener {
        /**
         * i is the tapped position in the option list and l is its row id.
         */
        public abstract void onItemClick(AdapterView<?> adapterView, View view, int i, long l);
    }

    public interface SelectDialogCancelListener {
        void onCancelClick(View view);
    }
}
