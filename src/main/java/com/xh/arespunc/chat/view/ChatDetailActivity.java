package com.xh.arespunc.chat.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.bean.ExtendChatMsgBean;
import com.xh.arespunc.chat.beans.ChatMsgLiveData;
import com.xh.arespunc.chat.dialog.AudioRecordDialog;
import com.xh.arespunc.chat.model.ChatMsgListAdapter;
import com.xh.arespunc.chat.model.CheckForwardResTask;
import com.xh.arespunc.chat.model.IMsgOperation;
import com.xh.arespunc.chat.model.IMsgReadClickListener;
import com.xh.arespunc.chat.presenter.ChatDetailPresenter;
import com.xh.arespunc.contact.index.view.LoadingAnimText;
import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.utils.PermissionUtil;
import com.xh.common.base.BaseActivity;
import com.xh.common.db.ChatMsg;
import com.xh.common.permission.PermissionHelper;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.SoftKeyBoardListener;
import com.xh.common.util.ToastUtil;
import com.xh.common.widget.ContactRecycleView;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.RegularTitleBar;
import com.xh.common.widget.WidthDensityEditText;
import com.xh.common.widget.WidthDensityTextView;
import com.xh.common.widget.flowlayout.FlowLayout;
import com.xh.xhcore.common.http.strategy.LogUtils;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import android.util.Log;
import com.xh.arespunc.abtract.AbstractTextChangeListener;
import com.xh.common.callback.PermissionCallback;
import com.xh.common.constants.UserInfo;
import com.xh.common.util.NumberUtil;
import com.xh.common.util.SharedPreferencesUtils;
import com.xh.common.util.StringUtils;
import com.xh.common.util.Util;
import com.zalnerex.provider.core.db.CPVDControlAppManager;
import com.xh.arespunc.bean.ForwardMsgBean;
import com.xh.arespunc.bean.HistoryChatMsgBean;
import com.xh.arespunc.msgforward.view.MsgForWardActivity;
import com.xh.arespunc.qadetail.ui.TeaAiQADetailActivity;
import com.xh.arespunc.share.view.AgentWebActivity;
import com.xh.arespunc.video.CameraCaptureVideoActivity;
import com.xh.common.callback.Callback;
import com.xh.common.util.CheckPkgExistHelper;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.NetWorkUtil;
import com.xh.sockethelper.config.CacheHelper;
import com.xh.xhcore.common.http.XHMicroServer;
import com.xh.xhcore.common.statistic.DataCollectionUtil;
import java.util.ArrayList;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Toast;
import com.xh.arespunc.bean.event.SendVoiceEvent;
import com.xh.arespunc.chat.model.CheckForwardResRunnable;
import com.xh.common.util.ListUtils;
import com.xh.common.util.ScreenUtils;
import com.xh.common.util.VoiceCallSignalingHelper;
import com.xh.view.XHAlertDialog;
import com.zalnerex.agora.AgoraApiImpl;
import com.zalnerex.agora.entity.SendVoiceParams;
import com.zalnerex.agora.ui.impl.SendAgoraActivity2;
import java.util.concurrent.ConcurrentHashMap;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.ComponentName;
import android.net.Uri;
import com.alibaba.android.arouter.launcher.ARouter;
import com.xh.arespunc.bean.ChatGroupListResBean;
import com.xh.arespunc.bean.FileChatMsgBean;
import com.xh.arespunc.bean.ImageItem;
import com.xh.arespunc.bean.ShareChatMsgResBean;
import com.xh.arespunc.bean.ShareMsgCourseBean;
import com.xh.arespunc.bean.ShareMsgExamLinkBean;
import com.xh.arespunc.bean.ShareMsgHomeWorkBean;
import com.xh.arespunc.bean.ShareMsgHomeWorkWrapDataUriBean;
import com.xh.arespunc.chat.beans.TextMsgClickBean;
import com.xh.arespunc.chat.dialog.RenameMicroClassDialog;
import com.xh.arespunc.chat.helper.MsgLink;
import com.xh.arespunc.main.model.GroupMessageReadAck;
import com.xh.arespunc.main.model.MessageReadAck;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.push.GroupDisbanded;
import com.xh.arespunc.qadetail.bean.AiMsgBean;
import com.xh.arespunc.quiz.data.model.QuizQuestionMsgModel;
import com.xh.arespunc.share.bean.WebViewJsBean;
import com.xh.arespunc.share.bean.WebViewJsBeanList;
import com.xh.arespunc.share.view.CommonWebActivity;
import com.xh.common.db.Session;
import com.xh.common.util.AppUtils;
import com.xh.common.util.ChatCourseDownloadCallBack;
import com.xh.responsenotify.msg.XYCompositeObject;
import com.xh.responsenotify.msg.XYNotifyMessage;
import com.zalnerex.provider.core.db.CPVDMessageData;
import java.io.File;
import java.util.Arrays;
import java.util.Objects;
import kotlin.Pair;
import kotlin.Triple;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.Html;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import com.bumptech.glide.Glide;
import com.calretro.editor.bean.PictureEditBean;
import com.xh.arespunc.bean.ImageMsgBean;
import com.xh.arespunc.bean.LetterMsg;
import com.xh.arespunc.bean.VoiceMsgBean;
import com.xh.arespunc.bean.event.OpenLetterEvent;
import com.xh.arespunc.chat.beans.SaveGroupFileBeanItem;
import com.xh.arespunc.chat.model.viewholder.ChatMsgDocViewHolder;
import com.xh.arespunc.groupfile.dialog.GroupFileAddDialog;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.DecimalFormatUtil;
import com.xh.common.util.FileUtil;
import com.xh.common.util.ImageUtils;
import com.xh.xhcore.common.base.XhBaseApplication;
import android.view.ViewGroup;
import android.widget.AdapterView;
import com.xh.arespunc.launcher.entity.ControlTimes;
import com.xh.arespunc.launcher.entity.ParentsControlTime;
import com.xh.common.dialog.PublicChoiceDialog;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.ViewUtils;
import com.xh.sockethelper.WebSocketHelper;
import java.util.Date;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.xh.arespunc.app.ResponseApplication;
import com.xh.arespunc.msgforward.MsgForWardUtils;
import com.xh.common.util.InputMethodUtils;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import com.xh.arespunc.bean.event.AddForwardMsgEvent;
import com.xh.arespunc.bean.event.CheckForwardSendingStatusEvent;
import com.xh.arespunc.bean.event.ForwardMsgEvent;
import com.xh.arespunc.bean.event.PostVoiceMsgAckEvent;
import com.xh.arespunc.bean.event.QuitChatGroupEvent;
import com.xh.arespunc.bean.event.RefreshChatControlViewEvent;
import com.xh.arespunc.bean.event.RefreshGroupChatInfoEvent;
import com.xh.arespunc.chat.beans.GroupMembersReadInfo;
import com.xh.common.dialog.TwoButtonHintDialog;
import com.xh.view.TipDialogHelper;
import com.xh.xhcore.common.http.strategy.okhttp.interceptors.RequestSignUtil;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHNetworkUtil;
import com.xh.xhcore.jni.XHCoreJniCache;
import com.zalnerex.provider.core.db.CPVDUserData;
import java.util.Locale;

/**
 * Screen for a single chat session. The view hosts the message list, the input bar and the
 * multi-select action bar, and one onClick handles every button.
 * Chat detail screen. Handles incoming event messages and routes each event to
 * the matching action: opening detail screens, sending and forwarding messages,
 * updating read state, and showing progress or status.
 * ChatDetailActivity
 * 聊天页面
 * 聊天详细界面
 */
