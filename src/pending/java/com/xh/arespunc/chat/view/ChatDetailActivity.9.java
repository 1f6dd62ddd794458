package com.xh.arespunc.chat.view;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.bean.event.AddForwardMsgEvent;
import com.xh.arespunc.bean.event.CheckForwardSendingStatusEvent;
import com.xh.arespunc.bean.event.ForwardMsgEvent;
import com.xh.arespunc.bean.event.PostVoiceMsgAckEvent;
import com.xh.arespunc.bean.event.QuitChatGroupEvent;
import com.xh.arespunc.bean.event.RefreshChatControlViewEvent;
import com.xh.arespunc.bean.event.RefreshGroupChatInfoEvent;
import com.xh.arespunc.chat.beans.GroupMembersReadInfo;
import com.xh.arespunc.chat.beans.TextMsgClickBean;
import com.xh.arespunc.chat.model.ChatMsgListAdapter;
import com.xh.arespunc.chat.model.IMsgOperation;
import com.xh.arespunc.chat.model.IMsgReadClickListener;
import com.xh.arespunc.chat.presenter.ChatDetailPresenter;
import com.xh.common.base.BaseActivity;
import com.xh.common.db.ChatMsg;
import com.xh.common.dialog.TwoButtonHintDialog;
import com.xh.common.util.AppUtils;
import com.xh.common.util.ToastUtil;
import com.xh.common.widget.ContactRecycleView;
import com.xh.common.widget.RegularTitleBar;
import com.xh.common.widget.WidthDensityEditText;
import com.xh.view.TipDialogHelper;
import com.xh.view.XHAlertDialog;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.http.strategy.okhttp.interceptors.RequestSignUtil;
import com.xh.xhcore.common.statistic.DataCollectionUtil;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHNetworkUtil;
import com.xh.xhcore.jni.XHCoreJniCache;
import com.zalnerex.provider.core.db.CPVDUserData;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatDetailActivity extends BaseActivity<IChatDetailView, ChatDetailPresenter>
        implements IChatDetailView, View.OnClickListener,
        ContactRecycleView.RecycleOnScrollCall, View.OnLayoutChangeListener,
        ViewTreeObserver.OnGlobalLayoutListener,
        ContactRecycleView.ITouchDispatchCall, View.OnTouchListener, IMsgOperation, IMsgReadClickListener {


    WidthDensityEditText etMsgInput;

    RegularTitleBar titleBar;

    WebView web_view;

    FrameLayout fl_loading_fail;
    FrameLayout fl_webview_container;
    FrameLayout fl_letter_anim_container;
    ImageView iv_tmp;

    TextView tv_retry;

    ChatMsgListAdapter chatMsgListAdapter;

    private String sessionId;

    boolean isAllowOACamera = false;

    private boolean isStop = false;

    private boolean webViewInit = false;

    private boolean isWebViewloadError = false;

    public void startOnlineAnswer(final Activity ac){
        // 判断当前是否可用，如果不可以，提示不让在线答疑，终止程序
        if (!XHNetworkUtil.isNetworkAvailable(XhBaseApplication.mContext)) {
            TipDialogHelper.showNoNegativeDialog(ac, "", "当前网络不可用，无法建立在线答疑，请检查你的网络设置", "确定", new XHAlertDialog.DialogActionListener() {
                @Override
                public void onPositiveAction(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onNegativeAction(Dialog dialog) {
                }

                @Override
                public void onReportAction(Dialog dialog) {
                }
            });
            return;
        }
        if(isAllowOACamera){
            DataCollectionUtil.setBury(0,"10237",null);
            TwoButtonHintDialog dialog = new TwoButtonHintDialog();
            dialog.setTitle("你正在向对方发起语音在线答疑，是否需要打开摄像头拍照记录你的问题？");
            dialog.setCancel("跳过");
            dialog.setConfirm("拍照");
            dialog.setSuccessCallBack(() -> {
                dialog.dismiss();
                requestPermission(3,()->{
                    DataCollectionUtil.setBury(0,"10231",null);
                    startCamera(ac, "确认并发起语音答疑");
                    return null;
                });
                return null;
            });
            dialog.setCancelCallback(()->{
                dialog.dismiss();
                requestPermission(4,()->{
                    presenter.startAvChat(ac, "");
                    return null;
                });
                return null;
            });
            dialog.show(getSupportFragmentManager());
        }else{
            TwoButtonHintDialog dialog = new TwoButtonHintDialog();
            dialog.setTitle("你正在向对方发起语音在线答疑。");
            dialog.setCancel("取消");
            dialog.setConfirm("确定");
            dialog.setSuccessCallBack(()->{
                dialog.dismiss();
                requestPermission(4,()->{
                    presenter.startAvChat(ac, "");
                    return null;
                });
                return null;
            });
            dialog.setCancelCallback(()->{
                dialog.dismiss();
                return null;
            });
            dialog.show(getSupportFragmentManager());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddForwardMsg(AddForwardMsgEvent event) {
        List<ChatMsg> chatMsgList=event.getChatMsgList();
        if (chatMsgList == null || chatMsgList.size() == 0){
            return;
        }
        ChatMsg chatMsg=chatMsgList.get(0);
        if (!presenter.checkEqualsSession(chatMsg.getSessionId())){
            return;
        }
        List<ChatMsg> chatMsgs = getAdapterList();
        chatMsgs.addAll(chatMsgList);
        notifyItemRangeInserted(chatMsgs.size()-1,chatMsgList.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefreshGroupChatInfoEvent(RefreshGroupChatInfoEvent event) {
        if(!event.getGroupId().equals(sessionId)) {
            return;
        }
        presenter.refreshGroupChatInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckForwardRes(CheckForwardSendingStatusEvent event) {
        if(presenter==null){
            return;
        }
        if(TextUtils.isEmpty(sessionId)||TextUtils.isEmpty(event.getSessionId())){
            return;
        }
        if(!event.getSessionId().equals(sessionId)){
            return;
        }
        if(event.getChatMsgPairList().size()>0){
            for (Pair<ChatMsg, ChatMsg> pair : event.getChatMsgPairList()) {
                presenter.refreshChatMsg(pair.getFirst(),pair.getSecond());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void postVoiceMsgReadAck(PostVoiceMsgAckEvent event){
        presenter.postVoiceReadMsg(event.getChatMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void forwardMsgEvent(ForwardMsgEvent event) {
        if (chatMsgListAdapter!=null){
            chatMsgListAdapter.selectedClear();
            chatMsgListAdapter.setType(ChatMsgListAdapter.ADAPTER_TYPE_NORMAL);
            updateUiByAdapterType(false);
        }
    }

    /**
     * 刷新聊天控制
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateChatControlStatus(RefreshChatControlViewEvent event){
        presenter.updateChatControlStatus();
    }

    @Override
    public void chooseImgFrom(int type) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_chat_detail;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.color_EEEEEE_1;
    }


    @Override
    public void onDeleteFriendSuccess() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;

    }

    @Override
    protected void onStart() {
        super.onStart();
        isStop = false;
    }

    private void showDisableTalkTip() {
        EasyDialogFragment easyDialogFragment = new EasyDialogFragment()
                .canCancelable(false)
                .setTitle("聊天权限已关闭").setButtonPositiveText("确定并退出")
                .setPositiveClickListener(view -> {
                    this.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
        easyDialogFragment.showAllowingLoss(getSupportFragmentManager(), String.valueOf(easyDialogFragment.hashCode()));
    }

    private void startCamera(Activity ac, String positiveText) {
        Intent intent = new Intent(ac, CameraActivity.class);
        if(!TextUtils.isEmpty(positiveText)){
            intent.putExtra("positiveText", positiveText);
        }
        ac.startActivityForResult(intent, 111);
    }

    private void startCamera(Activity ac) {
        startCamera(ac, "");
    }

    @Override
    public void msgMenuSendNote(int menuType, ChatMsg chatMsg) {
    }


    @Override
    public void onClick(GroupMembersReadInfo membersReadInfo) {
        Intent intent = new Intent(ChatDetailActivity.this, GroupMembersMsgReadActivity.class);
        intent.putExtra("data", membersReadInfo);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleQuitChatGroupEvent(QuitChatGroupEvent event) {
        finish();
    }

    private void initWebView() {
        WebSettings settings = web_view.getSettings();
        settings.setTextZoom(100);
        settings.setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            web_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                if (newProgress >= 100) {
                    // 页面加载完成
                    if (fl_loading_fail != null) {
                        fl_loading_fail.setVisibility(isWebViewloadError ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isWebViewloadError = false;
                if (fl_loading_fail != null && view != null) {
                    fl_loading_fail.setVisibility(View.GONE);
                    view.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.e("onReceivedError, url = " + request.getUrl() + ", errorCode = " + error.getErrorCode() + ", description = " + error.getDescription());
                isWebViewloadError = true;
                if (fl_loading_fail != null) {
                    fl_loading_fail.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.e("onReceivedError, failingUrl = " + failingUrl + ", errorCode = " + errorCode + ", description = " + description);
                isWebViewloadError = true;
                if (fl_loading_fail != null) {
                    fl_loading_fail.setVisibility(View.VISIBLE);
                }
            }
        });
        web_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        web_view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // js 桥接
        web_view.addJavascriptInterface(new LetterJsInterface(), "LauncherJs");
        web_view.addJavascriptInterface(new WebJsInterface(), "zalnerex");

        webViewInit = true;
    }

    private void initCookie(String loadUrl) {
        try {
            CookieSyncManager.createInstance(ChatDetailActivity.this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            String cookieString = "token=" + CPVDUserData.getUser(this).getAccessToken();
            cookieManager.setCookie(loadUrl, cookieString + "");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onStuReplyLetter(String parentId, String highestId, String receiverId) {
        if (AppUtils.isAppExist(this, "com.xh.letterstu")) {
            try {
                Intent intent = new Intent("com.xh.letterstu.wakeup");
                Uri data = Uri.parse("xhfamilyletterstu://com.xh.letterstu/letterstu?type=REPLY_LETTER");
                intent.putExtra("parentId", parentId);
                intent.putExtra("highestId", highestId);
                intent.putExtra("receiverId", receiverId);
                intent.setData(data);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("应用未安装或启动失败");
            }
        } else {
            ToastUtil.showToastMessage("未安装手书APP");
        }
    }

    private void resetLetterOpen() {
        fl_letter_anim_container.setVisibility(View.GONE);
        fl_webview_container.setVisibility(View.GONE);
        iv_tmp.setVisibility(View.GONE);
        web_view.loadUrl("about:blank");
        SensorsDataAutoTrackHelper.loadUrl2(web_view, "about:blank");
        changeStatus(ContextCompat.getColor(this, R.color.color_EEEEEE));
    }

    private void retryTextMsg(TextMsgClickBean textMsgClickBean) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_selection, null);

        TextView tv_retry = popView.findViewById(R.id.tv_retry);
        TextView tv_edit = popView.findViewById(R.id.tv_edit);
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        int x = (int) textMsgClickBean.getX();
        int width = textMsgClickBean.getWidth();
        int w = DensityUtil.dp2px(168);
        if (width > w) {
            x += (width - w) / 2;
        }
        int y = (int) textMsgClickBean.getY() - DensityUtil.dp2px(88) - DensityUtil.dp2px(16);
        popupWindow.showAtLocation(titleBar, Gravity.NO_GRAVITY, x, y);

        tv_retry.setOnClickListener((v) -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
                resendMsg(textMsgClickBean.getChatMsg());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_edit.setOnClickListener((v) -> {
            if (etMsgInput != null && popupWindow != null) {
                popupWindow.dismiss();
                etMsgInput.setText(textMsgClickBean.getChatMsg().getContent());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fl_letter_anim_container.getVisibility() == View.VISIBLE) {
            resetLetterOpen();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    private class WebJsInterface {

        @JavascriptInterface
        public void finishView() {
            ChatDetailActivity.this.finish();
        }

        @JavascriptInterface
        public String addRestfulVerifyData(String sUrl, String sMethod, String sBody) {
            String token = CPVDUserData.getUser(XhBaseApplication.mContext).getAccessToken();
            String sValue = String.format(Locale.getDefault(), "Bearer %s", token);
            return RequestSignUtil.addRestfulVerifyData(sUrl, sMethod, XHCoreJniCache.getXhSignatureKey(), sBody, sValue, null);
        }
    }

    private class LetterJsInterface {

        @JavascriptInterface
        public void doFinish() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    changeStatus(ContextCompat.getColor(ChatDetailActivity.this, R.color.color_EEEEEE));
                    resetLetterOpen();
                }
            });
        }

        @JavascriptInterface
        public void doReply(String parentId, String highestId, String receiverId) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    onStuReplyLetter(parentId, highestId, receiverId);
                }
            });
        }
    }

}
