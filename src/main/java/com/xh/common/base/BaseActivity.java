/*
 * Base screen class that adds shared UI helpers on top of its presenter-driven parent: delegated
 * permission requests, album loading through the shared image picker, progress, toast, snackbar
 * and confirm dialogs, and status bar coloring. setContentView captures the layout root, reads the
 * theme status bar color and posts onUiReady, which attaches a delayed touch listener to each
 * clickable view. onDestroy undoes what onCreate and initAlbum set up.
 */
package com.xh.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.lzy.imagepicker.ImageDataSource;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.SystemBarTintManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.launcher.view.LauncherActivity;
import com.xh.arespunc.quiz.util.UtilKtKt;
import com.xh.common.permission.PermissionHelper;
import com.xh.common.util.DialogUtils;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.ViewLooper;
import com.xh.common.widget.CustomProgressDialog;
import com.xh.common.widget.DelayContinuousTouchListener;
import com.xh.common.widget.WidthDensityTextView;
import com.xh.view.XHAlertDialog;
import com.xh.xhcore.common.base.IBaseView;
import com.xh.xhcore.common.base.XhBaseActivity;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class BaseActivity<V,T extends XhBasePresenter<V>> extends XhBaseActivity<V,T> implements IBaseView {
  /**
   * Color int read from the theme in statusBarColor(), or 0 when the attribute is missing;
   * setStatusBarColor only stores into it.
   */
  protected int statusBarColor;
  PermissionHelper mPermissionHelper = new PermissionHelper();
  private CustomProgressDialog customProgressDialog;
  private final static String TAG = "BaseActivity";
  private SystemBarTintManager tintManager = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    XHLog.i(TAG, getLocalClassName());
    super.onCreate(savedInstanceState);
    // Registers for component callbacks only on one specific device brand and model; onDestroy
    // unregisters under the same check.
    if("HUAWEI".equals(android.os.Build.BRAND)&&"BZT-W09".equals(android.os.Build.MODEL)) {
      XHApplication.getXHApplication().registerComponentCallbacks(this);
    }
  }

  @Override
  protected Intent getLaunchIntent() {
    Intent intent = new Intent("com.xh.arespunc.launcher");
    intent.setPackage(getPackageName());
    // Targets the launcher action inside this package only, starting it in a new task and
    // resetting an existing task when needed.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    return intent;
  }

  @Override
  protected String getLauncherActivityName() {
    return LauncherActivity.class.getCanonicalName();
  }

  /**
   * 权限请求
   */
  protected void requestPermission(int requestCode, final Function0<Unit> onGranted) {
    mPermissionHelper.requestPermission(this, requestCode, onGranted, true, null);
  }

  protected void requestPermission(int requestCode, final Function0<Unit> onGranted, final Function0<Unit> onNoGranted) {
    mPermissionHelper.requestPermission(this, requestCode, onGranted, true, onNoGranted);
  }

  protected void checkPermissionDenyforever(int requestCode, final Function1<Boolean, Unit> block) {
    mPermissionHelper.checkPermissionDenyforever(this, requestCode, block);
  }

  ViewGroup rootView;
  /**
   * Non-null only after this activity has started the album loader; onDestroy uses that to decide
   * whether to release it.
   */
  ImageDataSource mImageDataSource;

  public void initAlbum() {
    initAlbum(false);
  }

  public void initAlbum(boolean includeVideo) {
    // When the picker holds no folders, starts the loader, reusing this activity's data source if
    // one exists; otherwise keeps the folders and only drops the previous selection.
    if (ImagePicker.getInstance().getImageFolders() == null) {
      if (mImageDataSource == null) {
        mImageDataSource = new ImageDataSource(this, null, null);
      }
      mImageDataSource.initLoader(this, null);
      mImageDataSource.registerDataChange();
    } else {
      ImagePicker.getInstance().clearSelectedImages();
    }
    ImagePicker.getInstance().setIncludeVideo(includeVideo);
  }

  @CallSuper
  public void initView() {
    UtilKtKt.setDefaultImmersion(this, getStatusBarColor());
  }

  protected void statusBarColor() {
    TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{R.attr.baseStatusBarColor});
    // Falls back to 0 when the theme does not define the attribute.
    statusBarColor = typedArray.getColor(0, 0);
    // Posted to the decor view, so the stored color is updated after the current message finishes
    // rather than immediately.
    getWindow().getDecorView().post(() -> setStatusBarColor(statusBarColor));
  }

  AlertDialog.Builder builder;

  @Override
  @CallSuper
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    ViewGroup contentView = findViewById(android.R.id.content);
    // Assumes the layout has a root view; with none, getChildAt returns null and the next line
    // throws.
    rootView = (ViewGroup) contentView.getChildAt(0);
    rootView.setFitsSystemWindows(true);
    rootView.setClipToPadding(true);
    statusBarColor();
    // Posting defers onUiReady past the current message, so the clickable scan sees the whole
    // inflated tree.
    getWindow().getDecorView().post(this::onUiReady);
  }

  public void setStatusBarColor(int color) {
    this.statusBarColor = color;
  }

  public CustomProgressDialog showProgressDialog(String message) {
    // Closes any visible instance first; the dialog is created once, so the message only takes
    // effect on the first call.
    DialogUtils.tryCloseDialog(customProgressDialog);
    if (customProgressDialog == null) {
      customProgressDialog = new CustomProgressDialog(this, message, R.style.Dialog_Fullscreen, R.drawable.animation_loading_running);
    }
    customProgressDialog.show();
    return customProgressDialog;
  }

  public void showProgressDialog(String message, boolean canCancel) {
    DialogUtils.tryCloseDialog(customProgressDialog);
    if (customProgressDialog == null) {
      customProgressDialog = new CustomProgressDialog(this, message, R.style.Dialog_Fullscreen, R.drawable.animation_loading_running);
    }
    // The cancel flag is applied on every call, unlike the message.
    customProgressDialog.canCancel(canCancel);
    customProgressDialog.show();
  }

  public void hideProgressDialog() {
    if (customProgressDialog != null) {
      // Dismisses and then hides; an IllegalArgumentException from either is printed and
      // swallowed.
      try {
        customProgressDialog.dismiss();
        customProgressDialog.hide();
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      }
    }
  }

  public void showSnackBar(String msg) {
    if(TextUtils.isEmpty(msg)) {
      return;
    }
    Snackbar.make(getWindow().getDecorView(), msg, Snackbar.LENGTH_LONG).show();
  }

  @Override
  public void showToast(String toast) {
    ToastUtil.showToastMessage(toast);
  }

  public void showToastMessage(String message) {
    if(TextUtils.isEmpty(message)) {
      return;
    }
    showToast(message);
  }

  public void showToastMessage(int msgId) {
    showToastMessage(getString(msgId));
  }

  public void onMsgEvent(String msg) {
    // msg must be non-null, because switching on a null String throws; only the clearActivityTask
    // event finishes the screen, and all other events are ignored.
    switch (msg) {
      case "clearActivityTask":
        finish();
        break;
    }
  }

  public void onMsgEvent(String msg, Object object) {

  }

  public AlertDialog showDialog(View view) {
    // The builder is cached, but each call creates and shows a new dialog from it.
    if (builder == null) {
      builder = new AlertDialog.Builder(this);
    }
    AlertDialog dialog = builder.create();
    dialog.show();
    Window window = dialog.getWindow();
    // Content is set on the window after show, replacing the builder's default layout.
    window.setContentView(view);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Clearing this flag lets the soft keyboard appear for text fields in the supplied view.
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

  public void showDeleteConfirmAlert(String message, XHAlertDialog.DialogActionListener callback) {
    DialogUtils.showDoubleClickDialog(this, message, "确定", "取消", callback);
  }

  public AlertDialog showConfirmAlert(String message, AlertListener callback) {
    // One listener serves both buttons and finds the dialog through the view tag. Confirm runs the
    // callback before dismissing, and each click is then reported to the tracker.
    View.OnClickListener onClickListener = view1 -> {
      switch (view1.getId()) {
        case R.id.cancel:
          ((AlertDialog)view1.getTag()).dismiss();
          break;
        case R.id.confirm:
          callback.onConfirm();
          ((AlertDialog)view1.getTag()).dismiss();
          break;
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view1);
    };
    View alert = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
    View confirmView = alert.findViewById(R.id.confirm);
    confirmView.setOnClickListener(onClickListener);
    WidthDensityTextView textView = alert.findViewById(R.id.dialog_content);
    textView.setText(message);
    WidthDensityTextView cancelView = alert.findViewById(R.id.cancel);
    cancelView.setOnClickListener(onClickListener);

    AlertDialog alertDialog = showDialog(alert);
    alertDialog.setCanceledOnTouchOutside(false);
    // The tags are set here because the dialog exists only after showDialog; the listener reads
    // them on each click.
    confirmView.setTag(alertDialog);
    cancelView.setTag(alertDialog);
    return alertDialog;
  }

  public interface AlertListener {
    void onConfirm();
  }

  protected void onUiReady() {
    bindDelayContinuousClick();
  }

  private void bindDelayContinuousClick() {
    // Walks the decor tree once, so views added later keep their own touch handling; any touch
    // listener already set on a clickable view is replaced.
    ViewLooper.loopChildren((ViewGroup) getWindow().getDecorView().getRootView(), view -> {
      if (view.isClickable()) {
        view.setOnTouchListener(new DelayContinuousTouchListener());
      }
    });
  }

  @CallSuper
  @Override
  protected void onDestroy() {
    hideProgressDialog();
    super.onDestroy();
    if("HUAWEI".equals(android.os.Build.BRAND)&&"BZT-W09".equals(android.os.Build.MODEL)) {
      getApplication().unregisterComponentCallbacks(this);
    }
    fixInputMethodManagerLeak(this);

    // Releases the loader and clears the shared picker only if this activity started it through
    // initAlbum.
    if (mImageDataSource != null) {
      mImageDataSource.destroyLoader(getLoaderManager());
      mImageDataSource = null;
      ImagePicker.getInstance().clear();
    }
  }

  private void fixInputMethodManagerLeak(Context context) {
    // Proceeds only on that brand and on any model other than the one registered in onCreate.
    if(!"HUAWEI".equals(android.os.Build.BRAND)){
      return;
    }
    if("BZT-W09".equals(android.os.Build.MODEL)){
      return;
    }
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      try {
        // Looks up a class by name and invokes its static getInstance with this activity; any
        // reflection failure is printed and ignored.
        Class clipboardUIManagerCls = Class.forName("android.sec.clipboard.ClipboardUIManager");
        Method getInstanceMethod = clipboardUIManagerCls.getDeclaredMethod("getInstance", Context.class);
        getInstanceMethod.setAccessible(true);
        getInstanceMethod.invoke(null, this);
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      }
    }
  }


  // 设置状态栏颜色
  protected void changeStatus(int color) {
    if (tintManager == null) {
      tintManager = new SystemBarTintManager(this);
    }
    tintManager.setStatusBarTintColor(color);
    // The tint manager color is set at every API level; from API 21 the window also draws its own
    // bar background with the color directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      getWindow().setStatusBarColor(color);
    }
  }

  public boolean isDarkTheme() {
    int uiMode = getResources().getConfiguration().uiMode;
    return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
  }

  public int getStatusBarColor() {
    // Returns a color resource id, not a color int; initView passes it to setDefaultImmersion, and
    // subclasses can override it.
    return R.color.white_1;
  }

}