public class ChatDetailActivity extends BaseActivity<IChatDetailView, ChatDetailPresenter> implements IChatDetailView,
        View.OnClickListener, ContactRecycleView.RecycleOnScrollCall, View.OnLayoutChangeListener,
        ViewTreeObserver.OnGlobalLayoutListener, ContactRecycleView.ITouchDispatchCall, View.OnTouchListener,
        IMsgOperation, IMsgReadClickListener {
    /**
     * Keys used as onMsgEvent type strings; each value reappears as a literal case label there, so
     * a renamed value here must be renamed in that switch too or its case stops matching.
     */
    public static final String INTENT_USER_INFO = "intentUserInfo";
    public static final String INTENT_CHAT_DETAIL = "intentChatDetail";
    public static final String INTENT_QUESTION_DETAIL = "intentQuestionDetail";
    /**
     * Title bar that supplies the back image, the left text reused as the multi-select cancel
     * button, and the right image used as the session edit button.
     */
    RegularTitleBar titleBar;
    /**
     * btnBack and editChat are read from titleBar in initView; onClick compares the clicked id
     * against both before its main switch, so they must be set before any click arrives.
     */
    ImageView btnBack, editChat, ivCancelTop, ivSilentMark, ivHideName;
    /**
     * Content loading indicator; hideContentProcessView is the only place in this class that hides
     * it.
     */
    ProcessView contentProcessView;
    TextView chatName, tvSubjects, tvCancel;
    /**
     * Dots view in the custom title; LoadingAnimText animates it together with chatName while the
     * bottom cover is up.
     */
    private TextView tv_loading_points;
    ImageView ivCamera, ivImg;
    TextView txtVoiceCall, txtOnlineAnswer, txtNote,
        txtDocument, txtPhoto, txtCamera, txtVideo, tvMicroClass;
    /**
     * ivVoice toggles the hold-to-record panel, ivChooseImg toggles the extra menu, ivNote opens
     * the note editor, and ivRecordImg is the press target whose touches run onTouch.
     */
    ImageView ivVoice, ivChooseImg, ivNote, ivRecordImg;
    /*底部输入框*/
    WidthDensityEditText etMsgInput;
    /**
     * Send button; disabled whenever the input is empty, both by the text watcher set in initData
     * and by showInputCache.
     */
    DrawableStateTextView sendMsg;
    /**
     * Input bar; its layout changes feed onLayoutChange, which keeps the list's bottom margin
     * equal to the bar's height, and it is hidden while multi-select is active.
     */
    LinearLayout inputLayout;
    /**
     * Message list; its scroll-to-top and touch-down callbacks arrive through onScrollToTop and
     * onRecycleEventDown, and its height is adjusted in fixRecycleWrapBug after each layout.
     */
    ContactRecycleView recycleChatMsgList;
    /**
     * Owns the message list shown on screen; getAdapterList, onSendMsgBack, onNewMsgListBack and
     * the tip helpers change that list directly and must follow each change with the matching
     * notify call.
     */
    ChatMsgListAdapter chatMsgListAdapter;
    /**
     * Hold-to-record panel; ivVoiceClick toggles it, while showMenus, resetMenuAndVoice and
     * doVoiceVisable close it, so opening the menu closes the panel and opening the panel closes
     * the menu.
     */
    RelativeLayout rlRecordVoiceLayout;
    TextView tvMsg, tvAudio;
    TextView tvName;
    ConstraintLayout chatDetailBottomView;
    /**
     * Extra-action grid; showMenus toggles it and recomputes which entries are visible each time
     * it runs.
     */
    FlowLayout rlMenus;
    /**
     * Overlay holding the letter frame animation and the letter WebView; while it is visible,
     * onKeyDown closes it instead of passing the key on.
     */
    FrameLayout fl_letter_anim_container;
    WebView web_view;
    FrameLayout fl_webview_container, fl_loading_fail;
    TextView tv_retry;
    private static final String TAG = "ChatDetailActivity";
    /**
     * Request code shared by the note button, the menu note entry and the sendNote edit path;
     * onActivityResult checks it together with RESULT_OK.
     */
    private static final int START_NOTE = 10010;
    /**
     * 会话类型
     */
    private String sessionId, sessionType, sessionGroupMenuType;
    /*是否允许聊天中的拍照*/
    boolean isAllowCamera = false;
    /*是否允许OA中的权限*/
    boolean isAllowOA = false;
    /*是否允许OA中的拍照*/
    boolean isAllowOACamera = false;
    /**
     * Shared tip under the input; setGroupShield, setUserShieldStatus, sessionInvalid and
     * showServerStatus all write its text or visibility, so the last caller decides what shows.
     */
    TextView txtTipShield;
    TextView tv_group_shield;
    /**
     * Shown by sessionInvalid; setUserShieldStatus hides it when a mute applies so the mute tip is
     * the one left visible.
     */
    TextView txtInvalid;//邀请无效
    /**
     * Messages that arrived while the list was not at its last row. Its observer in initView
     * drives the badge count, and it is emptied when the user scrolls to one of them or when
     * scrollToBottom runs.
     */
    private ChatMsgLiveData newChatMsgList = new ChatMsgLiveData();
    /**
     * Synthetic divider message placed above the first unseen message; built once in addNewMsgTip
     * and reused, and removeNewMsgTip finds it again by object reference.
     */
    ChatMsg newMsgTipChat;
    /*是否允许OA中的所有权限*/
    boolean isAllowAllOA = false;
    /**
     * Created on the first setSessionType call that has both an id and a type; onResume calls
     * request on it and onPause calls stop, so the check only runs while the screen is in front.
     */
    private CheckForwardResTask checkForwardResTask = null;
    /**
     * Becomes false when the presenter reports chat as disabled; onResume then shows the blocking
     * dialog again, and setEnableTalk shows it at once only while the screen is started.
     */
    private boolean enableTalk = true;
    TextView tv_control_time_tip;
    /**
     * Created on the first press of the record button and reused afterwards; onRecycleEventDown
     * checks it so a list touch during recording changes nothing.
     */
    private AudioRecordDialog audioRecordDialog;
    // 消息长按操作
    ConstraintLayout cl_save, cl_del, cl_quote, cl_quote_voice;
    TextView tv_quote, tv_quote_voice, tv_quote_voice_content;
    ImageView iv_delete, iv_quote_delete, iv_quote_voice, iv_tmp;
    /**
     * Multi-select action bar shown in place of the input bar by updateUiByAdapterType.
     */
    ConstraintLayout rlMultiChoice;
    TextView tv_choice_num;
    TextView tvNewCount;
    /**
     * Card that shows the unseen-message count; clicking it inserts the divider and jumps to the
     * last row.
     */
    CardView cdNewCount;
    public static final String INTENT_NOTIFY_MESSAGE_DETAIL = "intentNotifyMessageDetail";//通知详情
    public static final String INTENT_HOME_WORK_DETAIL = "intentHomeWordDetail";//作业详情
    public static final String INTENT_EXAM_LINK_DETAIL = "intentExamLinkDetail";//考试链接详情
    public static final String INTENT_LETTER_LINK_DETAIL = "intentLetterLinkDetail";//信件链接详情
    public static final String INTENT_FILE_MESSAGE_DETAIL = "intentFileMessageDetail";//文件消息详情
    public static final String PIC_EDIT = "picEdit";//图片编辑
    public static final String LECTURE_TIMES = "lectureTimes";//约课次数
    public static final String SEND_FILE = "sendFile";//发送文件
    public static final String SEND_NOTE = "sendNote";//发送笔记
    public static final String SEND_QUIZ = "sendQuiz";//作业
    public static final String SEND_VIDEO = "sendVideo";//微课
    public static final String INTENT_CWP_PLAYER = "intentPlayer";
    public static final String ACTION_CWP_PLAYER = "com.zalnerex.cwpplayer";
    public static final String GROUP_MSG_FORWARD = "groupMsgForward";
    /**
     * Event types handled in onMsgEvent; the cl_top_msg branch of onClick posts POSITION_MSG
     * itself with the row index to scroll to.
     */
    public static final String ON_SEND_MSG_BACK = "ON_SEND_MSG_BACK";
    public static final String TOP_MSG = "TOP_MSG";
    public static final String PREVIEW_VIDEO = "PREVIEW_VIDEO";
    public static final String PREVIEW_MICRO_RECORD = "PREVIEW_MICRO_RECORD";
    public static final String PREVIEW_WRITING_NOTE = "PREVIEW_WRITING_NOTE";
    public static final String SHOW_PROGRESS_SHOW = "SHOW_PROGRESS_SHOW";
    public static final String SHOW_PROGRESS_HIDE = "SHOW_PROGRESS_HIDE";
    public static final String POSITION_MSG = "POSITION_MSG";//需要定位到的消息
    public static final String INTENT_TO_MATCH_URI = "intentToMatchUri";
    /**
     * Pinned-message bar filled by setTopMsg and hidden by setTopMsgOrNot; clicking it scrolls to
     * the pinned message when that message is loaded.
     */
    ConstraintLayout clTopMsg;
    ConstraintLayout clDayi;
    /**
     * Computed from the role and group menu type in studentJurisdictionOper and in the
     * newWordStatus event; setNoteEnable combines it with its argument, so a later enable cannot
     * show a note button that those rules hid.
     */
    boolean noteVisible = false;
    /**
     * True unless a quote is being composed; while false the keyboard listener leaves the list
     * where it is, so the quoted context stays in view.
     */
    private boolean scrollToBottom = true;
    /**
     * Mirrors onStart and onStop so setEnableTalk does not open a dialog while the screen is
     * stopped; onResume shows it on return instead.
     */
    private boolean isStop = false;
    /**
     * Set at the end of initWebView so settings, JavaScript bridges, the overlay click guard and
     * the cookie are applied only when the first letter is opened.
     */
    private boolean webViewInit = false;
    /**
     * Set by either onReceivedError and cleared in onPageStarted; onProgressChanged reads it at
     * full progress to decide whether the retry overlay stays.
     */
    private boolean isWebViewloadError = false;
    /**
     * Cover over the bottom bar; while it is shown it swallows taps with a toast and runs the
     * title loading animation.
     */
    private FrameLayout fl_bottomview_cover;
    private LoadingAnimText loadingAnimText;
    private SoftKeyBoardListener softKeyBoardListener;

    /**
     * Starts the screen with sessionId, sessionType, name and isGroup as extras; initData later
     * hands the whole extras bundle to presenter.handlerExtras.
     */
    public static void launch(Context c, String sessionId, String sessionType, String name, boolean isGroup) {
        Intent intent = new Intent(c, ChatDetailActivity.class);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("sessionType", sessionType);
        intent.putExtra("name", name);
        intent.putExtra("isGroup", isGroup);
        c.startActivity(intent);
    }

    /**
     * Runs when this instance is reused for another intent. It reloads only when both the current
     * and incoming session ids are non-empty. With a chatMsgId it keeps the current intent and
     * adds just that id, so the session extras stay as they were; without one the new intent
     * replaces the old. initData then rereads the extras and reloads, jumping to the message when
     * a chatMsgId is present.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d(TAG, "onNewIntent");
        String newSessionId = intent.getStringExtra("sessionId");
        LogUtils.e(TAG, "this sessionId " + this.sessionId + ", sessionId = " + newSessionId);
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(newSessionId)) {
            String msgId = intent.getStringExtra("chatMsgId");
            if (!TextUtils.isEmpty(msgId)) {
                Intent intentTmp = this.getIntent();
                intentTmp.putExtra("chatMsgId", msgId);
                this.setIntent(intentTmp);
            } else {
                this.setIntent(intent);
            }
            this.initData();
        }
    }

    /**
     * 监听软键盘弹出，弹出时按需滚动到底部
     */
    private void setSoftKeyBoardListener() {
        // Guarded so repeated initData calls from onNewIntent still register a single listener;
        // onDestroy removes it.
        if (softKeyBoardListener == null) {
            softKeyBoardListener = SoftKeyBoardListener.setListener(ChatDetailActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    // Skipped while a quote is being composed, because showQuote clears the flag
                    // to keep the list in place.
                    if (scrollToBottom) {
                        scrollToBottom();
                    }
                    // Closes the voice panel and the menu whenever the keyboard appears, so only
                    // one of them takes the bottom area.
                    doVoiceVisable();
                }

                @Override
                public void keyBoardHide(int height) {
                }
            });
        }
    }

    /**
     * 不同类型下的按钮
     *
     * @param sessionType
     */
    public void setViewBySessionType(String sessionType) {
        // Only the SERVICE session type hides the whole bottom bar; every other value, null
        // included, shows it.
        boolean isCustomerService = "SERVICE".equals(sessionType);

        chatDetailBottomView.setVisibility(isCustomerService ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setBottomCoverEnable(boolean isEnable) {
        // loadingAnimText is assigned only by setSessionName and setSessionNameAndSubjects, so one
        // of them has to have run before the cover is toggled.
        if (fl_bottomview_cover != null) {
            fl_bottomview_cover.setVisibility(isEnable ? View.VISIBLE : View.GONE);
            // The click listener is removed when the cover hides, so a hidden cover holds no
            // handler and only a visible one shows the loading toast.
            fl_bottomview_cover.setOnClickListener(isEnable ? v -> {
                ToastUtil.showToastMessage(getString(com.xh.arespunc.R.string.weak_loading_tip));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } : null);
            if (isEnable) {
                loadingAnimText.startLoading();
            } else {
                loadingAnimText.finishLoading();
            }
        }
    }

    @Override
    public void setGroupCameraStatus(boolean isClickCamera) {
        ivCamera.setVisibility(isClickCamera ? View.VISIBLE : View.GONE);
    }

    /**
     * isEnable means the group mute is on: each input control receives its negation, so true
     * disables text, note, menu and voice together, and the tip text is set before
     * setUserShieldStatus shows it.
     */
    @Override
    public void setGroupShield(boolean isEnable) {
        txtTipShield.setText(com.xh.arespunc.R.string.chat_group_shield);
        setUserShieldStatus(!isEnable);
        setIvNoteStatus(!isEnable);
        ivChooseImg.setEnabled(!isEnable);
        ivVoice.setEnabled(!isEnable);
    }

    @Override
    public void showOwnerShield(boolean hasGroupShield) {
        // Shows the unmute entry when the group has a mute; the click listener is attached even
        // when the entry is hidden.
        this.tv_group_shield.setVisibility(hasGroupShield ? View.VISIBLE : View.GONE);
        tv_group_shield.setOnClickListener(v -> {
            cancelShield();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 取消禁言
     */
    private void cancelShield() {
        // Builds a confirm dialog from a shared layout and stores it in both buttons' tags; only
        // the confirm button asks the presenter to lift the mute, and both buttons dismiss.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_view_exit_group, null);
        AlertDialog alertDialog = showFillDialog(view);

        WidthDensityTextView cancel_btn = view.findViewById(com.xh.xhcore.common.R.id.ok);
        cancel_btn.setTag(alertDialog);
        WidthDensityTextView sure_btn = view.findViewById(com.xh.xhcore.common.R.id.tv_exit_group_confirm);

        WidthDensityTextView dialog_content = view.findViewById(R.id.dialog_content);
        dialog_content.setText("确定要取消禁言吗？");

        sure_btn.setTag(alertDialog);
        cancel_btn.setOnClickListener(v -> {
            alertDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        sure_btn.setOnClickListener(v -> {
            presenter.cancelShield();
            alertDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void groupHasDeleted() {
        // Closing the screen is the whole response; the groupDisbanded event shows its toast
        // before calling this.
        this.finish();
    }

    @Override
    public void msgDeleteUpdateUI() {
        // Called after a successful delete: hides the progress started in handleDeleteMsg, lets
        // the adapter drop the deleted rows, clears the selection and restores the input bar.
        hideProcessBar("");
        if (chatMsgListAdapter != null) {
            chatMsgListAdapter.updateItemMsgDelete();
            chatMsgListAdapter.selectedClear();
            updateUiByAdapterType(false);
        }
    }

    @Override
    public void saveImageComplete() {
        // Leaves multi-select after saving images: adapter back to the normal type, selection
        // cleared, input bar restored.
        hideProcessBar("");
        if (chatMsgListAdapter != null) {
            chatMsgListAdapter.setType(ChatMsgListAdapter.ADAPTER_TYPE_NORMAL);
            chatMsgListAdapter.selectedClear();
            updateUiByAdapterType(false);
        }
    }

    @Override
    public void msgDeleteFail(String message) {
        // Same cleanup as the success path, so the selection does not survive a failed delete; the
        // error text goes to a toast.
        hideProcessBar("");
        ToastUtil.showToastMessage(message);
        if (chatMsgListAdapter != null) {
            chatMsgListAdapter.selectedClear();
            chatMsgListAdapter.updateItemMsgDelete();
            updateUiByAdapterType(false);
        }
    }

    @Override
    public void checkShowReadPermissionComplete(boolean result) {
        // Parents get read receipts whatever the server answered; a false result does not switch
        // them off here, it only skips the refresh.
        result = result || isParents(); //如果是家长，也有已读未读的权限
        if (chatMsgListAdapter != null && result) {
            chatMsgListAdapter.setShowRead(result);
            chatMsgListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setEnableTalk(boolean isEnableTalk) {
        // When chat becomes disabled while the screen is stopped, the dialog waits for onResume,
        // which checks enableTalk again.
        enableTalk = isEnableTalk;
        if (!enableTalk && !isStop) {
            showDisableTalkTip();
        }
    }

    @Override
    public boolean isNeedScrollToBottom(ChatMsg msg) {
        // Tells the presenter whether a new message may scroll the list. If the last visible row
        // is not the adapter's last row, the message is queued in newChatMsgList, which raises the
        // badge, and false is returned. Example: with 50 rows and row 40 last visible the message
        // is queued; with row 49 visible the answer is true. A missing or non-linear layout
        // manager also returns true.
        if (recycleChatMsgList.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycleChatMsgList.getLayoutManager();
            if (linearLayoutManager != null) {
                if (linearLayoutManager.findLastVisibleItemPosition() != chatMsgListAdapter.getItemCount() - 1) {
                    newChatMsgList.add(msg);
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void guideVisible() {
        // Hides the edit button; for students it forces the voice button on at full alpha and
        // recomputes whether the menu button has any entries to show.
        if (editChat != null) editChat.setVisibility(View.GONE);
        if (RoleManager.isStudent()) {
            if (ivVoice != null) {
                ivVoice.setVisibility(View.VISIBLE);
                ivVoice.setEnabled(true);
                ivVoice.setAlpha(1f);
                ivChooseImg.setVisibility(showChooseImg() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void initView() {
        // Registers with EventBus here and unregisters in onDestroy, so the subscriber methods
        // only receive events while this activity exists.
        super.initView();

        EventBus.getDefault().register(this);
        // Back image, left text and right image come from the title bar; the left text is preset
        // to the multi-select cancel label and colour.
        btnBack = titleBar.getLeftImage();
        tvCancel = titleBar.getLeftText();
        tvCancel.setText("取消");
        tvCancel.setTextColor(ContextCompat.getColor(this, R.color.color_black_1));
        // Custom centre view holding the name, loading dots, silent mark, subjects and full-name
        // button; later setters look these up through the fields bound from it.
        View rootView = LayoutInflater.from(this).inflate(R.layout.layout_custom_title_chat_detail, titleBar, false);
        titleBar.setCenterCustomView(rootView);
        btnBack.setOnClickListener(this);
        editChat = titleBar.getRightImage();
        editChat.setOnClickListener(this);
        ivCancelTop.setOnClickListener(this);
        // Only teachers see the unpin button; INVISIBLE keeps its space in the layout for everyone
        // else.
        ivCancelTop.setVisibility(RoleManager.isTeacher() ? View.VISIBLE : View.INVISIBLE);
        chatName = rootView.findViewById(R.id.chat_name);
        tv_loading_points = rootView.findViewById(R.id.tv_loading_points);
        ivSilentMark = rootView.findViewById(R.id.iv_silent_mark);
        tvSubjects = rootView.findViewById(R.id.tv_subjects);
        ivHideName = rootView.findViewById(R.id.iv_hide_name);
        ivRecordImg = findViewById(R.id.ivRecordImg);
        fl_bottomview_cover = findViewById(R.id.fl_bottomview_cover);
        // Students start without the menu button; studentJurisdictionOper and guideVisible decide
        // later whether it comes back.
        if (RoleManager.isStudent()) {
            ivChooseImg.setVisibility(View.GONE);
        }
        // The AI answer action in the multi-select bar appears only with AI permission from
        // PermissionUtil.
        clDayi.setVisibility(PermissionUtil.INSTANCE.isHasAiPermission() ? View.VISIBLE : View.GONE);
        // Loading starts here, after the title views exist but before the badge observer and
        // scroll listener are attached.
        initData();

        // Badge follows the queue size: zero hides it, any other count shows it.
        newChatMsgList.observe(ChatDetailActivity.this, data -> {
            showNewChatCount(data.size());
        });

        recycleChatMsgList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recycleChatMsgList.getLayoutManager();
                if (layoutManager == null || !(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition >= 0) {
                    ChatMsg chatMsg = chatMsgListAdapter.getMsgList().get(lastVisibleItemPosition);
                    if (newChatMsgList.judgeIsExit(chatMsg)) {
                        newChatMsgList.clearAll();
                    }
                }
            }
        });

        // Order matters: the old divider is removed, the new one is placed using the queue's first
        // message, and only then does scrollToBottom empty the queue; clearing first would leave
        // addNewMsgTip without a message to place the divider above.
        cdNewCount.setOnClickListener(v -> {
            removeNewMsgTip();
            addNewMsgTip();
            scrollToBottom();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Passing null to msgQuote asks the presenter to drop the current quote.
        iv_quote_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgQuote(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });



        // Runs initAlbum(true) up front only when PermissionHelper.checkPermission(1) passes; the
        // photo menu entry calls it again after its own permission request.
        if (PermissionHelper.Companion.checkPermission(1)) {
            initAlbum(true);
        }
    }

    /**
     * Finds the divider by reference, scanning from the end, and removes it with a matching
     * notifyItemRemoved; nothing happens before the divider has been built or when it is no longer
     * in the list.
     */
    private void removeNewMsgTip() {
        if (newMsgTipChat == null) return;

        List<ChatMsg> chatMsgList = chatMsgListAdapter.getMsgList();
        if (chatMsgList == null) return;
        int removePos = -1;
        for (int k = chatMsgList.size() -1; k >=0; k--) {
            if (chatMsgList.get(k) == newMsgTipChat) {
                removePos = k;
                break;
            }
        }
        if (removePos != -1) {
            chatMsgList.remove(removePos);
            chatMsgListAdapter.notifyItemRemoved(removePos);
        }
    }

    /**
     * Builds the divider once as an EXTEND_MSG whose JSON body carries the NEW_MSG_TIP marker,
     * then inserts it just above the first queued message. Example: a first queued message at
     * index 45 puts the divider at 45 and shifts that message to 46. Nothing is inserted when the
     * queue is empty or its first message is no longer in the list.
     */
    private void addNewMsgTip() {
        if (newMsgTipChat == null) {
            newMsgTipChat = ChatMsgHelper.obtainChatMsg(0);
            ExtendChatMsgBean extendChatMsgBean = new ExtendChatMsgBean("NEW_MSG_TIP", "以下为新消息");
            String contentStr = GsonUtil.toJsonStr(extendChatMsgBean);
            newMsgTipChat.setContent(contentStr);
            newMsgTipChat.setType("EXTEND_MSG");
        }

        if (newChatMsgList.getFirstMsg() == null) return;
        ChatMsg firstChatMsg = newChatMsgList.getFirstMsg();
        List<ChatMsg> chatMsgList = chatMsgListAdapter.getMsgList();
        if (chatMsgList == null) return;
        int removePos = chatMsgList.indexOf(firstChatMsg);
        if (removePos != -1) {
            chatMsgList.add(removePos, newMsgTipChat);
            chatMsgListAdapter.notifyItemInserted(removePos);
        }
    }

    /**
     * Shared by initView and onNewIntent. The extras go to the presenter first, because the
     * session type, name and id used right after are read back from the presenter. With a
     * chatMsgId extra the records around that message load; without one the latest messages load.
     */
    private void initData() {
        presenter.handlerExtras(getIntent().getExtras());
        setBottomCoverEnable(true);
        setViewBySessionType(presenter.getSessionType());
        presenter.initAudioRecord();
        initAdapter();
        presenter.checkShowReadPermission();
        /*过滤软键盘回车事件*/
        StringUtils.removeBlankFilter(etMsgInput);
        //显示缓存输入内容
        showInputCache();
        // Every edit toggles the send button and passes the text to saveInputContentCache, which
        // is what showInputCache later reads back as the draft.
        etMsgInput.addTextChangedListener(new AbstractTextChangeListener() {
            @Override
            public void afterChange(String editable) {
                boolean flag = TextUtils.isEmpty(editable);
                sendMsg.setDisable(flag);
                if (presenter != null)
                    presenter.saveInputContentCache(editable);
            }
        });
        // The layout listener keeps the list's bottom margin in step with the input bar, and the
        // touch listener drives the hold-to-record gesture.
        inputLayout.addOnLayoutChangeListener(this);
        ivRecordImg.setOnTouchListener(this);
        checkUserShieldAndNoteShield();

        String chatMsgId = getIntent().getStringExtra("chatMsgId");
        if (!TextUtils.isEmpty(chatMsgId)) {
            // The chatMsgId is split on underscores and its second part is read as the time handed
            // to loadChatRecords. Example: m_12345 loads around 12345; m_abc falls to the -1
            // default and loads nothing, and an id without an underscore is skipped.
            String[] split = chatMsgId.split("_");
            if (split.length >= 2) {
                long time2Ms = NumberUtil.INSTANCE.toLong(split[1], -1L);
                if (time2Ms != -1L) {
                    presenter.loadChatRecords(time2Ms);
                }
            }
        } else {
            presenter.getMsgs();
        }
        // Shows the history loading indicator at the top until hideRefreshView or
        // invisibleRefreshView hides it.
        showTopLoadingMoreProcess();
        setSoftKeyBoardListener();
    }


    @Override
    public void sessionInvalid(ChatMsg chatMsg) {
        // Locks every input, shows the invalid-invite tip in place of the mute tip, then drops the
        // triggering message from the list.
        etMsgInput.setEnabled(false);
        setIvNoteStatus(false);
        ivChooseImg.setEnabled(false);
        ivVoice.setEnabled(false);
        txtInvalid.setVisibility(View.VISIBLE);
        txtTipShield.setVisibility(View.GONE);
        removeInvalidMsg(chatMsg);
    }

    private void removeInvalidMsg(ChatMsg chatMsg){
        // Matches by id rather than by reference, since the message passed in may be a different
        // object than the row; only the first match is removed.
        List<ChatMsg> mChatUIMsgList = chatMsgListAdapter.getMsgList();
        if (mChatUIMsgList != null && mChatUIMsgList.size() > 0){
            int pos = -1;
            for (int i = 0; i < mChatUIMsgList.size(); i ++) {
                ChatMsg msg = mChatUIMsgList.get(i);
                if (msg != null && TextUtils.equals(msg.getId(), chatMsg.getId())) {
                    pos = i;
                    break;
                }
            }

            if (pos > -1){
                chatMsgListAdapter.deleteItemMsg(pos);
            }
        }
    }



    /**
     * stackFromEnd keeps short conversations anchored at the bottom of the list; the global layout
     * listener lets fixRecycleWrapBug adjust the height after every layout. A new adapter replaces
     * the old one each time initData runs.
     */
    private void initAdapter() {
        chatMsgListAdapter = new ChatMsgListAdapter(this,presenter.getName());
        chatMsgListAdapter.setiMsgOperation(this);
        chatMsgListAdapter.setiMsgReadClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ChatDetailActivity.this);
        layoutManager.setStackFromEnd(true);
        recycleChatMsgList.setLayoutManager(layoutManager);
        recycleChatMsgList.getViewTreeObserver().addOnGlobalLayoutListener(this);
        recycleChatMsgList.setAdapter(chatMsgListAdapter);
        recycleChatMsgList.setRecycleOnScrollCall(this);
        recycleChatMsgList.setiTouchDispatchCall(this);
        chatMsgListAdapter.notifyDataSetChanged();
    }

    /*展示输入框输入的缓存内容*/
    private void showInputCache() {
        // The draft key is session id plus user id plus draft, so drafts are kept per session and
        // per account. An empty draft clears the field and disables send.
        String cacheInputContent = (String) SharedPreferencesUtils.getParam(this, presenter.getSessionId() + UserInfo.getUserId() + "draft", "");
        if (!TextUtils.isEmpty(cacheInputContent)) {
            etMsgInput.setText(cacheInputContent);
            sendMsg.setDisable(false);
        } else {
            etMsgInput.setText("");
            sendMsg.setDisable(true);
        }
    }

    @Override
    public void setIvNoteStatus(boolean isShow) {
        // A disabled note button stays visible but faded to alpha 0.2.
        if (ivNote != null) {
            ivNote.setEnabled(isShow);
            ivNote.setAlpha(isShow ? 1f : 0.2f);
        }
    }

    @Override
    public void setUserShieldStatus(boolean isShow) {
        // isShow true means not muted: tip hidden and input enabled. A mute also hides the
        // invalid-invite tip, so only the mute tip is left.
        if (txtTipShield != null && etMsgInput != null) {
            txtTipShield.setVisibility(isShow ? View.GONE : View.VISIBLE);
            etMsgInput.setEnabled(isShow);
        }

        if (txtInvalid != null) {
            if (!isShow) {
                txtInvalid.setVisibility(View.GONE);
            }
        }

        if (ivChooseImg != null){
            ivChooseImg.setEnabled(isShow);
        }
    }

    private void showNewChatCount(int count) {
        // Example: a count of 3 shows 3条新消息; 0 hides the card.
        if (count > 0) {
            cdNewCount.setVisibility(View.VISIBLE);
            tvNewCount.setText(count + "条新消息");
        } else {
            cdNewCount.setVisibility(View.GONE);
        }
    }

    private void checkUserShieldAndNoteShield() {
        //获取该学生OA权限
        if (RoleManager.isStudent()) {
            // Students ask the presenter through a callback; the OA flag becomes true only when
            // the returned list contains OA, and the progress bar hides at that point. The other
            // three flags are read directly from PermissionUtil.
            presenter.isAllowOA(new PermissionCallback() {
                @Override
                public void onNext(List<String> data) {
                    isAllowOA = data.contains("OA");
                    hideProcessBar("");
                }
            });
        }
        //是否允许OA中的权限
        isAllowAllOA = PermissionUtil.INSTANCE.isHasPermission("OA");
        //是否允许OA中的拍照
        isAllowOACamera = PermissionUtil.INSTANCE.isHasPermission("OA_CAMERA");
        //是否允许聊天中的拍照
        isAllowCamera = PermissionUtil.INSTANCE.isHasPermission("CHAT_CAMERA");
    }

    @Override
    public ChatDetailPresenter initPresenter() {
        return new ChatDetailPresenter(this);
    }

    @Override
    protected void onResume() {
        // Each return to the screen refreshes permissions, shows the disabled-chat dialog again if
        // needed, clears the unread count, resumes the forward check paused in onPause, and calls
        // presenter.checkShield and checkDisturbing again.
        super.onResume();
        /*获取页面权限*/
        presenter.getAllPermission();
        if(!enableTalk) showDisableTalkTip();
        clearUnReadMsgList();
        presenter.chooseImgParamInit();
        if (checkForwardResTask != null){
            checkForwardResTask.request();
        }
        platformPermission();
        presenter.checkShield();
        presenter.checkDisturbing();
    }

    /**
     * 监听相册权限
     */
    private void platformPermission() {
        // Only for non-teachers with the menu open: photo shows when isPhotoShow passes and the
        // partner is a teacher with CHAT_PHOTO or family with CHAT_PHOTO_FAMILY; when isPhotoShow
        // fails the entry is hidden.
        if (rlMenus != null) {
            if (rlMenus.getVisibility() == View.VISIBLE && !UserInfo.isTeacher()) {
                if(isPhotoShow()) {
                    boolean isAllowFamily = presenter.hasFamilyRelation(sessionId);
                    if ((presenter.isTeacher(sessionId) && PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_PHOTO")) || (isAllowFamily && PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_PHOTO_FAMILY"))) {
                        txtPhoto.setVisibility(View.VISIBLE);
                    }
                }else{
                    txtPhoto.setVisibility(View.GONE);
                }
            }
        }
    }

    private boolean isPhotoShow() {
        // The platform flag applies only when the named app's version name contains .C; any other
        // version name allows photos. Example: 3.2.C1 returns the platform flag, 3.2.1 returns
        // true.
        boolean isPhotoShow = CPVDControlAppManager.isPhotoShow(this,false);
        Log.d("xhhyj","平台相册权限:" + isPhotoShow);
        String version = Util.getVersionName(this,"com.xh.zhitongyunstu");
        Log.d("xhhyj","versionName:" +version);
        if(version.contains(".C")){
            return isPhotoShow;
        }
        return true;
    }


    /**
     * 进入详情页面的时候对该会话的未读消息数量清空处理
     */
    private void clearUnReadMsgList() {
        // Clears the session's unread count and confirms the messages as read through the
        // presenter; also called for each new message received in this session.
        presenter.clearUnReadMsgCount();
        presenter.confirmReadMsg();
    }


    @Override
    protected void onPause() {
        // Stops voice playback and pauses the forward check; onResume restarts the check.
        super.onPause();
        presenter.destoryVoicePlay();
        if (checkForwardResTask != null){
            checkForwardResTask.stop();
        }
    }

    @Override
    public void onClick(View v) {
        // Back and edit are matched by id before the switch, and the switch still runs afterwards.
        // Tracking is recorded at the end for every branch that breaks, while the early returns
        // record it themselves.
        if (v.getId() == btnBack.getId()) {
            // If onBackPressed throws, finish still closes the screen.
            try {
                onBackPressed();
            } catch (Exception e) {
                finish();
            }
        } else if (v.getId() == editChat.getId()) {
            // Relies on setEditGroupVisibleStatus having stored a Boolean in the edit button's
            // tag.
            boolean isEditor = (boolean) v.getTag();
            presenter.onEditorSession(isEditor, this);
            resetMenuAndVoice();
        }
        switch (v.getId()) {
            case R.id.txt_online_answer:
                DataCollectionUtil.setBury(0, "10230", null);
                // Teachers always pass; students need the OA flag filled in by
                // checkUserShieldAndNoteShield, otherwise a toast says the feature is not open.
                if (isAllowOA || UserInfo.isTeacher()) {
                    startOnlineAnswer(this);
                } else
                    ToastUtil.showToastMessage("在线答疑暂未开启");
                break;
            case R.id.txt_voice_call:
                //语音通话
                requestPermission(4, () -> {
                    if (RoleManager.isStudent() && presenter.isParents()) {
                        voiceCall(sessionId, false);
                    } else if (RoleManager.isStudent()) {
                        presenter.isGuideTea();
                    }
                    return null;
                });
                break;
            case R.id.txt_camera:
                // Teachers use presenter.openCamera; everyone else must be online and goes to
                // presenter.openCustomCamera.
                requestPermission(2, () -> {
                    if (UserInfo.isTeacher()) {
                        presenter.openCamera(this);
                    } else {
                        if (!NetWorkUtil.isNetWorkEnable(this) && !UserInfo.isTeacher()) {
                            ToastUtil.showToastMessage("当前处于离线状态，不能发送消息。");
                            Log.d("xhhyj", "当前处于离线状态，不能发送消息。");
                            return null;
                        }
                        DataCollectionUtil.setBury(0, "10235", null);
                        presenter.openCustomCamera(this);
                    }
                    return null;
                });
                break;
            case R.id.txt_video:
                requestPermission(3, () -> {
                    startActivity(new Intent(this, CameraCaptureVideoActivity.class));
                    return null;
                });

                break;
            case R.id.txt_document:
                // Students get no action; teachers open a web page whose address comes from
                // XHMicroServer.getActualIp for the WEB002011 key.
                if (RoleManager.isStudent()) {
                    break;
                }
                AgentWebActivity.Companion.toWeb(this, XHMicroServer.getInstance().getActualIp("WEB002011") + "/index.html#/pages/responseSendFile");
                break;
            case R.id.ivNote:
            case R.id.txt_note://笔记
                // Offline non-teachers are stopped before the editor opens; the editor's result
                // comes back under START_NOTE, and any pending quote is dropped.
                if (!NetWorkUtil.isNetWorkEnable(this) && !UserInfo.isTeacher()) {
                    ToastUtil.showToastMessage("当前处于离线状态，不能发送消息。");
                    Log.d("xhhyj", "当前处于离线状态，不能发送消息。note");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent noteIntent = new Intent(this, NoteActivity.class);
                noteIntent.putExtra("sessionId", presenter.getSessionId());
                startActivityForResult(noteIntent, START_NOTE);
                presenter.msgQuote(null);
                break;
            case R.id.txt_photo:
                // The album is prepared with initAlbum before presenter.openAlbum opens it, both
                // after requestPermission(1) succeeds.
                requestPermission(1, () -> {
                    initAlbum(true);
                    presenter.openAlbum(this);
                    return null;
                });
                break;
            case R.id.send_msg:
                // Offline non-teachers get a toast and keep their text. Otherwise the text is
                // sent, the field is cleared, which passes an empty draft to saveInputContentCache
                // through the watcher, and the quote is dropped.
                if (!NetWorkUtil.isNetWorkEnable(this) && !UserInfo.isTeacher()) {
                    ToastUtil.showToastMessage("当前处于离线状态，不能发送消息。");
                    Log.d("xhhyj", "当前处于离线状态，不能发送消息。msg");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                presenter.sendTextMsg(etMsgInput.getText().toString());
                etMsgInput.setText("");
                presenter.msgQuote(null);
                break;
            case R.id.et_msg_input:
                doVoiceVisable();
                break;
            case R.id.ivCamera://拍照
                requestPermission(2, () -> {
                    DataCollectionUtil.setBury(0, "10235", null);
                    presenter.getGroupStatusInfo(true, this);
                    presenter.msgQuote(null);
                    return null;
                });
                break;
            case R.id.ivChooseImg: //展开其他选项
                presenter.hideKeyBoard(this);
                presenter.msgQuote(null);
                showMenus();
                break;

            case R.id.ivVoice:
                // Permission is requested only when opening the panel; closing it needs none.
                if (rlRecordVoiceLayout.getVisibility() == View.GONE) {
                    //语音
                    requestPermission(4, () -> {
                        ivVoiceClick();
                        return null;
                    });
                } else {
                    ivVoiceClick();
                }
                break;
            case R.id.cancel_delete: //取消删除
                ((AlertDialog) v.getTag()).dismiss();
                break;
            case R.id.cl_tra: //转发
                // Accepts 1 to 20 selected messages. Voice messages are skipped, each with a
                // toast, and the rest are forwarded. Example: 3 selected including one voice
                // message forwards 2; 21 selected forwards none.
                if (chatMsgListAdapter == null) {
                    break;
                }
                if (chatMsgListAdapter.getSelectedMsgList().isEmpty()) {
                    ToastUtil.showToastMessage("请先选择要转发的消息");
                    break;
                }
                if (chatMsgListAdapter.getSelectedMsgList().size() > 20) {
                    ToastUtil.showToastMessage("最多选择20条要转发的消息");
                    break;
                }
                List<ChatMsg> selectedMsgList = chatMsgListAdapter.getSelectedMsgList();
                List<ForwardMsgBean> list = new ArrayList<>();
                for (ChatMsg chatMsg : selectedMsgList) {
                    if (chatMsg.getType().equals("GROUP_AUDIO") || chatMsg.getType().equals("SINGLE_AUDIO")) {
                        ToastUtil.showToastMessage("语音不可转发");
                        continue;
                    }
                    list.add(ForwardMsgBean.Companion.build(chatMsg));
                }
                if (list.size() > 0) {
                    MsgForWardActivity.launcher(this, list);
                }
                break;
            case R.id.cl_tra_merge://选择并合并转发
                // Only text, image and file messages go into a merged record, and the count is
                // checked after filtering. Example: 25 selected with 22 text messages fails the
                // limit of 20; 4 voice messages alone leave 0 and show the type-only message.
                if (chatMsgListAdapter == null) {
                    break;
                }
                if (chatMsgListAdapter.getSelectedMsgList().isEmpty()) {
                    ToastUtil.showToastMessage("请先选择要转发的消息");
                    break;
                }
                List<ChatMsg> selectedHistoryList = new ArrayList<>();
                for (ChatMsg chatMsg : chatMsgListAdapter.getSelectedMsgList()) {
                    if (TextUtils.equals("SINGLE_TEXT", chatMsg.getType())
                            || TextUtils.equals("GROUP_TEXT", chatMsg.getType())
                            || TextUtils.equals("SINGLE_IMAGE", chatMsg.getType())
                            || TextUtils.equals("GROUP_IMAGE", chatMsg.getType())
                            || TextUtils.equals("SINGLE_RES", chatMsg.getType())
                            || TextUtils.equals("GROUP_RES", chatMsg.getType())
                    ) {
                        selectedHistoryList.add(chatMsg);
                    }
                }

                if (selectedHistoryList.size() > 20 || selectedHistoryList.size() == 0) {
                    showMultipleToast(selectedHistoryList.size() > 0 ? "合并转发只支持文字、图片、文件，请选择20条以内的记录" : "合并转发只支持文字、图片、文件");
                    break;
                }

                // The filter dialog appears even when nothing was dropped; only confirming builds
                // the record and leaves multi-select.
                showFilterDialog("合并转发只支持文字、图片、文件，其他类型消息将被过滤", new Callback() {
                    @Override
                    public void onNext() {
                        HistoryChatMsgBean historyChatMsgBean = new HistoryChatMsgBean();
                        if (presenter.isGroupChat()) {
                            // The title names the group or the partner with the kept count, e.g. 5
                            // kept messages in a single chat give the partner name followed by
                            // 的5条聊天记录.
                            historyChatMsgBean.setTitle("来自群聊的" + selectedHistoryList.size() + "条聊天记录");
                        } else {
                            historyChatMsgBean.setTitle(presenter.getName() + "的" + selectedHistoryList.size() + "条聊天记录");
                        }
                        List<HistoryChatMsgBean.HistoryMsgBean> list = new ArrayList<>();
                        for (ChatMsg chatMsg : selectedHistoryList) {
                            HistoryChatMsgBean.HistoryMsgBean msgBean = new HistoryChatMsgBean.HistoryMsgBean();
                            // A missing or throwing contact lookup leaves the name unset instead
                            // of aborting the batch.
                            try {
                                if (chatMsg.getContact() != null) {
                                    msgBean.setName(chatMsg.getContact().getName());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            HistoryChatMsgBean.ChatMsgHistoryBean bean = new HistoryChatMsgBean.ChatMsgHistoryBean();
                            bean.setType(chatMsg.getType());
                            bean.setContent(chatMsg.getContent());
                            bean.setCreatedTime(chatMsg.getCreatedTime());
                            bean.setFromId(chatMsg.getFromId());
                            msgBean.setChatMsg(bean);
                            list.add(msgBean);
                        }
                        historyChatMsgBean.setHistories(list);
                        // The record type follows the chat kind: GROUP_HISTORY_MESSAGE for groups,
                        // SINGLE_HISTORY_MESSAGE otherwise, and the current session id goes along.
                        MsgForWardActivity.launcher(
                                ChatDetailActivity.this,
                                presenter.isGroupChat() ? "GROUP_HISTORY_MESSAGE" : "SINGLE_HISTORY_MESSAGE",
                                historyChatMsgBean, sessionId);
                        if (chatMsgListAdapter != null) {
                            chatMsgListAdapter.selectedClear();
                            updateUiByAdapterType(false);
                            chatMsgListAdapter.setType(ChatMsgListAdapter.ADAPTER_TYPE_NORMAL);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
                break;

            case R.id.cl_del: //删除
                // Needs a non-empty selection; handleDeleteMsg asks for confirmation before
                // anything is removed.
                if (chatMsgListAdapter == null) {
                    break;
                }
                if (chatMsgListAdapter.getSelectedMsgList().isEmpty()) {
                    ToastUtil.showToastMessage("请先选择要删除的消息");
                    break;
                }
                handleDeleteMsg();
                break;
            case R.id.cl_save://保存
                // Only the selected image messages are saved; a selection without images shows a
                // toast and leaves multi-select active.
                List<ChatMsg> saveList = getSelectedImageChaMsgs();
                if (saveList.size() <= 0) {
                    ToastUtil.showToastMessage("请选中图片");
                    break;
                }
                presenter.saveImageChaMsgs(saveList);
                break;

            case R.id.cl_dayi: //AI答疑
                // Same pattern as merge forward but only text and images qualify, with the same
                // limit of 1 to 20 after filtering.
                if (chatMsgListAdapter == null) {
                    break;
                }
                if (chatMsgListAdapter.getSelectedMsgList().isEmpty()) {
                    ToastUtil.showToastMessage("请先选择要答疑的消息");
                    break;
                }
                List<ChatMsg> selectedAIMsgList = new ArrayList<>();
                for (ChatMsg chatMsg : chatMsgListAdapter.getSelectedMsgList()) {
                    if (TextUtils.equals("SINGLE_TEXT", chatMsg.getType())
                            || TextUtils.equals("GROUP_TEXT", chatMsg.getType())
                            || TextUtils.equals("SINGLE_IMAGE", chatMsg.getType())
                            || TextUtils.equals("GROUP_IMAGE", chatMsg.getType())) {
                        selectedAIMsgList.add(chatMsg);
                    }
                }
                if (selectedAIMsgList.size() > 20 || selectedAIMsgList.size() == 0) {
                    showMultipleToast(selectedAIMsgList.size() > 0 ? "AI答疑只支持文字、图片，请选择20条以内的记录" : "AI答疑只支持文字、图片");
                    break;
                }
                showFilterDialog("AI答疑只支持文字、图片，是否过滤其他类型的聊天记录", new Callback() {
                    @Override
                    public void onNext() {
                        Intent intent = new Intent(ChatDetailActivity.this, TeaAiQADetailActivity.class);
                        if (chatName != null) {
                            intent.putExtra("sessionName", chatName.getText().toString());
                        }
                        // The list is put into CacheHelper memory under a generated key and only
                        // the long key travels in the intent, so the receiving screen reads the
                        // messages back by that key.
                        final long key = CacheHelper.getInstance().generateKey();
                        CacheHelper.getInstance().addDataToMemory(key, selectedAIMsgList);
                        intent.putExtra("selectBeansKey", key);
                        intent.putExtra("FROM_TYPE", "FROM_CHAT");
                        startActivity(intent);
                        if (chatMsgListAdapter != null) {
                            chatMsgListAdapter.selectedClear();
                            updateUiByAdapterType(false);
                            chatMsgListAdapter.setType(ChatMsgListAdapter.ADAPTER_TYPE_NORMAL);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
                break;

            case R.id.cl_top_msg:
                // Looks up the pinned id among loaded rows; when found, POSITION_MSG is posted
                // with the index and the POSITION_MSG case scrolls there. When it is not loaded,
                // presenter.jumpToThisMsg runs if checkHasChatMsg passes, otherwise a toast says
                // it cannot be located.
                int topMsg = -1;
                for (int i = 0; i < getAdapterList().size(); i++) {
                    if (getAdapterList().get(i).getMsgId() == presenter.getTopMsgId()) {
                        ContextMessage.sendMsg("POSITION_MSG", i);
                        topMsg = i;
                        break;
                    }
                }
                if (topMsg == -1 && presenter.checkHasChatMsg()) {
                    presenter.jumpToThisMsg();
                } else if (topMsg == -1) {
                    ToastUtil.showToastMessage("无法定位对应消息");
                }
                break;
            case R.id.iv_cancel_top:
                // Opens the unpin dialog with message id 0.
                topMsgOrNot(false, 0);
                break;
            case R.id.confirm_delete: //确定删除
                // The session id is stored in a tag keyed by the button's own id and the dialog in
                // its default tag; this local shadows the sessionId field.
                String sessionId = (String) v.getTag(v.getId());
                presenter.deleteFriend(sessionId);
                ((AlertDialog) v.getTag()).dismiss();
                break;
            case R.id.tv_micro_class:
                // Micro-class recording needs the recorder app; CheckPkgExistHelper decides
                // whether it is installed.
                if (CheckPkgExistHelper.INSTANCE.isCwpMakerAppInstalled(this)) {
                    presenter.recordMicroClass();
                } else {
                    ToastUtil.showToastMessage("未安装录课宝");
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * A one-button alert despite the name; both the positive and the negative action dismiss it.
     */
    private void showMultipleToast(String str) {
        new XHAlertDialog(this).showNoNegativeDialog("", str, "确定", new XHAlertDialog.DialogActionListener() {
            @Override
            public void onReportAction(Dialog dialog) {

            }

            @Override
            public void onPositiveAction(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeAction(Dialog dialog) {
                dialog.dismiss();
            }
        }, true);
    }

    /**
     * The callback runs only on confirm, after the dialog is dismissed; cancel just closes it, and
     * onError is not called from here.
     */
    private void showFilterDialog(String str, Callback callback) {
        new XHAlertDialog(this).showNoTitleDialog(str, "取消", "确定", new XHAlertDialog.DialogActionListener() {
            @Override
            public void onReportAction(Dialog dialog) {

            }

            @Override
            public void onPositiveAction(Dialog dialog) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onNext();
                }
            }

            @Override
            public void onNegativeAction(Dialog dialog) {
                dialog.dismiss();
            }
        }, true);
    }

    /**
     * 切换录音布局的显示
     */
    private void ivVoiceClick() {
        // Toggles the panel and its icon, hides the keyboard, closes the menu if open, scrolls to
        // the last row and drops any quote.
        rlRecordVoiceLayout.setVisibility(rlRecordVoiceLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        ivVoice.setImageResource(rlRecordVoiceLayout.getVisibility() == View.VISIBLE ? R.drawable.chat_bar_mic_btn_sel : R.drawable.chat_bar_mic_btn_nor);
        presenter.hideKeyBoard(this);
        if (rlMenus != null && ivChooseImg != null) {
            if (rlMenus.getVisibility() == View.VISIBLE) {
                rlMenus.setVisibility(View.GONE);
                ivChooseImg.setImageResource(R.drawable.chat_bar_more_btn_nor);
            }
        }
        scrollToBottom();
        presenter.msgQuote(null);
    }


    @Override
    public void voiceCall(String uid, boolean isGroupChat) {
        // Proceeds only when getControlDialogTip returns null, meaning no control period applies
        // now; otherwise that method has already shown the dialog. uid and the user id are parsed
        // as long, so both must be numeric.
        if (getControlDialogTip() == null) {
            DataCollectionUtil.setBury(0, "10233", null);
            AgoraApiImpl instance = AgoraApiImpl.Companion.getInstance();
            SendVoiceParams sendVoiceParams = new SendVoiceParams(SendAgoraActivity2.class.getName(), Long.parseLong(uid),
                    chatName.getText().toString(),
                    Long.parseLong(UserInfo.getUserId()), 0, null, isGroupChat ? "GROUP" : "SINGLE");
            instance.launchSendVoice(this, sendVoiceParams, VoiceCallSignalingHelper.INSTANCE.getAudioCallBack());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendVoice(SendVoiceEvent event) {
        // Event-driven call for parent sessions with the same control-time gate; it always places
        // a SINGLE call to this session.
        if (RoleManager.isStudent() && presenter.isParents()) {
            if (getControlDialogTip() == null) {
                AgoraApiImpl.Companion.getInstance()
                        .launchSendVoice(this,
                                 new SendVoiceParams(SendAgoraActivity2.class.getName(),
                                         Long.parseLong(sessionId),
                                         chatName.getText().toString(),
                                         Long.parseLong(UserInfo.getUserId()), 0, null, "SINGLE"),
                                VoiceCallSignalingHelper.INSTANCE.getAudioCallBack());
            }
        }
    }


    private void handleDeleteMsg() {
        // Confirm shows progress and hands the selection to the presenter, whose answer comes back
        // as msgDeleteUpdateUI or msgDeleteFail. Cancel clears the selection only when the adapter
        // is not in multi-select, so an ongoing multi-select keeps its choices.
        new XHAlertDialog(this).showNoTitleDialog("删除后将不会出现在你的消息记录中", "取消", "确定", new XHAlertDialog.DialogActionListener() {
            @Override
            public void onReportAction(Dialog dialog) {

            }

            @Override
            public void onPositiveAction(Dialog dialog) {
                dialog.dismiss();
                showProcessBar("");
                presenter.deleteMsgList(chatMsgListAdapter.getSelectedMsgList());
            }

            @Override
            public void onNegativeAction(Dialog dialog) {
                if (chatMsgListAdapter != null && !chatMsgListAdapter.isMultiChoice()) {
                    chatMsgListAdapter.selectedClear();
                }
                dialog.dismiss();
            }
        }, true);
    }

    /**
     * Toggles the grid, then recomputes every entry. Teachers get document and micro-class.
     * Non-teachers lose photo, note and video; photo comes back with the partner photo rules,
     * camera follows the partner's CHAT_CAMERA or CHAT_CAMERA_FAMILY right, stays as is for
     * service and assistant sessions, is forced on for guides and off with ASSIST_CAMERA_DISABLE.
     * Offline hides notes for everyone, and the voice panel closes.
     */
    public void showMenus() {
        if (rlMenus != null && ivChooseImg != null) {
            if (rlMenus.getVisibility() == View.VISIBLE) {
                rlMenus.setVisibility(View.GONE);
                ivChooseImg.setImageResource(R.drawable.chat_bar_more_btn_nor);
            } else {
                rlMenus.setVisibility(View.VISIBLE);
                ivChooseImg.setImageResource(R.drawable.chat_bar_more_btn_sel);
            }
        }
        // Online answer is hidden without full OA rights, and in groups unless the group menu type
        // is ASSIST.
        if (!isAllowAllOA || (presenter.isGroupChat() && (TextUtils.isEmpty(sessionGroupMenuType) || !"ASSIST".equals(sessionGroupMenuType)))) {
            txtOnlineAnswer.setVisibility(View.GONE);
        }

        if (txtDocument != null) {
            txtDocument.setVisibility(UserInfo.isTeacher() ? View.VISIBLE : View.GONE);
        }
        if (tvMicroClass != null) {
            tvMicroClass.setVisibility(UserInfo.isTeacher() ? View.VISIBLE : View.GONE);
        }
        if (!UserInfo.isTeacher()) {
            txtPhoto.setVisibility(View.GONE);
            txtNote.setVisibility(View.GONE);
            txtVideo.setVisibility(View.GONE);
            // Students without OA see the entry at alpha 0.4 but can still tap it; onClick then
            // shows a toast.
            if (!isAllowOA && RoleManager.isStudent()) {
                txtOnlineAnswer.setAlpha(0.4f);
            }
            // Parents chatting with a non-teacher get the voice call entry and lose online answer
            // and camera; with a teacher only voice call is added.
            if (isParents()) {
                if (!presenter.isSelfTeacher()) {
                    ivChooseImg.setVisibility(View.VISIBLE);
                    txtVoiceCall.setVisibility(View.VISIBLE);
                    txtOnlineAnswer.setVisibility(View.GONE);
                    txtCamera.setVisibility(View.GONE);
                } else {
                    txtVoiceCall.setVisibility(View.VISIBLE);
                }
            }
            boolean isFamily = presenter.hasFamilyRelation(sessionId);
            boolean isChatTeacher = presenter.isTeacher(sessionId);
            if (isPhotoShow()) {
                if (isChatTeacher && PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_PHOTO") ||
                        isFamily && PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_PHOTO_FAMILY")) {
                    txtPhoto.setVisibility(View.VISIBLE);
                }
            } else {
                txtPhoto.setVisibility(View.GONE);
            }

            if (isChatTeacher && PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_CAMERA") ||
                    isFamily && PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_CAMERA_FAMILY")) {
                txtCamera.setVisibility(View.VISIBLE);
            } else if (RoleManager.isCustomServiceForStuTea(sessionId) || RoleManager.isAssistForStuTea(sessionId)) {
                // 客服/小助手会话保持当前状态
            } else {
                txtCamera.setVisibility(View.GONE);
            }
            if (presenter.isGuide()) {
                txtCamera.setVisibility(View.VISIBLE);
                txtVoiceCall.setVisibility(View.VISIBLE);
            }
            if (RoleManager.isAssistForStuTea(presenter.getSessionId()) && PermissionUtil.INSTANCE.isHasPermissionNew("ASSIST_CAMERA_DISABLE")) {
                txtCamera.setVisibility(View.GONE);
            }
        } else {
            if (PermissionUtil.INSTANCE.isHasPermissionNew("NOTE_DISABLE")) {
                txtNote.setVisibility(View.GONE);
            }
        }
        if (!NetWorkUtil.isNetWorkEnable(this)) {
            txtNote.setVisibility(View.GONE);
        }

        if (rlRecordVoiceLayout != null && ivVoice != null) {
            if (rlRecordVoiceLayout.getVisibility() == View.VISIBLE) {
                rlRecordVoiceLayout.setVisibility(View.GONE);
                ivVoice.setImageResource(R.drawable.chat_bar_mic_btn_nor);
            }
        }
    }

    /**
     * Mirrors the showMenus rules without touching views and answers whether at least one entry
     * would show, so callers hide the menu button when the grid would be empty. Example: a teacher
     * always gets true through document and camera; a parent chatting with a non-teacher gets true
     * through the voice call entry.
     */
    private boolean showChooseImg() {
        boolean showOA = false;         /*menu item-在线答疑*/
        boolean showCallback = false;   /*menu item-在线解答*/
        boolean showPhoto = false;      /*menu item-图片*/
        boolean showVideo = false;      /*menu item-视频*/
        boolean showDocument = false;   /*menu item-文档*/
        boolean showMicroClass = false; /*menu item-微课*/
        boolean showCamera = false;     /*menu item-拍照*/
        boolean showNote = false;       /*menu item-笔记*/
        boolean showVoice = false;      /*menu item-打电话*/
        // Online answer counts for full OA rights outside groups or in ASSIST groups; teachers
        // also count it with the student OA flag.
        if (isAllowAllOA && (!presenter.isGroupChat() || (!TextUtils.isEmpty(sessionGroupMenuType) && "ASSIST".equals(sessionGroupMenuType)))) {
            showOA = true;
        }
        showDocument = UserInfo.isTeacher();
        showMicroClass = UserInfo.isTeacher();
        if (UserInfo.isTeacher()) {
            showPhoto = true;
            showVideo = false;
            showNote = false;
            if (isAllowOA) {
                showOA = true;
            }
            showCallback = true; /*在线解答*/
            showCamera = true;
        } else {
            if (isParents()) {
                if (presenter.isSelfTeacher()) {
                    showVoice = true;
                    showCamera = true;
                } else {
                    showOA = false;
                    showVoice = true;
                    showCamera = false;
                }
            } else {
                showCamera = true;
            }
            showPhoto = false;
            showNote = false;
            showVideo = false;
            boolean isFamily = presenter.hasFamilyRelation(sessionId);
            boolean isChatTeacher = presenter.isTeacher(sessionId);
            if (isPhotoShow()) {
                if (isChatTeacher && PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_PHOTO") ||
                        isFamily && PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_PHOTO_FAMILY")) {
                    showPhoto = true;
                }
            } else {
                showPhoto = false;
            }

            // Camera follows the same partner rules as showMenus, including keeping the earlier
            // value for service and assistant sessions.
            if (isChatTeacher && PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_CAMERA") ||
                    isFamily && PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_CAMERA_FAMILY")) {
                showCamera = true;
            } else if (RoleManager.isCustomServiceForStuTea(sessionId) || RoleManager.isAssistForStuTea(sessionId)) {
                // 客服/小助手会话保持当前状态
            } else {
                showCamera = false;
            }

            // Guides always get camera and voice call, and the ASSIST_CAMERA_DISABLE check after
            // it can still remove camera.
            if (presenter.isGuide()) {
                showCallback = false;
                showCamera = true;
                showVoice = true;
            }
            if (RoleManager.isAssistForStuTea(presenter.getSessionId()) && PermissionUtil.INSTANCE.isHasPermissionNew("ASSIST_CAMERA_DISABLE")) {
                showCamera = false;
            }
        }
        return showOA || showCallback || showPhoto ||
                showVideo || showDocument || showMicroClass ||
                showCamera || showNote || showVoice;
    }

    private boolean isParents() {
        // A parent in this sense is a student-role account whose presenter reports parents, in a
        // session that is neither customer service nor assistant.
        return RoleManager.isStudent() &&
                presenter.isParents() &&
                !RoleManager.isCustomServiceForStuTea(presenter.getSessionId()) &&
                !RoleManager.isAssistForStuTea(presenter.getSessionId());
    }

    /**
     * 关闭菜单/录音布局,恢复默认状态
     */
    private void resetMenuAndVoice() {
        // Used before editing the session so both bottom panels close and their icons go back to
        // the normal state.
        if (rlMenus != null && ivChooseImg != null) {
            if (rlMenus.getVisibility() == View.VISIBLE) {
                rlMenus.setVisibility(View.GONE);
                ivChooseImg.setImageResource(R.drawable.chat_bar_more_btn_nor);
            }
        }
        if (rlRecordVoiceLayout != null && ivVoice != null) {
            if (rlRecordVoiceLayout.getVisibility() == View.VISIBLE) {
                rlRecordVoiceLayout.setVisibility(View.GONE);
                ivVoice.setImageResource(R.drawable.chat_bar_mic_btn_nor);
            }
        }
    }

    @Override
    public void setSessionName(String name) {
        // LoadingAnimText is rebuilt with the new name so later setBottomCoverEnable calls animate
        // the current title.
        chatName.setText(name);
        loadingAnimText = new LoadingAnimText(chatName, tv_loading_points, "加载中", name);
    }

    @Override
    public void setSessionNameAndSubjects(String name, String subjects, String fullName) {
        // Without a name, the full-name button and subjects are hidden. With one, tapping the
        // button shows fullName in a custom toast 96 dp below the top; subjects show only when
        // non-empty.
        if (chatName == null || tvSubjects == null || ivHideName == null) {
            return;
        }
        if (name != null && !TextUtils.isEmpty(name)) {
            chatName.setText(name);
            loadingAnimText = new LoadingAnimText(chatName, tv_loading_points, "加载中", name);
            ivHideName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast toast = new Toast(ChatDetailActivity.this);
                    View view = LayoutInflater.from(ChatDetailActivity.this).inflate(R.layout.toast_fullname_show, null);
                    TextView text = view.findViewById(R.id.tv_full_name);
                    text.setText(fullName);
                    toast.setView(view);
                    toast.setGravity(Gravity.TOP, 0, com.xh.common.util.ScreenUtils.dipToPX(96));
                    toast.show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (subjects != null && !TextUtils.isEmpty(subjects)) {
                tvSubjects.setText(subjects);
                tvSubjects.setVisibility(View.VISIBLE);
            }
        } else {
            ivHideName.setVisibility(View.INVISIBLE);
            tvSubjects.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setSessionType(final String sessionId, final String type) {
        // Forward checking starts only with both an id and a type; the task is built on the first
        // such call and later calls only request it again. The adapter is given the id and type
        // for its rows.
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(type)) {
            if (checkForwardResTask == null) {
                checkForwardResTask = new CheckForwardResTask(new CheckForwardResRunnable(sessionId, type));
            }
            checkForwardResTask.request();
        }
        this.sessionId = sessionId;
        this.sessionType = type;
        chatMsgListAdapter.setSessionId(this.sessionId);
        chatMsgListAdapter.setSessionType(this.sessionType);
        showChooseImg();
    }

    @Override
    public void setShowMsgReadScene(boolean show) {
        chatMsgListAdapter.setShowMsgReadScene(show);
        chatMsgListAdapter.notifyDataSetChanged();
    }

    @Override
    public void scrollToBottom() {
        // Jumps without animation to the last row and empties the unseen queue, which hides the
        // badge; an empty list returns early and keeps the queue.
        if (chatMsgListAdapter != null) {
            int lastPosition = ListUtils.lastPosition(chatMsgListAdapter.getMsgList());
            if (lastPosition == -1) {
                return;
            }
            recycleChatMsgList.scrollToPosition(lastPosition);
            newChatMsgList.clearAll();
        }
    }

    @Override
    public void onLoadRecord(List<ChatMsg> chatMsgs) {
        // Appends loaded records and marks each id in the exist map, then jumps to the chatMsgId
        // row if there is one. A null or empty batch changes nothing, not even the refresh view.
        if (chatMsgs != null && chatMsgs.size() > 0 && chatMsgListAdapter != null) {
            hideRefreshView();
            chatMsgListAdapter.addMsgList(chatMsgs);
            for (int i = 0; i < chatMsgs.size(); i++) {
                chatMsgListAdapter.getMsgExistMap().put(chatMsgs.get(i).getId(), true);
            }
            String chatMsgId = getIntent().getStringExtra("chatMsgId");
            if (!TextUtils.isEmpty(chatMsgId)) {
                int position = presenter.getChatMsgPosition(chatMsgListAdapter.getMsgList(), chatMsgId);
                if (position >= 0 && recycleChatMsgList != null) {
                    recycleChatMsgList.scrollToPosition(position);
                }
            }
        }
    }

    @Override
    public void onSendMsgBack(ChatMsg chatMsg) {
        // The message is appended and then announced with notifyItemInserted on its index,
        // which is size − 1.
        chatMsgListAdapter.getMsgList().add(chatMsg);
        int lastPosition = ListUtils.lastPosition(chatMsgListAdapter.getMsgList());
        chatMsgListAdapter.notifyItemInserted(lastPosition);
        scrollToBottom();
    }

    @Override
    public List<ChatMsg> getAdapterList() {
        // Returns the adapter's live list, so callers may edit it but must send a notify call;
        // without an adapter a fresh empty list comes back and changes to it are lost.
        if (this.chatMsgListAdapter != null) {
            return this.chatMsgListAdapter.getMsgList();
        } else {
            return new ArrayList<>();
        }
    }


    @Override
    public ConcurrentHashMap<String, Boolean> getMsgExistMap() {
        // Live map from the adapter; without an adapter a new empty map is returned and anything
        // put into it is lost.
        if (chatMsgListAdapter != null) {
            return chatMsgListAdapter.getMsgExistMap();
        }
        return new ConcurrentHashMap<>();
    }

    @Override
    public void notifyDataSetChanged() {
        chatMsgListAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyPosition(int position) {
        chatMsgListAdapter.notifyItemChanged(position);
    }

    @Override
    public void notifyInsertPosition(int position) {
        chatMsgListAdapter.notifyItemInserted(position);
    }

    @Override
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        // Scrolls only when the inserted range ends at the list end. Example: 30 rows, start 25,
        // count 5 scrolls; start 0, count 5 for older history does not.
        chatMsgListAdapter.notifyItemRangeInserted(positionStart, itemCount);

        if (chatMsgListAdapter.getMsgList() != null && chatMsgListAdapter.getMsgList().size() == positionStart + itemCount) {
            scrollToBottom();
        }
    }

    @Override
    public void notifyRemovePosition(int position) {
        chatMsgListAdapter.notifyItemRemoved(position);
    }

    @Override
    public void notifyRemove(int position) {
        chatMsgListAdapter.notifyItemRemoved(position);
    }

    @Override
    public void showMsg(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void setEditGroupVisibleStatus(boolean isVisible, boolean isEditGroup) {
        if (editChat != null) {
            editChat.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            editChat.setTag(isEditGroup);
        }
    }

    @Override
    public void onSendAddFriendReqSuccess() {
        showToastMessage(R.string.send_friend_request_already);
    }

    @Override
    public void onSendAddFriendReqFailed(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void onDeleteFriendFailed(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void showProcessBar(String msg) {
        // The msg argument is not used; the progress dialog is always opened the same way.
        showProgressDialog("");
    }

    @Override
    public void hideProcessBar(String msg) {
        hideProgressDialog();
    }

    @Override
    public void refreshMsgList() {
        // Loads the next older page; onScrollToTop calls this when the list reaches its top.
        presenter.msgList();
    }

    private void refreshNewMsg(){
        presenter.newMsgList();
    }
    /**
     * Central dispatcher for events keyed by a type string. Cases about a session compare its id
     * through presenter.checkEqualsSession and return early for other sessions. Payload types are
     * fixed per key and cast without checks, so a sender must pass exactly the type its case
     * expects.
     */
    @Override
    public void onMsgEvent(String type, Object obj) {
        super.onMsgEvent(type, obj);
        switch (type) {
            case "TYPE_REEDIT_MSG":
                // 重新编辑
                if (etMsgInput != null) etMsgInput.setText(obj.toString());
                break;
            case "sendQuiz": {
                // Wraps the single image path in a JSON list of ImageItem, the same shape
                // shareToQuizByImageMsgBeanContent builds, and hands it to
                // MainActivity.shareToQuiz.
                List<ImageItem> datas = new ArrayList<>();
                Intent intent = new Intent();
                intent.putExtra("shareType", "IMAGE");
                ImageItem imageItem = new ImageItem();
                imageItem.path = obj.toString();
                datas.add(imageItem);
                intent.putExtra("content", GsonUtil.toJsonStr(datas));
                MainActivity.shareToQuiz(intent);
            }
            break;
            case "sendFile":
                // The payload is a JSON array string of WebViewJsBean entries; null shows a
                // failure toast.
                if (obj != null){
                    List<WebViewJsBean> list = GsonUtil.toObjectList((String) obj, WebViewJsBean.class);
                    presenter.sendFileList(new WebViewJsBeanList(list));
                } else {
                    ToastUtil.showToastMessage("发送文件失败");
                }
                break;
            case "groupMsgForward":
                // Same payload as sendFile, but the files go to the forward screen in its file
                // mode.
                if (obj != null){
                    List<WebViewJsBean> list = GsonUtil.toObjectList((String) obj, WebViewJsBean.class);
                    MsgForWardActivity.launcher(this, list, true);
                } else {
                    ToastUtil.showToastMessage("转发文件失败");
                }
                break;
            //发送视频
            case "sendVideo": {
                if (obj != null) {
                    String videoPath = (String) obj;
                    presenter.sendVideoMsg(videoPath);
                } else {
                    ToastUtil.showToastMessage("发送视频失败");
                }
            }
            break;
            case "image_compress_fail":
                ToastUtil.showToastMessage("图片压缩失败");
                break;
            //拍照编辑
            case "picEdit":
                // Opens the picture editor by class name with the file URI, show_pop and the
                // teacher flag.
                Uri uri = Uri.fromFile(new File(obj.toString()));
                Intent picEdit = new Intent();
                picEdit.setComponent(new ComponentName(this, "com.calretro.editor.PictureEditActivity"));
                picEdit.putExtra("image_uri", uri);
                picEdit.putExtra("show_pop", true);
                picEdit.putExtra("IS_TEACHER", RoleManager.isTeacher());
                this.startActivity(picEdit);
                break;
            //chat session 相关
            case "SHOW_PROGRESS_SHOW":
                showProcessBar("");
                break;
            case "SHOW_PROGRESS_HIDE":
                hideProcessBar("");
                break;
            case "FILE_SEND_PROGRESS": {
                // The loop keeps the last entry belonging to this session; a list without one
                // passes null and updateSendFileProgress then does nothing.
                List<ChatMsg> datass = (List<ChatMsg>) obj;
                ChatMsg chatMessage = null;
                for (int i = 0; i < datass.size(); i++) {
                    if (presenter.checkEqualsSession(datass.get(i).getSessionId())) {
                        chatMessage = datass.get(i);
                    }
                }
                updateSendFileProgress(chatMessage);
            }
            break;
            case "REFRESH_SESSION_IS_CLOSE":
                Session session = (Session) obj;
                // Payload is a Session; its closed flag decides the service state shown next to
                // the name.
                showServerStatus(presenter.getName(),session.getIsClosed());
                break;
            case "groupChatSessionChange": {
                Session sessions = (Session) obj;
                // Renames only when the session is a group and both its type and id match this
                // screen.
                if (sessions.isGroupChat()) {
                    if (sessions.getSessionType().equals(sessionType) && sessions.getId().equals(sessionId)) {
                        setSessionName(sessions.getName());
                    }
                }
            }
            break;
            case "refreshSessionMsg": {
                String destId = (String) obj;
                // Another session's refresh is ignored; for this one presenter.newMsgList fetches
                // newer messages.
                if (!presenter.checkEqualsSession(destId)) return;
                refreshNewMsg();
            }
            break;
            case "refershNewMsg": {
                ChatMsg chatMessage = (ChatMsg) obj;
                // For this session: marks platform notifications read with failures logged, clears
                // the unread count, then lets the presenter add the message.
                if (!presenter.checkEqualsSession(chatMessage.getSessionId()))
                    return;
                try {
                    CPVDMessageData.readNotificationMessage(this, "com.xh.arespunc");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                clearUnReadMsgList();
                presenter.addNewMsg(chatMessage);
            }
            break;
            case "ADD_FILE_FORWARDMSG": {
                ChatMsg chatMessage = (ChatMsg) obj;
                // The new copy replaces the row with the same token in place.
                if (!presenter.checkEqualsSession(chatMessage.getSessionId())) return;
                refreshFileForwardMsg(chatMessage);
            }
            break;
            case "add_forwardmsg": {
                ChatMsg chatMessage = (ChatMsg) obj;
                //判断当前会话是否相等
                if (!presenter.checkEqualsSession(chatMessage.getSessionId()))
                    return;
                // Forwarded copies belonging to this session are added through the presenter.
                presenter.addForWardMsg(chatMessage);
            }
            break;
            case "ON_SEND_MSG_BACK": {
                ChatMsg chatMessage = (ChatMsg) obj;
                // A sent message echoed back for this session is appended at the end.
                if (!presenter.checkEqualsSession(chatMessage.getSessionId())) return;
                onSendMsgBack(chatMessage);
            }
            break;
            case "RECORD_MICRO_CLASS_FINISH": {
                // The payload joins path and video id with a comma. Example: a,b gives path a and
                // id b for the rename dialog.
                String recordMicroClassPath = obj.toString().split(",")[0];
                String videoId = obj.toString().split(",")[1];
                RenameMicroClassDialog.Companion.newInstance(recordMicroClassPath, videoId, presenter.getSessionId()).show(getSupportFragmentManager());
            }
            break;
            //消息撤回
            case "messageRevoke": {
                // Revokes by others and by self update the row the same way; a revoked voice
                // message also stops playback.
                ChatMsg chatMessage = (ChatMsg) obj;
                int position = getPositionbyId(chatMessage.getId());
                boolean isSelf = chatMessage.getStatusOperator();
                chatMsgListAdapter.updateItemMsgRevoke(position, isSelf);
                if(!TextUtils.isEmpty(chatMessage.getType()) &&chatMessage.getType().contains("AUDIO")){
                    presenter.destoryVoicePlay();
                }
            }

            break;
            case "groupMessageRevoke": {
                ChatMsg chatMessage = (ChatMsg) obj;
                int position = getPositionbyId(chatMessage.getId());
                boolean isSelf = chatMessage.getStatusOperator();
                chatMsgListAdapter.updateItemMsgRevoke(position, isSelf);
                if(!TextUtils.isEmpty(chatMessage.getType()) && chatMessage.getType().contains("AUDIO")){
                    presenter.destoryVoicePlay();
                }

            }
            break;
            case "groupDisbanded":
                GroupDisbanded groupDisbanded = (GroupDisbanded) obj;
                // Only a disbanded group matching this session closes the screen, after a toast.
                if(groupDisbanded != null) {
                    //判断当前会话是否相等
                    if(!presenter.checkEqualsSession(String.valueOf(groupDisbanded.getGroupId())))
                        return;
                    showToastMessage(getString(com.xh.arespunc.R.string.chat_group_disbanded));
                    groupHasDeleted();
                }
                break;
            case "singleMessageRead": {
                // readType 0 only redraws; any other value first marks that message id as read
                // through the presenter, then redraws.
                MessageReadAck messageReadAck = (MessageReadAck) obj;
                if (String.valueOf(messageReadAck.getPeerId()).equals(presenter.getSessionId())) {
                    if (messageReadAck.getReadType() == 0) {
                        notifyDataSetChanged();
                    } else {
                        presenter.modifyMsgReadStatus(Arrays.asList(messageReadAck.getMsgId()));
                        notifyDataSetChanged();
                    }
                }
            }
            break;
            case "groupMessageRead": {
                GroupMessageReadAck groupMessageReadAck = (GroupMessageReadAck) obj;
                // Group read receipts for this group only trigger a redraw.
                if (String.valueOf(groupMessageReadAck.getGroupId()).equals(presenter.getSessionId())) {
                    notifyDataSetChanged();
                }
            }
            break;
            case "addFriendSuccess":
                break;
            case "deleteFriend":
                break;
            //跳转作业卷
            case "intentHomeWordDetail":
                // HOME_WORK shares open the in-app web page with the homework id; an unparsable
                // body shows a toast.
                ShareChatMsgResBean shareChatMsgResBean = (ShareChatMsgResBean) obj;
                if ("HOME_WORK".equals(shareChatMsgResBean.getShareType())) {
                    ShareMsgHomeWorkBean shareMsgHomeWorkBean = GsonUtil.fromJson(ShareMsgHomeWorkBean.class, shareChatMsgResBean.getContent());
                    if (shareMsgHomeWorkBean != null) {
                        Intent intent1 = new Intent(this, CommonWebActivity.class);
                        intent1.putExtra("type", "TYPE_HOME_WORK");
                        intent1.putExtra("homeWorkId", shareMsgHomeWorkBean.getHomeWorkId());
                        startActivity(intent1);
                    } else {
                        ToastUtil.showToastMessage("作业卷内容为空，请联系晨星老师");
                    }
                } else {
                    ShareMsgHomeWorkWrapDataUriBean shareMsgHomeWork = GsonUtil.fromJson(ShareMsgHomeWorkWrapDataUriBean.class, shareChatMsgResBean.getContent());
                    if (shareMsgHomeWork == null || TextUtils.isEmpty(shareMsgHomeWork.getDataUri())){
                        ToastUtil.showToastMessage("作业卷内容为空，请联系晨星老师");
                        return;
                    }
                    // Other shares open in an external app that must be installed with version
                    // code 286 or higher; the dataUri opens with ACTION_VIEW, with the id and
                    // title as extras, and failures end in toasts.
                    if (AppUtils.isAppExist(this, "com.xh.acldtch")){
                        if (AppUtils.getAppAcldtchVersionCode(this) >= 286) {
                            try {
                                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                                intent1.setData(Uri.parse(shareMsgHomeWork.getDataUri()));
                                intent1.putExtra("shareId", shareMsgHomeWork.getHomeWorkId()); //云作业id
                                intent1.putExtra("shareName", shareMsgHomeWork.getHomeWorkTitle());//云作业名称
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showToastMessage("云作业应用未安装或存在异常，请联系晨星老师");
                            }
                        } else {
                            ToastUtil.showToastMessage("作业版本过低，请先更新云作业,也可联系晨星老师");
                        }
                    } else {
                        ToastUtil.showToastMessage("云作业未安装,请联系晨星老师");
                    }

                }
                break;
            case "intentQuestionDetail":
                // Needs QUESTION permission. Only questions with newQuiz equal to 1 route to the
                // reply detail with fixed jump and scene types; others show a toast.
                if (!PermissionUtil.INSTANCE.isHasPermission("QUESTION")) {
                    ToastUtil.showToastMessage("暂不支持此功能");
                    return;
                }
                ShareChatMsgResBean shareChatMsgResBean2 = (ShareChatMsgResBean) obj;
                if ("QUESTION".equals(shareChatMsgResBean2.getShareType())) {
                    QuizQuestionMsgModel questionMsgModel = GsonUtil.fromJson(QuizQuestionMsgModel.class, shareChatMsgResBean2.getContent());
                    if (questionMsgModel.getNewQuiz() ==1){
                        if (questionMsgModel != null) {
                            ARouter.getInstance().build("/app/quizReplyDetail")
                                    .withInt("quizId",questionMsgModel.getQuestionId())
                                    .withInt("jumpType",1)
                                    .withInt("sceneType",1)
                                    .navigation();}
                    }else {
                        ToastUtil.showToastMessage("旧版答疑圈的提问请到答疑圈查看");
                    }

                }
                break;
            case "intentNotifyMessageDetail":
                // Only composite notifications act: the owning package must exist, then the
                // dataUri from the embedded JSON opens with ACTION_VIEW in a new task.
                XYNotifyMessage xyNotifyMessage = (XYNotifyMessage) obj;
                if (xyNotifyMessage != null) {
                    if ("composite".equals(xyNotifyMessage.type)) {
                        if (AppUtils.isAppExist(this, xyNotifyMessage.packageName)) {
                            XYCompositeObject xyCompositeObject = GsonUtil.fromJson(XYCompositeObject.class, xyNotifyMessage.notifyObjectJson);
                            if (xyCompositeObject != null) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(xyCompositeObject.dataUri));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showToastMessage("应用未安装或存在异常，请联系晨星老师");
                                }
                            }
                        } else {
                            ToastUtil.showToastMessage("应用未安装,请联系晨星老师");

                        }
                    }
                }
                break;
            case "intentFileMessageDetail":
                // Opens the file's dataUri with ACTION_VIEW; a failure to resolve is caught and
                // shown as a toast.
                FileChatMsgBean fileChatMsgBean = (FileChatMsgBean) obj;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(fileChatMsgBean.getDataUri()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToastMessage("应用未安装或存在异常，请联系晨星老师");
                }
                break;
            case "intentPlayer":
                // Payload is a String handed to presenter.startPlayer.
                presenter.startPlayer(this, (String) obj);
                break;
            //跳转个人详情
            case "intentUserInfo":
                // Teachers only; group creators also pass the group id, and intentType is restore.
                if (obj != null && RoleManager.isTeacher()) {
                    String sessionIds = (String) obj;
                    Intent intent = new Intent(this, ChatEditSingleActivity.class);
                    intent.putExtra("intentType", "restore");
                    if (presenter.isGroupCreator()) {
                        intent.putExtra("groupId", presenter.getSessionId());
                    }
                    intent.putExtra("sessionId", sessionIds);
                    startActivity(intent);
                }

                break;
            //解析消息中的链接
            case "intentToMatchUri":
                // Link text from a message is handed to MsgLink for parsing and routing.
                String url = (String) obj;
                MsgLink.Companion.parse(url, this, "");
                break;
            case "lectureTimes": {
                // A payload of another type fails the cast and is logged instead of crashing the
                // dispatcher.
                try {
                    // 课程统计
                    ShareMsgCourseBean shareMsgCourseBean = (ShareMsgCourseBean) obj;
                    presenter.lectureTimes(shareMsgCourseBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("微课统计强转失败", e.getMessage());
                }
            }
            break;
            case "eventResentMsg":
                // Asks for confirmation first; resendMsg then resends only if the message is still
                // in the list.
                showConfirmAlert(StringUtils.loadStringRes(com.xh.arespunc.R.string.resend_msg), () ->
                        resendMsg((ChatMsg) obj));
                break;
            case "eventResentTextMsg":
                // Shows the retry or edit popup near the failed text bubble.
                TextMsgClickBean textMsgClickBean = (TextMsgClickBean) obj;
                retryTextMsg(textMsgClickBean);
                break;
            case "updateVoiceReadTag": {
                // Payload is the voice message whose read state the presenter reports.
                ChatMsg voiceMsg = (ChatMsg) obj;
                presenter.postVoiceReadMsg(voiceMsg);
            }
            break;
            //查看考试链接
            case "intentExamLinkDetail":
                ShareMsgExamLinkBean msgExamLinkBean = (ShareMsgExamLinkBean) obj;
                // Cuts the URI just after .html, dropping any fragment or query, and appends
                // examId and teacherId. Example: p/exam.html#/start with exam 7 becomes
                // p/exam.html?examId=7&teacherId= followed by the user id. A URI without .html
                // shows an error toast.
                int suffixIndex = StringUtils.covertNull(msgExamLinkBean.getDataUri()).indexOf(".html");
                if (suffixIndex != -1) {
                    Intent examIntent = new Intent(this, CommonWebActivity.class);
                    examIntent.putExtra("type", "TYPE_EXAM_LINK");
                    examIntent.putExtra("examLinkUrl", msgExamLinkBean.getDataUri().substring(0, suffixIndex + 5) +
                            "?examId=" + msgExamLinkBean.getExamId() + "&teacherId=" + UserInfo.getUserId());
                    startActivity(examIntent);
                } else {
                    LogUtils.d("ChatDetailActivity", "msgExamLinkBean = " + (msgExamLinkBean != null ? msgExamLinkBean.toString() : ""));
                    ToastUtil.showToastMessage("考试邀请链接存在问题，请联系晨星老师");
                }
                break;
            case "MSG_ENABLE_AUTO_SILENCE":
                // Payload must be an Integer, unboxed here and passed to the presenter.
                int type2 = (int) obj;
                presenter.setEnableAutoSilence(type2);
                break;
            case "groupPurviewChange":
                presenter.getGroupStatusInfo();
                break;
            case "TYPE_LOADING_MORE":
                // Shows the top indicator before asking the server for older history.
                showTopLoadingMoreProcess();
                presenter.refreshHistoryMsgListFromServer();
                break;
            case "receiveMissingMsgList":
                // Raw list passed to the presenter, which merges the missing messages.
                @SuppressWarnings("unchecked")
                List msgList = (List) obj;
                ((ChatDetailPresenter)presenter).receiveSessionMissingMsgList(msgList);
                break;
            case "courseDownloadProcess":
            case "courseDownloadSuccess":
            case "courseDownloadFailed":
                // The three download states share one handler; the adapter redraws progress from
                // the info object.
                ChatCourseDownloadCallBack.CourseDownloadInfo info = (ChatCourseDownloadCallBack.CourseDownloadInfo) obj;
                chatMsgListAdapter.refreshCourseDownloadProcess(info);
                break;
            case "TOP_MSG":
                // The payload pairs the pin flag with a message id; Math.toIntExact throws
                // ArithmeticException when the id exceeds the int range. The first loaded message
                // with that id is pinned or unpinned through the presenter.
                Pair<Boolean, Long> pair1 = (Pair<Boolean, Long>) obj;
                List<ChatMsg> chatMsgList = getAdapterList();
                for (int j = 0; j < chatMsgList.size(); j++) {
                    ChatMsg msg = chatMsgList.get(j);
                    if (msg.getMsgId()==Math.toIntExact(pair1.getSecond())) {
                        presenter.topOrNotMsg(msg,pair1.getFirst());
                        break;
                    }
                }
                break;
            case "newGroupMessage":
                //收到新消息 判断是否置顶 或者取消置顶
                ChatMsg chatMsg = (ChatMsg) obj;
                if (Objects.equals(chatMsg.getType(),"EXTEND_MSG")){
                    ExtendChatMsgBean extendChatMsgBean = GsonUtil.fromJson(ExtendChatMsgBean.class, chatMsg.getContent());
                    if (Objects.equals(extendChatMsgBean.getMsgType(),"STICKY_GROUP_MESSAGE")){
                        ChatGroupListResBean.StickMsg topMessage = GsonUtil.fromJson(ChatGroupListResBean.StickMsg.class, extendChatMsgBean.getContent());
                        presenter.setTopMsgId(topMessage.getMsgId());
                        setTopMsgOrNot(topMessage ,topMessage.getStatus() == 1);
                    }
                }
                break;
            case "POSITION_MSG":
                // Payload is the row index; used by the pinned-message click in onClick.
                recycleChatMsgList.scrollToPosition((int) obj);
                break;
            case "PREVIEW_MICRO_RECORD":
                // The three preview cases each hand a String payload to the matching presenter
                // call.
                String recordPath = (String) obj;
                presenter.previewMicroRecord(recordPath);
                break;
            case "PREVIEW_VIDEO":
                String videoPath = (String) obj;
                presenter.previewVideo(videoPath);
                break;
            case "PREVIEW_WRITING_NOTE":
                String submitId = (String) obj;
                presenter.previewWritingNote(submitId);
                break;
            case "remark_name_changed":
                String noteName = (String) obj;
                // Blank names are ignored; otherwise the adapter updates shown names.
                if(chatMsgListAdapter != null && !TextUtils.isEmpty(noteName)){
                    chatMsgListAdapter.remarkNameChanged(noteName);
                }
                break;

            case "sendNote":

                // Notices cannot be edited here. The payload is a Pair of message id and path or a
                // Triple that adds a rotation; anything else fails the cast and shows a data error
                // toast. Students may edit only while the note button is visible; teachers always
                // may.
                if(presenter.isNotice()){
                    ToastUtil.showToastMessage("抱歉，群发的便签请在私聊会话框中打开");
                    return;
                }

                Intent editNoteIntent = new Intent(this,NoteActivity.class);
                try {
                    String msgId;
                    String path;
                    if(obj instanceof Pair){
                        Pair  pair = (Pair) obj;
                        msgId = pair.getFirst().toString();
                        path =pair.getSecond().toString();
                    }else {
                        Triple triple = (Triple)obj;
                        msgId = triple.getFirst().toString();
                        path =triple.getSecond().toString();
                        int rotate = (int) triple.getThird();
                        editNoteIntent.putExtra("rotate",rotate);
                    }
                    editNoteIntent.putExtra("msgId", msgId);
                    editNoteIntent.putExtra("path", path);
                    editNoteIntent.putExtra("sessionId", presenter.getSessionId());
                    editNoteIntent.putExtra("permission",(RoleManager.isStudent()&&ivNote.getVisibility() == View.VISIBLE || RoleManager.isTeacher())?true:false);

                    startActivityForResult(editNoteIntent,START_NOTE);
                }catch (Exception e){

                    e.printStackTrace();
                    ToastUtil.showToastMessage("数据错误");
                }

                break;
            case "AI_ANSWER_IMAGE_TO_CHAT":
                // Payload is an AiMsgBean sent as an image message into this chat.
                AiMsgBean aiMsgBean = (AiMsgBean) obj;
                presenter.sendAiImageMsg(aiMsgBean);
                break;
            case "newWordStatus":
                try {
                    // Only true enables anything; false leaves visibility as it was. Teachers get
                    // the menu note entry back; others recompute noteVisible with the same rules
                    // as studentJurisdictionOper, after which NOTE_DISABLE or being offline hide
                    // it.
                    boolean isOpen = (boolean) obj;
                    if (isOpen) {
                        if (UserInfo.isTeacher()){
                            if (txtNote != null){
                                txtNote.setVisibility(View.VISIBLE);
                            }
                        }else {
                            if (ivNote != null&&(!presenter.isGroupChat() || TextUtils.equals("ASSIST",sessionGroupMenuType) || TextUtils.equals("TMP",sessionGroupMenuType))) {
                                noteVisible = (RoleManager.isAssistForStuTea(presenter.getSessionId()) || TextUtils.equals("ASSIST",sessionGroupMenuType)||presenter.isTeacherRole(presenter.getSessionId())||TextUtils.equals("TMP",sessionGroupMenuType));
                                ivNote.setVisibility(noteVisible == true ? View.VISIBLE : View.GONE);
                            }
                            if (ivNote != null&& PermissionUtil.INSTANCE.isHasPermissionNew("NOTE_DISABLE")){
                                ivNote.setVisibility(View.GONE);
                            }
                            if (!NetWorkUtil.isNetWorkEnable(this)) {
                                ivNote.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:

        }

    }

    @Override
    public void setTopMsgOrNot(ChatGroupListResBean.StickMsg stickMsg, boolean show) {
        // Show delegates to setTopMsg; hide only hides the bar and leaves the pinned id as it was.
        if (show) {
            setTopMsg(stickMsg);
        } else {
            clTopMsg.setVisibility(View.GONE);
        }
    }


    @Override
    public void setStuNotePermission(boolean isEnable) {
        // The adapter decides per row whether note actions are offered.
        if (chatMsgListAdapter != null) {
            chatMsgListAdapter.setEnableNote(isEnable);
        }
    }

    @Override
    public void setGroupFiles(List<SaveGroupFileBeanItem> data, ChatMsg chatMsg) {
        // Each chosen item triggers saveGroupFilePath for the message; an empty choice does
        // nothing. The file list is set after the dialog is shown.
        GroupFileAddDialog dialog = new GroupFileAddDialog();
        dialog.show(getSupportFragmentManager(), "");
        dialog.setCallback(dataChoose -> {
            if (dataChoose != null && dataChoose.size() > 0) {
                for (SaveGroupFileBeanItem itme : dataChoose) {
                    presenter.saveGroupFilePath(itme, chatMsg);
                }
            }
        });
        dialog.setGroupFiles(data);
    }

    @Override
    public void setPersonResourceFiles(List<SaveGroupFileBeanItem> data, ChatMsg chatMsg) {
        // Single choice without search; only the first chosen folder is used for collecting into
        // the resource centre.
        GroupFileAddDialog dialog = new GroupFileAddDialog();
        dialog.setShowSearch(false);
        dialog.setMultipleChoice(false);
        dialog.show(getSupportFragmentManager(), "");
        dialog.setCallback(dataChoose -> {
            if (dataChoose != null && dataChoose.size() > 0) {
                presenter.collectToResourceCenter(dataChoose.get(0), chatMsg);
            }
        });
        dialog.setGroupFiles(data);
    }

    /**
     * Resets the three content views and shows only what the pinned type needs. Images and notes
     * load a thumbnail from the server URL, falling back to the local path. Unknown types leave
     * just the name line ending in 置顶了.
     */
    public void setTopMsg(ChatGroupListResBean.StickMsg stickMsg) {
        clTopMsg.setVisibility(View.VISIBLE);
        ivImg.setVisibility(View.GONE);
        tvAudio.setVisibility(View.GONE);
        tvMsg.setVisibility(View.GONE);
        tvName.setText(stickMsg.getUserName() + "置顶了");
        switch (stickMsg.getMessageType() != null ? stickMsg.getMessageType():""){
            case "GROUP_TEXT"://文本
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(stickMsg.getContent());
                break;
            case "GROUP_APP"://应用
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText("[应用]");
                break;
            case "GROUP_IMAGE"://图片
                ivImg.setVisibility(View.VISIBLE);
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText("[图片]");
                ImageMsgBean imageMsgBean = GsonUtil.fromJson(ImageMsgBean.class, stickMsg.getContent());

                String imgUrl = TextUtils.isEmpty(imageMsgBean.getServerimgUrl()) ? imageMsgBean.getLocalimgUrl()
                        : imageMsgBean.getServerimgUrl();
                Glide.with(this).load(imgUrl).into(ivImg);
                break;
            case "GROUP_NOTE"://便签
                ivImg.setVisibility(View.VISIBLE);
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText("[便签]");
                ImageMsgBean noteMsg = GsonUtil.fromJson(ImageMsgBean.class, stickMsg.getContent());

                String noteUrl = TextUtils.isEmpty(noteMsg.getServerimgUrl()) ? noteMsg.getLocalimgUrl()
                        : noteMsg.getServerimgUrl();
                Glide.with(this).load(noteUrl).into(ivImg);
                break;
            case "GROUP_AUDIO"://音频
                tvAudio.setVisibility(View.VISIBLE);
                VoiceMsgBean bean = GsonUtil.fromJson(stickMsg.getContent(), VoiceMsgBean.class);
                // Example: a voicelength of 12 shows 12”.
                tvAudio.setText(bean.getVoicelength() + "”");
                break;
            case "GROUP_RES"://文件
            case "GROUP_FILE"://文件
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText("[文件]");
                break;
            case "GROUP_VIDEO"://视频
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText("[视频]");
                break;
            case "GROUP_QUESTIONNAIRE_INVESTIGATION"://问卷
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText("[问卷调查]");
                break;
        }
    }


    /**
     * 打开信件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOpenLetter(OpenLetterEvent event) {

        // The status bar turns white for the overlay; resetLetterOpen restores the gray colour.
        changeStatus(ContextCompat.getColor(this, com.xh.arespunc.R.color.white));
        List<Integer> animPicArr = new ArrayList<>();
        List<Integer> animPicArr2 = new ArrayList<>();
        LetterMsg letterMsg = GsonUtil.fromJson(event.getAppMsgBean().getContent(), LetterMsg.class);
        // The letter page URL carries the user id and letter id as query parameters.
        String url = RequestUrl.letterDetailH5 + "?userId=" + UserInfo.getUserId() + "&letterId=" + letterMsg.getId();
        // First letter only: the overlay gets a no-op click listener so taps stop at it instead of
        // reaching the chat below, then the WebView and cookie are set up.
        if (!webViewInit) {
            fl_letter_anim_container.setClickable(true);
            fl_letter_anim_container.setOnClickListener(v -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            initWebView();
            initCookie(url);
        }

        web_view.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(web_view, url);
        tv_retry.setText(Html.fromHtml("加载异常，<font color='#08CC4D'>点击重试</font>"));
        // The retry link reloads the current page; the overlay itself is hidden again by
        // onPageStarted.
        tv_retry.setOnClickListener(v -> {
            if (fl_loading_fail != null && web_view != null) {
                web_view.reload();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Two sequences of 21 frames; the arrived set replaces the other when the current user
        // sent the letter.
        animPicArr.add(com.xh.arespunc.R.raw.ic_letter_parent_00000);
        animPicArr.add(com.xh.arespunc.R.raw.ic_letter_parent_00001);
        animPicArr.add(com.xh.arespunc.R.raw.ic_letter_parent_00002);
        animPicArr.add(com.xh.arespunc.R.raw.ic_letter_parent_00003);
        animPicArr.add(com.xh.arespunc.R.raw.ic_letter_parent_00004);
        animPicArr.add(com.xh.arespunc.R.raw.ic_letter_parent_00005);
        animPicArr.add(com.xh.arespunc.R.raw.ic_letter_parent_00006);
        animPicArr.add(com.xh.arespunc.R.raw.ic_letter_parent_00007);
        animPicArr.add(com.xh.arespunc.R.raw.ic_letter_parent_00008);
        animPicArr.add(com.xh.arespunc.R.raw.ic_letter_parent_00009);
        animPicArr.add(com.xh.arespunc.R.raw.ic_letter_parent_00010);
        animPicArr.add(com.xh.arespunc.R.raw.ic_letter_parent_00011);
        animPicArr.add(com.xh.arespunc.R.raw.ic_letter_parent_00012);
        animPicArr.add(com.xh.arespunc.R.raw.ic_letter_parent_00013);
        animPicArr.add(com.xh.arespunc.R.raw.ic_letter_parent_00014);
        animPicArr.add(com.xh.arespunc.R.raw.ic_letter_parent_00015);
        animPicArr.add(com.xh.arespunc.R.raw.ic_letter_parent_00016);
        animPicArr.add(com.xh.arespunc.R.raw.ic_letter_parent_00017);
        animPicArr.add(com.xh.arespunc.R.raw.ic_letter_parent_00018);
        animPicArr.add(com.xh.arespunc.R.raw.ic_letter_parent_00019);
        animPicArr.add(com.xh.arespunc.R.raw.ic_letter_parent_00020);

        animPicArr2.add(com.xh.arespunc.R.raw.ic_letter_arrived_00000);
        animPicArr2.add(com.xh.arespunc.R.raw.ic_letter_arrived_00001);
        animPicArr2.add(com.xh.arespunc.R.raw.ic_letter_arrived_00002);
        animPicArr2.add(com.xh.arespunc.R.raw.ic_letter_arrived_00003);
        animPicArr2.add(com.xh.arespunc.R.raw.ic_letter_arrived_00004);
        animPicArr2.add(com.xh.arespunc.R.raw.ic_letter_arrived_00005);
        animPicArr2.add(com.xh.arespunc.R.raw.ic_letter_arrived_00006);
        animPicArr2.add(com.xh.arespunc.R.raw.ic_letter_arrived_00007);
        animPicArr2.add(com.xh.arespunc.R.raw.ic_letter_arrived_00008);
        animPicArr2.add(com.xh.arespunc.R.raw.ic_letter_arrived_00009);
        animPicArr2.add(com.xh.arespunc.R.raw.ic_letter_arrived_00010);
        animPicArr2.add(com.xh.arespunc.R.raw.ic_letter_arrived_00011);
        animPicArr2.add(com.xh.arespunc.R.raw.ic_letter_arrived_00012);
        animPicArr2.add(com.xh.arespunc.R.raw.ic_letter_arrived_00013);
        animPicArr2.add(com.xh.arespunc.R.raw.ic_letter_arrived_00014);
        animPicArr2.add(com.xh.arespunc.R.raw.ic_letter_arrived_00015);
        animPicArr2.add(com.xh.arespunc.R.raw.ic_letter_arrived_00016);
        animPicArr2.add(com.xh.arespunc.R.raw.ic_letter_arrived_00017);
        animPicArr2.add(com.xh.arespunc.R.raw.ic_letter_arrived_00018);
        animPicArr2.add(com.xh.arespunc.R.raw.ic_letter_arrived_00019);
        animPicArr2.add(com.xh.arespunc.R.raw.ic_letter_arrived_00020);
        if (event.getFromId().equals(UserInfo.getUserId())) {
            animPicArr = animPicArr2;
        }
        fl_letter_anim_container.setVisibility(View.VISIBLE);
        iv_tmp.setVisibility(View.VISIBLE);
        final List<Integer> finalAnimPicArr = animPicArr;
        // Animates an index from 0 to 20 over 800 ms and shows that frame on each update.
        ValueAnimator anim = ObjectAnimator.ofInt(new int[]{0, animPicArr.size() - 1}).setDuration(800);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                iv_tmp.setImageResource(finalAnimPicArr.get(value));
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the frames, the page fades in and grows at the same time.
                AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
                alphaAnim.setDuration(800);

                // 从信件大小以自身中心为轴放大到全屏
                float startX = DecimalFormatUtil.divide(ScreenUtils.dipToPX(360), ScreenUtils.getScreenWidth(ChatDetailActivity.this), 2).floatValue();
                float startY = DecimalFormatUtil.divide(ScreenUtils.dipToPX(400), ScreenUtils.getScreenHeight(ChatDetailActivity.this) - ScreenUtils.getStatusBarHeight(ChatDetailActivity.this), 2).floatValue();
                ScaleAnimation sa = new ScaleAnimation(startX, 1.0f,
                        startY, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                sa.setDuration(800);
                fl_webview_container.setVisibility(View.VISIBLE);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(alphaAnim);
                animationSet.setDuration(800);
                // Alpha runs on the WebView while the scale runs on its container, so the page
                // fades in as it grows.
                web_view.startAnimation(animationSet);
                fl_webview_container.startAnimation(sa);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();

    }

    /**
     * 接受用户在图片编辑界面的点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handPictureEditBean(PictureEditBean event) {
        // Type 1 saves the picture, then deletes the edited file and updates the gallery for its
        // path; 2 forwards with the group menu type; 4 sends it here with zero width and height;
        // any other type sends to the listed sessions.
        if (event != null) {
            if (event.getType() == 1) {
                ImageUtils.INSTANCE.savePicture(event.getPicPath(), new Callback() {
                    @Override
                    public void onNext() {
                        if (!TextUtils.isEmpty(event.getPicPath())) {
                            File file = new File(event.getPicPath());
                            if (file.exists()) {
                                FileUtil.deleteFile(file);
                                ImageUtils.INSTANCE.updateGallery(XhBaseApplication.mContext, file.getAbsolutePath());
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
            } else if (event.getType() == 2) { //转发
                presenter.imageTranspond(event, sessionGroupMenuType);
            } else if (event.getType() == 4) {
                presenter.sendImageMsg(event.getPicPath(), 0, 0);
            } else {
                presenter.sendImageToSessions(event.getPicPath(), event.getSessionIds());
            }
        }
    }


    /**
     * 显示聊天记录历史记录的等待进度Bar
     */
    @Override
    public void showTopLoadingMoreProcess() {
        // The flag pair passed here is the one used while history is loading; hideRefreshView and
        // invisibleRefreshView pass the other pairs.
        if (null != chatMsgListAdapter) {
            chatMsgListAdapter.setProcessBarVisible(false, true);
        }
    }

    private void resendMsg(ChatMsg msg) {
        // Messages no longer in the list are ignored, so a dialog confirmed after a delete does
        // nothing.
        if (null != chatMsgListAdapter) {
            if (chatMsgListAdapter.getMsgList().indexOf(msg) == -1) {
                return;
            }

            presenter.repeatSendMsg(msg);
        }
    }

    @Override
    public void chatListScrollTo(int position) {
        // Animated scroll, unlike scrollToBottom and the POSITION_MSG jump.
        recycleChatMsgList.smoothScrollToPosition(position);
    }

    /**
     * 隐藏刷新处理的指示View
     */
    @Override
    public void hideRefreshView() {
        if (null != chatMsgListAdapter) {
            chatMsgListAdapter.setProcessBarVisible(true, false);
        }
    }

    /**
     * 隐藏刷新处理的指示View
     */
    @Override
    public void invisibleRefreshView() {
        if (null != chatMsgListAdapter) {
            chatMsgListAdapter.setProcessBarVisible(false, false);
        }
    }

    /**
     * 弹出删除好友提示对话框
     */
    @Override
    public void alertConfirmDeleteFriend(String friendId) {
        showDeleteConfirmAlert(getString(com.xh.arespunc.R.string.delete_friend_msg), new XHAlertDialog.DialogActionListener() {
            @Override
            public void onPositiveAction(Dialog dialog) {
                presenter.deleteFriend(friendId);
            }

            @Override
            public void onNegativeAction(Dialog dialog) {

            }

            @Override
            public void onReportAction(Dialog dialog) {

            }
        });
    }

    /**
     * 用户历史聊天记录
     */
    @Override
    public void onMsgHistoryBack(List<ChatMsg> chatMsgList) {
        // An empty local result falls back to presenter.getHistoryMsgs; a non-empty page is added
        // to the adapter.
        if (chatMsgList == null || chatMsgList.size() == 0) {
            if (null != presenter) {
                presenter.getHistoryMsgs();
            }
        } else {
            if (null != chatMsgListAdapter) chatMsgListAdapter.addMsgList(chatMsgList);
        }
    }


    private void updateSendFileProgress(ChatMsg chatMsg) {
        // Every row whose token matches gets the progress and send status 1; a row redraws only
        // when its holder is on screen and is a document holder.
        if (null != chatMsg) {
            List<ChatMsg> msgList = getAdapterList();
            for (int i = 0; i < msgList.size(); i++) {
                ChatMsg msg = msgList.get(i);
                if (TextUtils.equals(msg.getToken(), chatMsg.getToken())) {
                    msg.setSendProgress(chatMsg.getSendProgress());
                    msg.setSendStatus(1);
                    //获取holder
                    RecyclerView.ViewHolder holder = recycleChatMsgList.findViewHolderForLayoutPosition(i);
                    if (holder instanceof ChatMsgDocViewHolder) {
                        ChatMsgListAdapter adapter;
                        adapter = (ChatMsgListAdapter) chatMsgListAdapter;
                        WebViewJsBean webViewJsBean = GsonUtil.fromJson(WebViewJsBean.class, chatMsg.getContent());
                        adapter.updateProgress(chatMsg, webViewJsBean, (ChatMsgDocViewHolder) holder);
                        //更新状态
                        adapter.updateMsgDocSendSatus(chatMsg, (ChatMsgDocViewHolder) holder);
                    }
                }
            }
        }
    }

    private void refreshFileForwardMsg(ChatMsg chatMsg) {
        // Replaces the first row with the same token by the new object at the same index, so its
        // position stays stable.
        List<ChatMsg> msgList = getAdapterList();
        int index = -1;
        for (int i = 0; i < msgList.size(); i++) {
            ChatMsg msg = msgList.get(i);
            if (TextUtils.equals(msg.getToken(), chatMsg.getToken())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            msgList.remove(index);
            msgList.add(index, chatMsg);
            chatMsgListAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onNewMsgListBack(List<ChatMsg> msg) {
        // Appends and then scrolls only if the user was at the old last row or below. Example: 30
        // rows before gives start 30; last visible 29 scrolls, last visible 20 does not. Assumes
        // the LinearLayoutManager that initAdapter sets.
        if (chatMsgListAdapter == null) {
            return;
        }
        List<ChatMsg> listChatMsg = chatMsgListAdapter.getMsgList();
        int start = listChatMsg.size();
        listChatMsg.addAll(msg);
        chatMsgListAdapter.notifyItemRangeInserted(start, msg.size());
        // 判断上次可见position
        LinearLayoutManager layoutManager = (LinearLayoutManager) recycleChatMsgList.getLayoutManager();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        if (lastVisiblePosition >= start - 1) {
            scrollToBottom();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters EventBus, closes the WebSocket connection, stops the presenter's message
        // loop and voice playback, and removes the keyboard listener.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        WebSocketHelper.getInstance().closeConnect();
        presenter.stopCheckMsgLoop();
        presenter.destoryVoicePlay();

        if (softKeyBoardListener != null) {
            softKeyBoardListener.removeOnGlobalLayoutListener();
        }
    }

    @Override
    public void onGlobalLayout() {
        // Runs after every layout of the list, which is why the height check returns early when
        // nothing changes.
        fixRecycleWrapBug();
    }


    @Override
    public void onScrollToTop() {
        refreshMsgList();
    }

    @Override
    public void onRecycleEventDown() {
        // Touches on the list close panels and keyboard, except while the recording dialog shows,
        // so the hold gesture is not disturbed.
        if (audioRecordDialog != null && audioRecordDialog.isShowing()) {
            return;
        }
        doVoiceVisable();
        presenter.hideKeyBoard(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Reacts only when the input bar's top edge moves; the list's bottom margin is set to the
        // bar's height and applied through ViewUtils.runOnMain, checking that the list still
        // exists.
        boolean needChangeBottom = oldTop != top;
        if (needChangeBottom) {
            if (recycleChatMsgList != null) {
                //修复BUG 收起输入框Layout，需要修正RecycleList距离底部距离并刷新
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recycleChatMsgList.getLayoutParams();
                layoutParams.bottomMargin = inputLayout.getHeight();
                ViewUtils.runOnMain(() -> {
                    if (recycleChatMsgList != null) {
                        recycleChatMsgList.setLayoutParams(layoutParams);
                    }
                });
            }

        }
    }

    /**
     * 修复软键盘反复开启关闭，导致的recyclerview 高度问题
     */
    private void fixRecycleWrapBug() {
        // Height -1 is MATCH_PARENT and -2 WRAP_CONTENT: a list that cannot scroll up, because its
        // content fits, wraps its content, and a longer one fills its parent. The early return
        // matters since setLayoutParams triggers another layout and this runs on every global
        // layout.
        if (recycleChatMsgList == null) {
            return;
        }
        int height = -1;
        if (!recycleChatMsgList.canScrollVertically(-1)) {
            height = -2;
        }
        ViewGroup.LayoutParams layoutParams = recycleChatMsgList.getLayoutParams();
        if (layoutParams.height == height) {
            return;
        }
        layoutParams.height = height;
        recycleChatMsgList.setLayoutParams(layoutParams);
    }

    @Override
    public void hideContentProcessView() {
        // Null check allows the callback before the view is bound.
        if (contentProcessView != null) {
            contentProcessView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setShiledStatusVisible(boolean isVisible) {
        if (ivSilentMark != null) {
            ivSilentMark.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void disableVoiceCall() {
        txtVoiceCall.setVisibility(View.GONE);
    }

    @Override
    public void setSessionGroupMenuType(String sessionGroupMenuType, String custServiceStatus) {
        // Stored for the menu and note rules, which compare it with ASSIST and TMP, and passed to
        // the adapter with the service status.
        this.sessionGroupMenuType = sessionGroupMenuType;
        if (chatMsgListAdapter != null) {
            chatMsgListAdapter.setSessionGroupMenuType(sessionGroupMenuType, custServiceStatus);
        }
    }

    @Override
    public void studentJurisdictionOper() {
        // Recomputes bottom bar rights. Non-teachers get the voice button for family with
        // VOICE_MESSAGE_FAMILY or a teacher partner with VOICE_MESSAGE. The menu button needs
        // camera or full OA rights and a non-group or ASSIST group chat, and shows only when
        // showChooseImg finds an entry.
        if (ivVoice != null) {
            ivVoice.setVisibility(View.GONE);
            if (!RoleManager.isTeacher()) {
                if (presenter.hasFamilyRelation(sessionId) && PermissionUtil.INSTANCE.isHasPermissionNew("VOICE_MESSAGE_FAMILY")) {
                    ivVoice.setVisibility(View.VISIBLE);
                }
                if (presenter.isTeacher(sessionId) && PermissionUtil.INSTANCE.isHasPermissionNew("VOICE_MESSAGE")) {
                    ivVoice.setVisibility(View.VISIBLE);
                }
            }

        }

        if (ivChooseImg != null) {
            if ((isAllowCamera || isAllowAllOA)
                    && (!presenter.isGroupChat() || (presenter.isGroupChat() && "ASSIST".equals(sessionGroupMenuType)))) {
                ivChooseImg.setVisibility(showChooseImg() ? View.VISIBLE : View.GONE);
            } else {
                ivChooseImg.setVisibility(View.GONE);
            }
            // Parent chats with a non-teacher also get the voice call entry and, during a control
            // period today, a scrolling tip listing today's free periods.
            if (RoleManager.isStudent() && presenter.isParents()
                    && presenter.isSelfTeacher() == false
                    && !RoleManager.isAssistForStuTea(sessionId)
                    && !RoleManager.isCustomServiceForStuTea(sessionId)) {
                ivChooseImg.setVisibility(showChooseImg() ? View.VISIBLE : View.GONE);
                txtVoiceCall.setVisibility(View.VISIBLE);

                ControlTimes controlTimes = ParentsControlTime.Companion.get(UserInfo.getUserId());
                if (controlTimes != null && !controlTimes.getWeekPeriods().isEmpty()) {
                    for (int i = 0; i < controlTimes.getWeekPeriods().size(); i++) {
                        ParentsControlTime control = controlTimes.getWeekPeriods().get(i);
                        // Only today's entry is checked; the first period containing now builds
                        // the tip and both loops stop.
                        if (control.getDayOfWeek() == TimeUtil.getWeekOfToday()) {
                            for (int j = 0; j < control.getPeriods().size(); j++) {
                                ParentsControlTime.PeriodTime periodTime = control.getPeriods().get(j);
                                if (TimeUtil.isEffectiveDate(TimeUtil.getHour2SecondFromDate(new Date()), periodTime.getStartTime(),
                                        periodTime.getEndTime())) {
                                    //当前时间处在管控时间内, 需要导管控时间tip显示
                                    List<Pair<String, String>> nonControlTimes = getNonControlTimes(control.getPeriods());
                                    StringBuilder controlTimeTip = new StringBuilder();
                                    for (int index = 0; index < nonControlTimes.size(); index++) {
                                        if (index > 0 && index <= nonControlTimes.size() - 1) {
                                            controlTimeTip.append("、");
                                        }
                                        Pair<String, String> pair = nonControlTimes.get(index);
                                        controlTimeTip.append(pair.getFirst().substring(0, 5)).append("-")
                                                .append(pair.getSecond().substring(0, 5));
                                    }
                                    tv_control_time_tip.setVisibility(View.VISIBLE);
                                    // A TextView marquee scrolls only while selected, so the tip
                                    // is selected and focused once layout has run.
                                    tv_control_time_tip.getViewTreeObserver().addOnGlobalLayoutListener(
                                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                                @Override
                                                public void onGlobalLayout() {
                                                    tv_control_time_tip.setSelected(true);
                                                    tv_control_time_tip.requestFocus();
                                                }
                                            });
                                    tv_control_time_tip.setText(String.format(getString(R.string.control_time_tip), controlTimeTip.toString()));
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }

        // Notes show in single chats and in ASSIST or TMP groups when the partner is an assistant
        // or teacher or the group type is ASSIST or TMP.
        if (ivNote != null && (!presenter.isGroupChat() || "ASSIST".equals(sessionGroupMenuType)
                || "TMP".equals(sessionGroupMenuType))) {
            noteVisible = RoleManager.isAssistForStuTea(sessionId)
                    || "ASSIST".equals(sessionGroupMenuType)
                    || presenter.isTeacherRole(sessionId)
                    || "TMP".equals(sessionGroupMenuType);
            ivNote.setVisibility(noteVisible ? View.VISIBLE : View.GONE);
        }

        //有NOTE_DISABLE权限时屏蔽笔记按钮
        if (ivNote != null && PermissionUtil.INSTANCE.isHasPermissionNew("NOTE_DISABLE")){
            ivNote.setVisibility(View.GONE);
        }

        //所有网络都断了的时候，隐藏笔记图标
        if (!NetWorkUtil.isNetWorkEnable(this)) {
            // Runs last, so being offline hides the note button whatever the role rules decided.
            ivNote.setVisibility(View.GONE);
        }

    }

    /**
     * 根据{@link #noteVisible}和enable设置笔记图标是否显示
     */
    public void setNoteEnable(boolean enable) {
        // Cannot show the button where the role rules set noteVisible to false.
        ivNote.setVisibility((noteVisible && enable) ? View.VISIBLE : View.GONE);
    }

    private EasyDialogFragment getControlDialogTip() {
        // Returns null outside any control period today, which callers take as leave to call.
        // Inside one it shows the control dialog listing today's free periods and returns that
        // dialog.
        EasyDialogFragment dialog = null;

        ControlTimes controlTimes = ParentsControlTime.Companion.get(UserInfo.getUserId());
        if (duringControlTime(controlTimes) != null) {
            for (int i = 0; i < controlTimes.getWeekPeriods().size(); i++) {
                ParentsControlTime control = controlTimes.getWeekPeriods().get(i);
                if (control.getDayOfWeek() == TimeUtil.getWeekOfToday()) {
                    List<Pair<String, String>> nonControlTimes = getNonControlTimes(control.getPeriods());
                    String controlTimeTip = getNonControlTimesString(nonControlTimes);
                    dialog = new EasyDialogFragment()
                            .setButtonPositiveText("知道了")
                            .setTitle("学校管控中")
                            .setMessage(String.format(getString(R.string.voice_call_control_tip), controlTimeTip));
                    dialog.showAllowingLoss(getSupportFragmentManager(), String.valueOf(dialog.hashCode()));
                    break;
                }
            }
        }

        return dialog;
    }

    private String getNonControlTimesString(List<Pair<String, String>> nonControlTimes) {
        // Joins ranges as HH:mm-HH:mm with 、 before every entry but the first. Example:
        // 00:00:00-08:00:00 and 17:00:00-23:59:59 give 00:00-08:00、17:00-23:59.
        StringBuilder controlTimeTip = new StringBuilder();
        for (int index = 0; index < nonControlTimes.size(); index++) {
            if (index > 0 && index <= nonControlTimes.size() - 1) {
                controlTimeTip.append("、");
            }
            Pair<String, String> pair = nonControlTimes.get(index);
            controlTimeTip.append(pair.getFirst().substring(0, 5)).append("-")
                    .append(pair.getSecond().substring(0, 5));
        }
        return controlTimeTip.toString();
    }

    private ParentsControlTime.PeriodTime duringControlTime(ControlTimes controlTimes) {
        // Returns the first period of today's entry whose range holds the current time of day; a
        // null schedule or no match gives null.
        if (controlTimes != null) {
            for (int i = 0; i < controlTimes.getWeekPeriods().size(); i++) {
                ParentsControlTime control = controlTimes.getWeekPeriods().get(i);
                if (control.getDayOfWeek() == TimeUtil.getWeekOfToday()) {
                    for (int j = 0; j < control.getPeriods().size(); j++) {
                        ParentsControlTime.PeriodTime periodTimeNow = control.getPeriods().get(j);
                        if (TimeUtil.isEffectiveDate(TimeUtil.getHour2SecondFromDate(new Date()), periodTimeNow.getStartTime(),
                                periodTimeNow.getEndTime())) {
                            return periodTimeNow;
                        }
                    }
                }
            }
        }
        return null;
    }

    private List<Pair<String, String>> getNonControlTimes(List<ParentsControlTime.PeriodTime> periods) {
        // Builds the free gaps of one day from its control periods by string comparison, which
        // orders zero-padded HH:mm:ss values correctly. Periods are read in list order and gaps
        // are found only between neighbours, so they need to be sorted. Example: 08:00:00-12:00:00
        // and 14:00:00-17:00:00 give 00:00:00-08:00:00, 12:00:00-14:00:00 and 17:00:00-23:59:59.
        // Touching periods add no gap; an empty list gives none.
        List<Pair<String, String>> nonControlTimes = new ArrayList<>();
        for (int i = 0; i < periods.size(); i++) {
            ParentsControlTime.PeriodTime periodTimePre;
            ParentsControlTime.PeriodTime periodTimeNow = periods.get(i);
            if (i == 0) {
                // Leading gap only when the first period starts after midnight.
                if ("00:00:00".compareTo(periodTimeNow.getStartTime()) < 0) {
                    nonControlTimes.add(new Pair<>("00:00:00", periodTimeNow.getStartTime()));
                }
            }

            if (i - 1 >= 0) {
                periodTimePre = periods.get(i - 1);
                if (periodTimePre.getEndTime().compareTo(periodTimeNow.getStartTime()) < 0) {
                    nonControlTimes.add(new Pair<>(periodTimePre.getEndTime(), periodTimeNow.getStartTime()));
                }
            }

            if (i == periods.size() - 1) {
                // Trailing gap only when the last period ends before 23:59:59.
                if (periodTimeNow.getEndTime().compareTo("23:59:59") < 0) {
                    nonControlTimes.add(new Pair<>(periodTimeNow.getEndTime(), "23:59:59"));
                }
            }
        }
        return nonControlTimes;
    }

    @Override
    public void setVoiceStatus(boolean isVoiceEnable) {
        // Visibility follows the enabled state, so a disabled voice button is hidden rather than
        // faded.
        if (ivVoice != null) {
            ivVoice.setEnabled(isVoiceEnable);
            ivVoice.setVisibility(isVoiceEnable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showChooseDialog(List<String> listItem) {
        showDialog(new PublicChoiceDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is camera for teachers and album for others; position 1 is always
                // album; other positions do nothing.
                switch (position) {
                    case 0:
                        if (UserInfo.isTeacher()) {
                            presenter.openCamera(ChatDetailActivity.this);
                        } else {
                            presenter.openAlbum(ChatDetailActivity.this);
                        }
                        break;
                    case 1:
                        presenter.openAlbum(ChatDetailActivity.this);
                        break;
                }
            }
        }, listItem);
    }


    @Override
    public void showTimeoutInfo(String info) {
        // Updates the recording dialog's time text when the dialog exists.
        if (audioRecordDialog != null) {
            audioRecordDialog.setTime(info);
        }
    }

    @Override
    public void audioRecordStopOrCancel(int stopStatus, String path, int time) {
        // A stopStatus of -1 shows the path argument in a centred toast instead of sending; any
        // other status sends the file with its duration.
        if (stopStatus == -1) {
            ToastUtil.showToastMessageCenter(path);
        } else {
            presenter.sendVoiceMsg(path, time);
        }
    }

    @Override
    public void msgRevokeUpdateUI(int itemPosition, ChatMsg chatMsg) {
        // A failed local message is removed outright. Others are marked as revoked by this user:
        // text keeps the revoke time, e.g. REVOKE,1234 for millis 1234, while other types store
        // just REVOKE. The change is saved through the presenter before the row redraws, and a
        // revoked voice message stops playback.
        if (chatMsg != null && chatMsg.isFailedMsg()) {
            int index = getPositionbyId(chatMsg.getId());
            chatMsgListAdapter.deleteItemMsg(index);
        } else {
            if (TextUtils.equals(chatMsg.getType(), "SINGLE_TEXT") ||
                    TextUtils.equals(chatMsg.getType(), "GROUP_TEXT")) {
                //文字消息的撤回状态附带时间戳
                chatMsg.setMsgRevokeStatus("REVOKE" + "," + System.currentTimeMillis());
            } else {
                chatMsg.setMsgRevokeStatus("REVOKE");
            }
            chatMsg.setStatusOperator(UserInfo.getUserId());
            presenter.updateChatMsg(chatMsg);
            int index = getPositionbyId(chatMsg.getId());
            chatMsgListAdapter.updateItemMsgRevoke(index, chatMsg.getStatusOperator());
        }

        if (!TextUtils.isEmpty(chatMsg.getType()) && chatMsg.getType().contains("AUDIO")) {
            presenter.destoryVoicePlay();
        }
    }

    @Override
    public void msgRevokeError(String msg) {
        ToastUtil.showToastMessage(msg);

    }

    /**
     * 更新语音播放状态
     */
    @Override
    public void updateItemPlayStatusUI(int itemPosition) {
        chatMsgListAdapter.updateItemPlayStatus(itemPosition);
    }

    @Override
    public void dismissAudioRecordDialog() {
        if (audioRecordDialog != null) audioRecordDialog.dismiss();
    }

    @Override
    public void showServerStatus(String name, boolean isCustServiceClosed) {

        // Appends the service state to the name and locks or unlocks input and note; menu and
        // voice buttons are toggled too, at alpha 0.6 when off, only when the current user is
        // customer service.
        if (null != chatName) chatName.setText(name + (isCustServiceClosed ? " (服务未开启)" : " (服务中)"));

        if (isCustServiceClosed) {
            if (txtTipShield == null) {
                return;
            }
            txtTipShield.setVisibility(View.VISIBLE);
            txtTipShield.setText("当前服务未开启，暂无法发送消息");
            etMsgInput.setEnabled(false);
            setIvNoteStatus(false);

            if (RoleManager.isCustomerService()) {//客服控制能否发消息
                ivChooseImg.setEnabled(false);
                ivChooseImg.setAlpha(0.6f);
                ivVoice.setEnabled(false);
                ivVoice.setAlpha(0.6f);
            }
        } else {
            if (txtTipShield == null) {
                return;
            }
            txtTipShield.setVisibility(View.GONE);
            etMsgInput.setEnabled(true);
            setIvNoteStatus(true);

            if (RoleManager.isCustomerService()) {//客服控制能否发消息
                ivChooseImg.setEnabled(true);
                ivChooseImg.setAlpha(1f);
                ivVoice.setEnabled(true);
                ivVoice.setAlpha(1f);
            }
        }
    }

    /**
     * 显示选择对话框
     *
     * @param listener 点击监听
     */
    private PublicChoiceDialog showDialog(PublicChoiceDialog.SelectDialogListener listener, List<String> listItem) {
        PublicChoiceDialog chatDialog = new PublicChoiceDialog(this,
                R.style.transparentFrameWindowStyle, listener, listItem);
        // Shown only when the activity is not finishing; the dialog is returned either way.
        if (!isFinishing()) {
            chatDialog.show();
        }
        return chatDialog;
    }

    /**
     * 底部布局隐身
     */
    private void doVoiceVisable() {

        // Closes the voice panel and the menu if open and resets their icons; runs when the
        // keyboard shows, the input is tapped or the list is touched.
        if (rlRecordVoiceLayout.getVisibility() == View.VISIBLE) {
            rlRecordVoiceLayout.setVisibility(View.GONE);
            ivVoice.setImageResource(R.drawable.ic_chatdetail_voice);
        }
        if (rlMenus.getVisibility() == View.VISIBLE) {
            rlMenus.setVisibility(View.GONE);
            ivChooseImg.setImageResource(R.drawable.chat_bar_more_btn_nor);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles four results: picker results, resultCode 1004 with REQUEST_CODE_SELECT, notes,
        // the custom camera and the online-answer camera.
        if (resultCode == 1004) {
            if (data != null && requestCode == ChatDetailPresenter.REQUEST_CODE_SELECT) {
                presenter.setSelectImage((ArrayList<com.lzy.imagepicker.bean.ImageItem>) data.getSerializableExtra("extra_result_items"));
                boolean isOrigin = data.getBooleanExtra("isOrigin", false);
//每次选中时，更新已选中的数据


                List<com.lzy.imagepicker.bean.ImageItem> videoList = new ArrayList<>();
                List<com.lzy.imagepicker.bean.ImageItem> picList = new ArrayList<>();
                // Picked items are split by isVideo: pictures are sent with the original-size flag
                // and videos through their own call.
                for (com.lzy.imagepicker.bean.ImageItem imageItem:
                        presenter.getSelectImage()) {

                    if (imageItem.isVideo ){
                        videoList.add(imageItem);
                    }else{
                        picList.add(imageItem);
                    }
                }

                presenter.sendImageListMsg(picList, isOrigin);
                presenter.sendVideoList(videoList);
            }
        }

        // Note result: with no noteMsgBean a new note is sent from its path, with one the existing
        // note is updated by noteId, and without data note messages are refreshed.
        if(requestCode==START_NOTE&&resultCode==RESULT_OK){

            if(data!=null){

                Log.d("xhhyjtest","noteMsgBean:"+data.getStringExtra("noteMsgBean"));
                int noteId=data.getIntExtra("noteId",0);
                if(TextUtils.isEmpty(data.getStringExtra("noteMsgBean"))){
                    String path=data.getStringExtra("path");
                    if(!TextUtils.isEmpty(path)){
                        presenter.sendNoteMsg(noteId,path);
                    }
                }else {
                    String noteBean=data.getStringExtra("noteMsgBean");
                    presenter.updateNoteMsg(noteId,noteBean);
                }
            }else{

                presenter.refreshNoteUpdateMsg();
            }
            chatMsgListAdapter.notifyDataSetChanged();

        }


        if (requestCode == ChatDetailPresenter.REQUEST_CODE_CUSTOM_CAMERA && resultCode == RESULT_OK) {
            //图片发送时网络判断是否可以
            if (!NetWorkUtil.isNetWorkEnable(this) && !UserInfo.isTeacher()) {
                ToastUtil.showToastMessage("当前处于离线状态，不能发送消息。");
                Log.d("xhhyj", "当前处于离线状态，不能发送消息。camera");
                return;
            }
            String picPath = data.getStringExtra("picPath");
            LogUtils.e("picPath" + picPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the image header, giving width and height without
            // loading pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picPath, options);
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            presenter.sendImageMsg(picPath, outWidth, outHeight);
        }
        if (requestCode == ChatDetailPresenter.REQUEST_CODE_ONLINE_CAMERA && resultCode == RESULT_OK) {
            String picPath = data.getStringExtra("picPath");
            // The online-answer photo is uploaded through the presenter, which continues the call
            // setup.
            presenter.uploadPic(this, picPath);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hold-to-record on ivRecordImg. y is relative to the button, so a negative y lies above
        // its top edge. Pressing starts recording and shows the dialog; more than 30 px above the
        // top switches the dialog to cancel; release there cancels, anywhere else sends. Example:
        // y of -45 cancels, -20 or 10 sends. Always returns true so the button keeps the whole
        // gesture.
        boolean retvalue = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (ivRecordImg != null) {
                    ivRecordImg.setImageResource(R.drawable.chat_bar_mic_big_btn_press);
                    // Playback stops before recording so audio does not overlap; the dialog is
                    // made once and its dim removed.
                    presenter.destoryVoicePlay();
                    presenter.audioRecordOper(0);
                    if (audioRecordDialog == null) {
                        audioRecordDialog = new AudioRecordDialog(this);
                    }
                    audioRecordDialog.show();
                    audioRecordDialog.getWindow().setDimAmount(0);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                if (ivRecordImg == null) {
                    break;
                }
                int moveY = (int) event.getY();
                int offY = moveY;
                int offy = Math.abs(offY);

                // y of exactly 0 counts as above but fails the 30 px check, so it still sends.
                boolean isCancelAction = offY > 0 ? false : true;
                if (isCancelAction && offy > 30) {
                    if (audioRecordDialog != null) {
                        audioRecordDialog.showCancel(true);
                        audioRecordDialog.showTime(false);
                        TextView txtContent = audioRecordDialog.getTxtContent();
                        if (txtContent != null) {
                            txtContent.setText("松开手指，取消发送");
                            txtContent.setBackground(getResources().getDrawable(R.drawable.bg_red_circle));
                        }
                    }
                } else {
                    if (audioRecordDialog != null) {
                        audioRecordDialog.showCancel(false);
                        audioRecordDialog.showTime(true);
                        TextView txtContent = audioRecordDialog.getTxtContent();
                        if (txtContent != null) {
                            txtContent.setText("手指上划，取消发送");
                            txtContent.setBackground(null);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (ivRecordImg != null) {
                    ivRecordImg.setImageResource(R.drawable.chat_bar_mic_big_btn);
                    audioRecordDialog.dismiss();
                    int sendNewXY = (int) event.getY();
                    int offY = sendNewXY;
                    boolean isCancelAction = offY > 0 ? false : true;
                    int offy = Math.abs(sendNewXY);
                    if (isCancelAction && offy > 30) {
                        presenter.audioRecordOper(-1);
                    } else {
                        presenter.audioRecordOper(1);
                    }
                }
                break;
        }
        return retvalue;
    }

    @Override
    public void msgCopy(int position, ChatMsg msg) {
        // Copies msg.getContent as plain text with the label text; when the clipboard service is
        // null only the toast shows.
        ClipboardManager clipboard = (ClipboardManager) ResponseApplication.getResApp().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", msg.getContent());
        if (clipboard != null)
            clipboard.setPrimaryClip(clip);
        ToastUtil.showToastMessage(R.string.msg_content_copy_completed);
    }

    @Override
    public void msgRevoke(int position, ChatMsg msg) {
        presenter.msgRevoke(position, msg);
    }


    @Override
    public void msgQuote(ChatMsg msg) {
        presenter.msgQuote(msg);

    }

    @Override
    public void showQuote(ChatMsg msg) {
        // Non-null shows the quote bar: voice quotes show length and sender prefix in the voice
        // row, others the quote text. Focus and keyboard move to the input and scrollToBottom is
        // cleared so the keyboard leaves the list in place. Null hides every part and restores
        // scrolling.
        if (msg != null) {
            cl_quote.setVisibility(View.VISIBLE);
            tv_quote.setVisibility(View.VISIBLE);
            iv_quote_delete.setVisibility(View.VISIBLE);
            if (TextUtils.equals(msg.getType(), "SINGLE_AUDIO") || TextUtils.equals(msg.getType(), "GROUP_AUDIO")) {

                cl_quote_voice.setVisibility(View.VISIBLE);
                VoiceMsgBean voiceMsgBean = GsonUtil.fromJson(msg.getContent(), VoiceMsgBean.class);
                tv_quote_voice.setText(voiceMsgBean.getVoicelength() + "”");
                tv_quote_voice_content.setText(getQuoteContent(msg));
                tv_quote.setVisibility(View.GONE);
            } else {
                cl_quote_voice.setVisibility(View.GONE);
                tv_quote.setVisibility(View.VISIBLE);

                tv_quote.setText(getQuoteContent(msg));

            }

            scrollToBottom = false;
            etMsgInput.setFocusable(true);
            etMsgInput.setFocusableInTouchMode(true);
            etMsgInput.requestFocus();
            InputMethodUtils.showKeyBoard(this);
        } else {
            cl_quote.setVisibility(View.GONE);
            tv_quote.setVisibility(View.GONE);
            iv_quote_delete.setVisibility(View.GONE);
            cl_quote_voice.setVisibility(View.GONE);
            scrollToBottom = true;
        }

    }

    private String getQuoteContent(ChatMsg msg) {
        // Prefix is 我: for own messages and the contact name otherwise; without a contact only the
        // body or label remains. Example: text hi from contact A gives A: hi, an own image gives
        // 我: [图片]. Voice yields only the prefix, and other types an empty string.
        String quoteMsg = "";
        if (null == msg) {
            return quoteMsg;
        }
        if (TextUtils.equals(msg.getType(), "SINGLE_TEXT") ||
                TextUtils.equals(msg.getType(), "GROUP_TEXT")) {
            quoteMsg = msg.getContact() != null ? TextUtils.equals(UserInfo.getUserId(), msg.getFromId()) ? ("我: " + msg.getContent()) :
                    (msg.getContact().getName() + ": " + msg.getContent()) : msg.getContent();

        } else if (TextUtils.equals(msg.getType(), "SINGLE_IMAGE") || TextUtils.equals(msg.getType(), "GROUP_IMAGE") ||
                presenter.isAppImage(msg)) {
            quoteMsg = msg.getContact() != null ? TextUtils.equals(UserInfo.getUserId(), msg.getFromId()) ? "我: [图片]" :
                    (msg.getContact().getName() + ": [图片]") : "[图片]";
        } else if (TextUtils.equals(msg.getType(), "SINGLE_NOTE") || TextUtils.equals(msg.getType(), "GROUP_NOTE")) {
            quoteMsg = msg.getContact() != null ? TextUtils.equals(UserInfo.getUserId(), msg.getFromId()) ? "我: [便签图片]" :
                    (msg.getContact().getName() + ": [便签图片]") : "[便签图片]";
        } else if ((TextUtils.equals(msg.getType(), "SINGLE_AUDIO") || TextUtils.equals(msg.getType(), "GROUP_AUDIO"))) {
            if (msg.getContact() != null) {
                quoteMsg = TextUtils.equals(UserInfo.getUserId(), msg.getFromId()) ? "我: " : (msg.getContact().getName() + ": ");
            }

        }
        return quoteMsg;
    }


    @Override
    public void msgForward(int position, ChatMsg msg) {
        // The session id falls back to 0 without a session. MsgForWardUtils decides, from this
        // screen's session and menu type, whether forwarding is limited to single chats and which
        // channels are allowed.
        Session session = msg.getSession();
        String sesisonId = "0";
        if (session != null) {

            sesisonId = session.getId();
        }

        boolean onlySingleSession = MsgForWardUtils.INSTANCE.onlyMsgForWardSingleSession(sessionId, sessionGroupMenuType, msg);
        List<String> channels = MsgForWardUtils.INSTANCE.canMsgForWardConstantsTypeByChatMsg(sessionId, sessionGroupMenuType, msg);
        MsgForWardActivity.launcher(this, msg.getContent(), msg.getType(), sesisonId, onlySingleSession, channels);


    }



    @Override
    public void msgMultiChoice() {
        // 此处  多选

        updateUiByAdapterType(true);
        checkPictureSave();
        tv_choice_num.setText(String.format(getResources().getString(R.string.chat_multi_choice),
                "" + chatMsgListAdapter.getSelectedMsgList().size()));
        tvCancel.setOnClickListener(view -> {

            updateUiByAdapterType(false);
            if (chatMsgListAdapter != null) {
                chatMsgListAdapter.selectedClear();
                chatMsgListAdapter.setType(ChatMsgListAdapter.ADAPTER_TYPE_NORMAL);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        });

    }

    private void checkPictureSave(){
        // Save is enabled only when the selection holds at least one image message.
        if(chatMsgListAdapter!=null&& chatMsgListAdapter.getSelectedMsgList()!=null&& chatMsgListAdapter.getSelectedMsgList().size()>0){
          cl_save.setEnabled(getSelectedImageChaMsgs().size()>0);
        }else{
            if(cl_save!=null){
                cl_save.setEnabled(false);
            }
        }

    }

    private List<ChatMsg> getSelectedImageChaMsgs(){
        // Keeps SINGLE_IMAGE and GROUP_IMAGE messages in selection order; no selection gives an
        // empty list.
        List<ChatMsg> selectedImageChatMsgs = new ArrayList<>();
        if(chatMsgListAdapter!=null&& chatMsgListAdapter.getSelectedMsgList()!=null&& chatMsgListAdapter.getSelectedMsgList().size()>0){
            for (ChatMsg msg: chatMsgListAdapter.getSelectedMsgList()) {

                if (TextUtils.equals("SINGLE_IMAGE",msg.getType()) ||
                        TextUtils.equals("GROUP_IMAGE",msg.getType())){
                    selectedImageChatMsgs.add(msg);
                }
            }
        }
        return selectedImageChatMsgs;
    }

    @Override
    public void msgDelete() {
        handleDeleteMsg();
    }

    @Override

    public void msgMenuSendQuiz(int position, ChatMsg msg) {

        // Only messages with send status 0 can be shared. Note and image messages share their
        // image, app messages only when their share type is IMAGE, and other types are ignored.
        if (msg.getSendStatus() != 0) {
            ToastUtil.showToastMessage("该消息不可用");

            return;
        }

        switch (msg.getType()) {
            case "SINGLE_NOTE":
            case "GROUP_NOTE":
            case "SINGLE_IMAGE":
            case "GROUP_IMAGE":
                ImageMsgBean imageMsgBean = GsonUtil.fromJson(ImageMsgBean.class, msg.getContent());
                shareToQuizByImageMsgBeanContent(imageMsgBean);
                break;

            case "SINGLE_APP":
            case "GROUP_APP":
                ShareChatMsgResBean shareChatMsgResBean = GsonUtil.fromJson(ShareChatMsgResBean.class, msg.getContent());
                if (shareChatMsgResBean != null) {
                    //只考虑是图片的情况
                    if ("IMAGE".equals(shareChatMsgResBean.getShareType())) {
                        ImageMsgBean imageBean=GsonUtil.fromJson(ImageMsgBean.class, shareChatMsgResBean.getContent());
                        shareToQuizByImageMsgBeanContent(imageBean);
                    }

                }
                break;

            default:
                break;
        }


    }

    @Override
    public void msgMenuCollection(int position, ChatMsg msg) {
        // The message gets this screen's session type first; teachers pick a resource folder,
        // everyone else collects directly.
        msg.setSessionType(sessionType);

        if (RoleManager.isTeacher()) {
            presenter.getPersonResource(msg);
        } else {
            presenter.addColection(msg);
        }
    }

    @Override
    public void msgMenuTop(int position, ChatMsg msg) {
        // Pinning opens the same dialog as unpinning, with the message id and IS_TOP true.
        topMsgOrNot(true, msg.getMsgId());
    }

    @Override
    public void msgGroupAdd(int position, ChatMsg msg) {
        presenter.getGroupFilePaths(msg);
    }

    @Override
    public void handWritingCreate(int position, ChatMsg msg) {
        presenter.createHandWriting(this, msg);
    }

    @Override
    public void aiDayi(int position, ChatMsg msg) {
        // Same memory-cache handoff as the multi-select AI action, for a single message.
        Intent intent = new Intent(this, TeaAiQADetailActivity.class);
        if (chatName!=null){

            intent.putExtra("sessionName",  chatName.getText().toString());
        }
        long selectBeansKey=CacheHelper.getInstance().generateKey();
        List<ChatMsg> chatMsgList=new ArrayList<>();
        chatMsgList.add(msg);
        CacheHelper.getInstance().addDataToMemory(selectBeansKey,chatMsgList);
        intent.putExtra("selectBeansKey",selectBeansKey);
        intent.putExtra("FROM_TYPE", "FROM_CHAT");
        startActivity(intent);
    }

    private void topMsgOrNot(boolean isTop, long msgId) {
        // The dialog reads IS_TOP and MSG_ID from its arguments.
        MsgTopDialog msgTopDialog = new MsgTopDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_TOP", isTop);
        bundle.putLong("MSG_ID", msgId);
        msgTopDialog.setArguments(bundle);
        msgTopDialog.show(getSupportFragmentManager());
    }


    private void shareToQuizByImageMsgBeanContent(ImageMsgBean imageMsgBean) {
        // Downloads the server image with a timestamp query appended, so the request URL differs
        // each time and Glide does not reuse an older cached file, then shares the local file.
        // Images with only a local path are not shared.
        if (imageMsgBean != null) {
            List<ImageItem> imageItems = new ArrayList<>();
            Intent intent = new Intent();

            intent.putExtra("shareType", "IMAGE");


            if (!TextUtils.isEmpty(imageMsgBean.getServerimgUrl())) {
                Glide.with(this).load(imageMsgBean.getServerimgUrl()+"?"+System.currentTimeMillis())
                        .downloadOnly(new SimpleTarget<File>() {

                            @Override

                            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                                ImageItem imageItem = new ImageItem();
                                imageItem.path = resource.getAbsolutePath();

                                imageItems.add(imageItem);
                                intent.putExtra("content",GsonUtil.toJsonStr(imageItems));
                                MainActivity.shareToQuiz(intent);
                            }
                        });
            }
        }
    }

    /**
     *
     * @param isMult
     *            是否多选状态
     */
    public void updateUiByAdapterType(boolean isMult) {

        // Swaps the input bar, back and edit buttons for the action bar and cancel text; delete is
        // offered only to teachers, and save is re-evaluated.
        rlMultiChoice.setVisibility(isMult ? View.VISIBLE : View.GONE);
        inputLayout.setVisibility(isMult ? View.GONE : View.VISIBLE);
        btnBack.setVisibility(isMult ? View.GONE : View.VISIBLE);
        tvCancel.setVisibility(isMult ? View.VISIBLE : View.GONE);
        editChat.setVisibility(isMult ? View.GONE : View.VISIBLE);
        cl_del.setVisibility((isMult && RoleManager.isTeacher()) ? View.VISIBLE : View.GONE);
        checkPictureSave();
    }

    /**
     * 获取消息位置
     */
    public int getPositionbyId(String msgId) {
        // The presenter resolves the index within the adapter's current list.
        return presenter.getMsgPosition(msgId, chatMsgListAdapter.getMsgList());
    }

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
        // Only the first message's session is checked; the batch is appended and announced as a
        // range ending at the list end, which also scrolls down.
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
        notifyItemRangeInserted(chatMsgs.size()-chatMsgList.size(),chatMsgList.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefreshGroupChatInfoEvent(RefreshGroupChatInfoEvent event) {
        // Refreshes group info only for events naming this group.
        if(!event.getGroupId().equals(sessionId)) {
            return;
        }
        presenter.refreshGroupChatInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckForwardRes(CheckForwardSendingStatusEvent event) {
        // Ignored before a session is known or for another session; each pair is handed to
        // presenter.refreshChatMsg in order.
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

    /**
     * EventBus delivers this off the main thread, so the presenter call must not touch views.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void postVoiceMsgReadAck(PostVoiceMsgAckEvent event){
        presenter.postVoiceReadMsg(event.getChatMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void forwardMsgEvent(ForwardMsgEvent event) {
        // Called after a forward completes so the selection clears and the input bar returns.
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
        // Read by setEnableTalk so no dialog opens while stopped.
        isStop = true;

    }

    @Override
    protected void onStart() {
        super.onStart();
        isStop = false;
    }

    private void showDisableTalkTip() {
        // Cannot be cancelled; its only button closes the screen.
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
        // Adds positiveText only when non-empty; the result returns through onActivityResult as
        // REQUEST_CODE_ONLINE_CAMERA.
        Intent intent = new Intent(ac, CameraActivity.class);
        if(!TextUtils.isEmpty(positiveText)){
            intent.putExtra("positiveText", positiveText);
        }
        ac.startActivityForResult(intent, ChatDetailPresenter.REQUEST_CODE_ONLINE_CAMERA);
    }

    private void startCamera(Activity ac) {
        startCamera(ac, "");
    }

    @Override
    public void msgMenuSendNote(int menuType, ChatMsg chatMsg) {
    }


    @Override
    public void onClick(GroupMembersReadInfo membersReadInfo) {
        // Opens the read-detail screen with the members' read info as the data extra.
        Intent intent = new Intent(ChatDetailActivity.this, GroupMembersMsgReadActivity.class);
        intent.putExtra("data", membersReadInfo);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleQuitChatGroupEvent(QuitChatGroupEvent event) {
        // Leaving the group closes this screen.
        finish();
    }

    private void initWebView() {
        // Configures the letter WebView once: fixed text zoom of 100, DOM storage and JavaScript
        // on, mixed content allowed from Lollipop, and UTF-8 text. Certificate errors cancel the
        // request, and two JavaScript bridges are added for closing, replying, finishing and
        // signing requests.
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
                // At full progress the retry overlay follows the error flag, so an error reported
                // during the load keeps it shown.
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
                // Any certificate error cancels the request.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The page stays invisible until onPageFinished, and the error flag restarts with
                // each load.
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
                // Links to another host than the letter page open outside with ACTION_VIEW, with
                // failures logged; same-host links load in place. Both paths return true, so this
                // code decides every navigation.
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(RequestUrl.letterDetailH5).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.e("onReceivedError, url = " + request.getUrl() + ", errorCode = " + error.getErrorCode() + ", description = " + error.getDescription());
                // Both error callbacks set the flag and show the retry overlay at once.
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
                // Returning true consumes long presses so the WebView's own long-press handling
                // does not run.
                return true;
            }
        });
        // js 桥接
        web_view.addJavascriptInterface(new LetterJsInterface(), "LauncherJs");
        web_view.addJavascriptInterface(new WebJsInterface(), "zalnerex");

        webViewInit = true;
    }

    private void initCookie(String loadUrl) {
        // Clears every cookie, then stores token= plus the access token for the letter URL and
        // flushes it; before Lollipop CookieSyncManager syncs instead. Any failure is logged and
        // the page loads without the cookie.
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
        // Wakes an external letter app with a custom action and data URI, passing the three ids;
        // without that package a toast is shown.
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
        // Hides the overlay, page and frame view, loads about:blank into the WebView and restores
        // the gray status bar.
        fl_letter_anim_container.setVisibility(View.GONE);
        fl_webview_container.setVisibility(View.GONE);
        iv_tmp.setVisibility(View.GONE);
        web_view.loadUrl("about:blank");
        SensorsDataAutoTrackHelper.loadUrl2(web_view, "about:blank");
        changeStatus(ContextCompat.getColor(this, R.color.color_EEEEEE));
    }

    private void retryTextMsg(TextMsgClickBean textMsgClickBean) {
        // Positions the popup: x centres a 168 dp wide popup over bubbles wider than that, and y
        // sits 104 dp above the bean's y. Example: at density 2 a 400 px bubble at x 100 gives w
        // 336 and x 132.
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
        // While the letter overlay is open any key closes it and returns false; otherwise the key
        // is handled normally.
        if (fl_letter_anim_container.getVisibility() == View.VISIBLE) {
            resetLetterOpen();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exposed to the letter page's JavaScript; its methods are called on the WebView's JavaScript
     * thread, not the UI thread.
     */
    private class WebJsInterface {

        @JavascriptInterface
        public void finishView() {
            ChatDetailActivity.this.finish();
        }

        @JavascriptInterface
        public String addRestfulVerifyData(String sUrl, String sMethod, String sBody) {
            // Signs a request for the page: the Bearer token and the native signature key go to
            // RequestSignUtil, and its result is returned to JavaScript.
            String token = CPVDUserData.getUser(XhBaseApplication.mContext).getAccessToken();
            String sValue = String.format(Locale.getDefault(), "Bearer %s", token);
            return RequestSignUtil.addRestfulVerifyData(sUrl, sMethod, XHCoreJniCache.getXhSignatureKey(), sBody, sValue, null);
        }
    }

    /**
     * Letter page callbacks; both switch to the UI thread with runOnUiThread because bridge calls
     * arrive on a background thread and views may only change on the UI thread.
     */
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
