/*
 * Base fragment offering the same dialog, toast and progress helpers as the activity base, plus
 * lifecycle flags for visibility. It keeps its root view across view destruction and returns it
 * again from onCreateView. It registers with ContextMessage between onCreate and onDestroy, and
 * after each view creation it attaches a delayed touch listener to clickable views. Progress calls
 * are posted to the main thread and skipped once the fragment is detached or its activity is
 * finishing.
 */
package com.xh.common.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.xh.arespunc.R;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.DialogUtils;
import com.xh.common.util.StringUtils;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.ViewLooper;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.CustomProgressDialog;
import com.xh.common.widget.DelayContinuousTouchListener;
import com.xh.common.widget.WidthDensityTextView;
import com.xh.xhcore.common.base.IBaseView;
import com.xh.xhcore.common.base.XhBaseFragment;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHLog;

public abstract class BaseFragment<V,T extends XhBasePresenter<V>> extends XhBaseFragment<V,T> implements IBaseView {

    private CustomProgressDialog customProgressDialog;
    private final static String TAG = "BaseFragment";
    /**
     * Cached across view destruction and reused when the view is created again.
     */
    View rootView;
    /**
     * True between onDestroyView and the next onCreateView.
     */
    private boolean viewDestroyed;
    AlertDialog.Builder builder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        XHLog.i(TAG, getClass().getName());
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        } else {
            // On reuse, the cached root is removed from container before being returned; container
            // must be non-null here.
            container.removeView(rootView);
        }
        viewDestroyed = false;
        return rootView;
    }

    public AlertDialog showDialog(View view) {
        if (builder == null) {
            // Built from the host activity; the builder is cached, and each call creates a new
            // dialog.
            builder = new AlertDialog.Builder(getActivity());
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Lets the soft keyboard appear for text fields in the supplied view.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return dialog;
    }

    public AlertDialog showFillDialog(View view) {
        AlertDialog dialog = showDialog(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    public void showToastMessage(String message) {
        // Null or empty messages are ignored.
        if(TextUtils.isEmpty(message)) {
            return;
        }
        ToastUtil.showToastMessage(message);
    }

    public void showToastMessage(int msgId) {
        showToastMessage(getString(msgId));
    }

    public void onMsgEvent(String msg, Object object) {
        StringUtils.covertNull(msg);
    }

    public void onMsgEvent(String msg) {
        StringUtils.covertNull(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // Paired with unRegister in onDestroy.
            ContextMessage.register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so the clickable scan runs after the current message, over the tree just created.
        view.post(this::onUiReady);
    }

    protected void onUiReady() {
        bindDelayContinuousClick();
    }

    private void bindDelayContinuousClick() {
        // Only the fragment's own view tree is scanned; views added later keep their touch
        // handling.
        ViewLooper.loopChildren((ViewGroup) getView(), view -> {
            if (view.isClickable()) {
                view.setOnTouchListener(new DelayContinuousTouchListener());
            }
        });
    }


    public boolean isViewDestroyed() {
        return viewDestroyed;
    }

    @Override
    public void onDestroyView() {
        // Reset in onCreateView when the cached view is shown again.
        viewDestroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ContextMessage.unRegister(this);
        // Dismisses both progressDialog and customProgressDialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Mirrors the framework hint into isVisible.
        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    /**
     * Last value passed to setUserVisibleHint.
     */
    protected boolean isVisible;

    @Override
    public void showProgress(String... msg) {
        // Uses the first message if any, otherwise an empty string.
        if (msg != null && msg.length > 0) {
            showProgressDialog(msg[0]);
        } else {
            showProgressDialog("");
        }
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    @Override
    public void showToast(String toast) {
        showToastMessage(toast);
    }

    AlertDialog progressDialog;

    public void showProgressDialog(final String msg) {
        // Runs on the main thread and returns early when the fragment has no context or its
        // activity is gone or finishing.
        ViewUtils.runOnMain(() -> {
            if (getContext() == null) {
                return;
            }

            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // Closes any showing instance, then reuses it; msg only applies when the dialog is
            // first created.
            DialogUtils.tryCloseDialog(customProgressDialog);
            if (customProgressDialog == null) {
                customProgressDialog = new CustomProgressDialog(getActivity(), msg, R.style.Dialog_Fullscreen, R.drawable.animation_loading_running);
            }

            if (!customProgressDialog.isShowing()) {
                customProgressDialog.show();
            }
        });
    }


    public void hideProgressDialog() {
        ViewUtils.runOnMain(() -> {
            // Also posted to the main thread; dismiss and hide run in turn, and an
            // IllegalArgumentException is printed and swallowed.
            if (customProgressDialog != null) {
                try {
                    customProgressDialog.dismiss();
                    customProgressDialog.hide();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    TextView processText;
    View processBarView;

    public AlertDialog showDeleteConfirmAlert(String content, View.OnClickListener clickListener, String dataTag) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated against the fragment view for layout params, without being attached to it.
        View alert = inflater.inflate(R.layout.alert_delete_dialog, (ViewGroup) getView(), false);
        View confirmView = alert.findViewById(R.id.confirm_delete);
        // Stores dataTag under the confirm view's id key. That slot is separate from the plain tag
        // set to the dialog below, so the listener can read both.
        confirmView.setTag(confirmView.getId(), dataTag);
        confirmView.setOnClickListener(clickListener);
        WidthDensityTextView textView = (WidthDensityTextView) alert.findViewById(R.id.dialog_content);
        textView.setText(content);
        WidthDensityTextView cancelView = alert.findViewById(R.id.cancel_delete);
        // Neither button dismisses the dialog here; the caller's listener gets the dialog from the
        // view tag.
        cancelView.setOnClickListener(clickListener);
        AlertDialog alertDialog = showDialog(alert);
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        // Full width, applied after the dialog is shown.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        alertDialog.getWindow().setAttributes(lp);
        confirmView.setTag(alertDialog);
        cancelView.setTag(alertDialog);
        return alertDialog;
    }

    /**
     * True after onResume and while not hidden; false after onPause or when hidden.
     */
    private boolean visibleEnable;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        visibleEnable = !hidden;
    }

    public boolean isVisibleEnable() {
        return visibleEnable;
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleEnable = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleEnable = false;
    }
}
