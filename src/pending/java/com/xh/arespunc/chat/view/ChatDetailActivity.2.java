package com.xh.arespunc.chat.view;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.xh.arespunc.abtract.AbstractTextChangeListener;
import com.xh.arespunc.chat.model.ChatMsgListAdapter;
import com.xh.arespunc.chat.model.CheckForwardResTask;
import com.xh.arespunc.chat.model.IMsgOperation;
import com.xh.arespunc.chat.model.IMsgReadClickListener;
import com.xh.arespunc.chat.presenter.ChatDetailPresenter;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.utils.PermissionUtil;
import com.xh.common.base.BaseActivity;
import com.xh.common.callback.PermissionCallback;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.util.NumberUtil;
import com.xh.common.util.SharedPreferencesUtils;
import com.xh.common.util.StringUtils;
import com.xh.common.util.Util;
import com.xh.common.widget.ContactRecycleView;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.WidthDensityEditText;
import com.xh.common.widget.flowlayout.FlowLayout;
import com.zalnerex.provider.core.db.CPVDControlAppManager;
import java.util.List;

public class ChatDetailActivity extends BaseActivity<IChatDetailView, ChatDetailPresenter> implements IChatDetailView, View.OnClickListener, ContactRecycleView.RecycleOnScrollCall, View.OnLayoutChangeListener, ViewTreeObserver.OnGlobalLayoutListener, ContactRecycleView.ITouchDispatchCall, View.OnTouchListener,IMsgOperation,IMsgReadClickListener {

    FlowLayout rlMenus;
    LinearLayout inputLayout;
    ContactRecycleView recycleChatMsgList;
    /*底部输入框*/
    WidthDensityEditText etMsgInput;

    DrawableStateTextView sendMsg;

    ChatMsgListAdapter chatMsgListAdapter;

    /*是否允许聊天中的拍照*/
    boolean isAllowCamera = false;
    /*是否允许OA中的权限*/
    boolean isAllowOA = false;
    /*是否允许OA中的拍照*/
    boolean isAllowOACamera = false;
    /*是否允许OA中的所有权限*/
    boolean isAllowAllOA = false;

    ImageView ivChooseImg;
    ImageView ivVoice;
    TextView txtInvalid;
    TextView txtTipShield;
    TextView txtPhoto;

    CardView cdNewCount;
    TextView tvNewCount;
    ImageView ivRecordImg;
    ImageView ivNote;

    private String sessionId;
    private CheckForwardResTask checkForwardResTask = null;
    private boolean enableTalk = true;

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
        // Registered after showInputCache so restoring the draft does not immediately write it
        // back to the cache.
        etMsgInput.addTextChangedListener(new AbstractTextChangeListener() {
            @Override
            public void afterChange(String editable) {
                boolean flag = TextUtils.isEmpty(editable);
                sendMsg.setDisable(flag);
                if (presenter != null)
                    presenter.saveInputContentCache(editable);
            }
        });
        inputLayout.addOnLayoutChangeListener(this);
        ivRecordImg.setOnTouchListener(this);
        checkUserShieldAndNoteShield();

        // The id is split on "_" and its second part read as epoch milliseconds; with fewer than
        // two parts or a non-numeric second part no history load starts, and getMsgs is not called
        // either.
        String chatMsgId = getIntent().getStringExtra("chatMsgId");
        if (!TextUtils.isEmpty(chatMsgId)) {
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
        showTopLoadingMoreProcess();
        setSoftKeyBoardListener();
    }


    @Override
    public void sessionInvalid(ChatMsg chatMsg) {
        etMsgInput.setEnabled(false);
        setIvNoteStatus(false);
        ivChooseImg.setEnabled(false);
        ivVoice.setEnabled(false);
        txtInvalid.setVisibility(View.VISIBLE);
        txtTipShield.setVisibility(View.GONE);
        removeInvalidMsg(chatMsg);
    }

    private void removeInvalidMsg(ChatMsg chatMsg){
        List<ChatMsg> mChatUIMsgList = chatMsgListAdapter.getMsgList();
        if (mChatUIMsgList != null && mChatUIMsgList.size() > 0){
            int pos = -1;
            for (int i = 0; i < mChatUIMsgList.size(); i ++) {
                ChatMsg msg = mChatUIMsgList.get(i);
                // Matches by id rather than by object, since the adapter list may hold a different
                // instance of the same message; only the first match is removed.
                if (msg != null && TextUtils.equals(msg.getId(), chatMsg.getId())) {
                    pos = i;
                    break;
                }
            }

            // pos stays -1 when the message is not in the list, in which case nothing is deleted.
            if (pos > -1){
                chatMsgListAdapter.deleteItemMsg(pos);
            }
        }
    }



    private void initAdapter() {
        chatMsgListAdapter = new ChatMsgListAdapter(this,presenter.getName());
        chatMsgListAdapter.setiMsgOperation(this);
        chatMsgListAdapter.setiMsgReadClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ChatDetailActivity.this);
        // Stacking from the end keeps the newest messages pinned to the bottom, so a short
        // conversation sits above the input area instead of at the top.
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
        // The draft key joins session id, user id and "draft", so each user keeps a separate draft
        // per session; the same key is expected by saveInputContentCache in the presenter.
        String cacheInputContent = (String) SharedPreferencesUtils.getParam(this, presenter.getSessionId() + UserInfo.getUserId() + "draft", "");
        // An empty or missing draft clears the field and disables send, so the button state
        // matches the text before the change listener is attached.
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
        if (ivNote != null) {
            ivNote.setEnabled(isShow);
            // Disabled state is also shown by dimming to 20% opacity, since setEnabled alone does
            // not change the icon's look.
            ivNote.setAlpha(isShow ? 1f : 0.2f);
        }
    }

    @Override
    public void setUserShieldStatus(boolean isShow) {
        if (txtTipShield != null && etMsgInput != null) {
            // isShow true means the user may talk: the shield tip is hidden and input enabled;
            // false shows the tip and hides the invalid-session notice so only one banner is
            // visible.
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
        if (count > 0) {
            cdNewCount.setVisibility(View.VISIBLE);
            // Any count of zero or below hides the badge.
            tvNewCount.setText(count + "条新消息");
        } else {
            cdNewCount.setVisibility(View.GONE);
        }
    }

    private void checkUserShieldAndNoteShield() {
        //获取该学生OA权限
        if (RoleManager.isStudent()) {
            // Only students query OA access asynchronously; isAllowOA stays false for other roles
            // and until the callback arrives.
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
        super.onResume();
        /*获取页面权限*/
        presenter.getAllPermission();
        if(!enableTalk) showDisableTalkTip();
        // Unread count is cleared and reads confirmed on each resume, so messages received while
        // paused are marked read on return.
        clearUnReadMsgList();
        presenter.chooseImgParamInit();
        // The forward check is restarted on every resume and stopped in onPause, so it runs only
        // while the page is in the foreground.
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
        if (rlMenus != null) {
            // Teachers are skipped entirely, so txtPhoto keeps whatever visibility it already had
            // for them.
            if (rlMenus.getVisibility() == View.VISIBLE && !UserInfo.isTeacher()) {
                if(isPhotoShow()) {
                    boolean isAllowFamily = presenter.hasFamilyRelation(sessionId);
                    // Photo entry appears when the peer is a teacher with CHAT_PHOTO, or a family
                    // member with CHAT_PHOTO_FAMILY; if neither holds, the view is left unchanged
                    // rather than hidden.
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
        boolean isPhotoShow = CPVDControlAppManager.isPhotoShow(this,false);
        Log.d("xhhyj","平台相册权限:" + isPhotoShow);
        String version = Util.getVersionName(this,"com.xh.zhitongyunstu");
        Log.d("xhhyj","versionName:" +version);
        // The platform photo switch only applies when the student app's version name contains
        // ".C"; every other version always allows photos.
        if(version.contains(".C")){
            return isPhotoShow;
        }
        return true;
    }


    /**
     * 进入详情页面的时候对该会话的未读消息数量清空处理
     */
    private void clearUnReadMsgList() {
        presenter.clearUnReadMsgCount();
        presenter.confirmReadMsg();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Voice playback is stopped when leaving the page so audio does not continue in the
        // background.
        presenter.destoryVoicePlay();
        if (checkForwardResTask != null){
            checkForwardResTask.stop();
        }
    }
}
