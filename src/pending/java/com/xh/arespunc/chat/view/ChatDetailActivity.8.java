package com.xh.arespunc.chat.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.app.ResponseApplication;
import com.xh.arespunc.bean.ImageItem;
import com.xh.arespunc.bean.ImageMsgBean;
import com.xh.arespunc.bean.ShareChatMsgResBean;
import com.xh.arespunc.bean.VoiceMsgBean;
import com.xh.arespunc.chat.dialog.AudioRecordDialog;
import com.xh.arespunc.chat.model.ChatMsgListAdapter;
import com.xh.arespunc.chat.model.IMsgOperation;
import com.xh.arespunc.chat.model.IMsgReadClickListener;
import com.xh.arespunc.chat.presenter.ChatDetailPresenter;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.msgforward.MsgForWardUtils;
import com.xh.arespunc.msgforward.view.MsgForWardActivity;
import com.xh.arespunc.qadetail.ui.TeaAiQADetailActivity;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.base.BaseActivity;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.InputMethodUtils;
import com.xh.common.util.NetWorkUtil;
import com.xh.common.util.ToastUtil;
import com.xh.common.widget.ContactRecycleView;
import com.xh.common.widget.WidthDensityEditText;
import com.xh.sockethelper.config.CacheHelper;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatDetailActivity extends BaseActivity<IChatDetailView, ChatDetailPresenter> implements IChatDetailView,
        View.OnClickListener, ContactRecycleView.RecycleOnScrollCall, View.OnLayoutChangeListener,
        ViewTreeObserver.OnGlobalLayoutListener, ContactRecycleView.ITouchDispatchCall, View.OnTouchListener,
        IMsgOperation, IMsgReadClickListener {


    ImageView btnBack;
    TextView chatName;
    ImageView editChat;
    WidthDensityEditText etMsgInput;


    TextView tvCancel;
    ConstraintLayout cl_del;
    ConstraintLayout cl_save;
    ConstraintLayout rlMultiChoice;
    TextView tv_choice_num;
    LinearLayout inputLayout;

    ImageView ivRecordImg;

    TextView tv_quote;

    ImageView iv_quote_delete;

    ConstraintLayout cl_quote;

    TextView tv_quote_voice;

    TextView tv_quote_voice_content;

    ConstraintLayout cl_quote_voice;

    private String sessionGroupMenuType;
    private String sessionType;
    private String sessionId;

    private AudioRecordDialog audioRecordDialog;

    private boolean scrollToBottom = true;
    ChatMsgListAdapter chatMsgListAdapter;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image picker returns result code 1004, not RESULT_OK, so this branch checks it
        // separately from the other requests.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                presenter.setSelectImage((ArrayList<com.lzy.imagepicker.bean.ImageItem>) data.getSerializableExtra("extra_result_items"));
                boolean isOrigin = data.getBooleanExtra("isOrigin", false);
//每次选中时，更新已选中的数据


                List<com.lzy.imagepicker.bean.ImageItem> videoList = new ArrayList<>();
                List<com.lzy.imagepicker.bean.ImageItem> picList = new ArrayList<>();
                // The picked items are split by their isVideo flag. Pictures and videos go out
                // through different presenter calls, and each call may get an empty list.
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

        if(requestCode==10010&&resultCode==RESULT_OK){

            if(data!=null){

                Log.d("xhhyjtest","noteMsgBean:"+data.getStringExtra("noteMsgBean"));
                int noteId=data.getIntExtra("noteId",0);
                // An empty noteMsgBean means a new note, sent from its saved path. Otherwise it is
                // an edit of an existing note, identified by noteId.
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

                // No result data came back, so existing note messages are refreshed instead.
                presenter.refreshNoteUpdateMsg();
            }
            chatMsgListAdapter.notifyDataSetChanged();

        }


        if (requestCode == 110 && resultCode == RESULT_OK) {
            //图片发送时网络判断是否可以
            if (!NetWorkUtil.isNetWorkEnable(this) && !UserInfo.isTeacher()) {
                ToastUtil.showToastMessage("当前处于离线状态，不能发送消息。");
                Log.d("xhhyj", "当前处于离线状态，不能发送消息。camera");
                return;
            }
            String picPath = data.getStringExtra("picPath");
            LogUtils.e("picPath" + picPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This reads only the image's width and height, without allocating its pixels, so the
            // size can be sent along with the message.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picPath, options);
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            presenter.sendImageMsg(picPath, outWidth, outHeight);
        }
        if (requestCode == 111 && resultCode == RESULT_OK) {
            String picPath = data.getStringExtra("picPath");
            presenter.uploadPic(this, picPath);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean retvalue = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (ivRecordImg != null) {
                    ivRecordImg.setImageResource(R.drawable.chat_bar_mic_big_btn_press);
                    // Any voice that is playing is stopped before recording starts.
                    presenter.destoryVoicePlay();
                    presenter.audioRecordOper(0);
                    if (audioRecordDialog == null) {
                        audioRecordDialog = new AudioRecordDialog(this);
                    }
                    audioRecordDialog.show();
                    // A dim amount of 0 keeps the chat visible behind the recording dialog.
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

                // Y comes from the touch relative to the record button, so zero or negative means
                // the finger is at or above its top edge. Only a move more than 30 px above it
                // counts as cancel: y = -40 cancels, y = -20 still sends.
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
                    // The dialog is created on ACTION_DOWN under the same ivRecordImg check, so
                    // here it is expected to exist already.
                    audioRecordDialog.dismiss();
                    int sendNewXY = (int) event.getY();
                    int offY = sendNewXY;
                    // This must use the same rule as ACTION_MOVE so the release matches the hint
                    // last shown: -1 drops the recording, 1 sends it, and 0 (on ACTION_DOWN)
                    // starts it.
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
        if (msg != null) {
            cl_quote.setVisibility(View.VISIBLE);
            tv_quote.setVisibility(View.VISIBLE);
            iv_quote_delete.setVisibility(View.VISIBLE);
            if (TextUtils.equals(msg.getType(), "SINGLE_AUDIO") || TextUtils.equals(msg.getType(), "GROUP_AUDIO")) {

                cl_quote_voice.setVisibility(View.VISIBLE);
                VoiceMsgBean voiceMsgBean = GsonUtil.fromJson(msg.getContent(), VoiceMsgBean.class);
                // The length is followed by a closing quote mark as the seconds sign, for example
                // 12”.
                tv_quote_voice.setText(voiceMsgBean.getVoicelength() + "”");
                tv_quote_voice_content.setText(getQuoteContent(msg));
                tv_quote.setVisibility(View.GONE);
            } else {
                cl_quote_voice.setVisibility(View.GONE);
                tv_quote.setVisibility(View.VISIBLE);

                tv_quote.setText(getQuoteContent(msg));

            }

            // While a quote is shown, automatic scrolling to the bottom is turned off; clearing
            // the quote turns it back on.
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
        String quoteMsg = "";
        if (null == msg) {
            return quoteMsg;
        }
        if (TextUtils.equals(msg.getType(), "SINGLE_TEXT") ||
                TextUtils.equals(msg.getType(), "GROUP_TEXT")) {
            // If the sender is the current user the prefix is "我"; otherwise it is the contact's
            // name. With no contact there is no prefix at all.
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
            // For audio only the sender prefix is built, and it stays empty with no contact. The
            // voice length is shown in its own view by showQuote.
            if (msg.getContact() != null) {
                quoteMsg = TextUtils.equals(UserInfo.getUserId(), msg.getFromId()) ? "我: " : (msg.getContact().getName() + ": ");
            }

        }
        return quoteMsg;
    }


    @Override
    public void msgForward(int position, ChatMsg msg) {
        Session session = msg.getSession();
        // "0" stands in as the session id when the message has no session.
        String sesisonId = "0";
        if (session != null) {

            sesisonId = session.getId();
        }

        // Forwarding options are worked out from this screen's sessionId and menu type, not from
        // the message's own session.
        boolean onlySingleSession = MsgForWardUtils.INSTANCE.onlyMsgForWardSingleSession(sessionId, sessionGroupMenuType, msg);
        List<String> channels = MsgForWardUtils.INSTANCE.canMsgForWardConstantsTypeByChatMsg(sessionId, sessionGroupMenuType, msg);
        MsgForWardActivity.launcher(this, msg.getContent(), msg.getType(), sesisonId, onlySingleSession, channels);


    }



    @Override
    public void msgMultiChoice() {
        // 此处  多选

        updateUiByAdapterType(true);
        checkPictureSave();
        // The counter shows how many messages were selected when multi-choice was entered.
        tv_choice_num.setText(String.format(getResources().getString(R.string.chat_multi_choice),
                "" + chatMsgListAdapter.getSelectedMsgList().size()));
        // Cancel leaves multi-choice mode, clears the selection and sets the adapter back to
        // normal mode.
        tvCancel.setOnClickListener(view -> {

            updateUiByAdapterType(false);
            if (chatMsgListAdapter != null) {
                chatMsgListAdapter.selectedClear();
                chatMsgListAdapter.setType(ChatMsgListAdapter.ADAPTER_TYPE_NORMAL);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        });

    }

    /**
     * Save is enabled only when the selection holds at least one single or group image message; in
     * any other case it is disabled.
     */
    private void checkPictureSave(){
        if(chatMsgListAdapter!=null&& chatMsgListAdapter.getSelectedMsgList()!=null&& chatMsgListAdapter.getSelectedMsgList().size()>0){
          cl_save.setEnabled(getSelectedImageChaMsgs().size()>0);
        }else{
            if(cl_save!=null){
                cl_save.setEnabled(false);
            }
        }

    }

    private List<ChatMsg> getSelectedImageChaMsgs(){
        List<ChatMsg> selectedImageChatMpgs = new ArrayList<>();
        if(chatMsgListAdapter!=null&& chatMsgListAdapter.getSelectedMsgList()!=null&& chatMsgListAdapter.getSelectedMsgList().size()>0){
            for (ChatMsg msg: chatMsgListAdapter.getSelectedMsgList()) {

                if (TextUtils.equals("SINGLE_IMAGE",msg.getType()) ||
                        TextUtils.equals("GROUP_IMAGE",msg.getType())){
                    selectedImageChatMpgs.add(msg);
                }
            }
        }
        return selectedImageChatMpgs;
    }

    @Override
    public void msgDelete() {
        handleDeleteMsg();
    }

    @Override

    public void msgMenuSendQuiz(int position, ChatMsg msg) {

        // Only messages with send status 0 can be shared to a quiz; any other status is refused
        // with a toast.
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
        // The session type is set on the message before it is handed to the presenter.
        msg.setSessionType(sessionType);

        // Teachers go through getPersonResource, while other roles add the item straight to their
        // collection. Both first stamp the message with this chat's session type.
        if (RoleManager.isTeacher()) {
            presenter.getPersonResource(msg);
        } else {
            presenter.addColection(msg);
        }
    }

    @Override
    public void msgMenuTop(int position, ChatMsg msg) {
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
        Intent intent = new Intent(this, TeaAiQADetailActivity.class);
        if (chatName!=null){

            intent.putExtra("sessionName",  chatName.getText().toString());
        }
        // The message goes through an in-memory cache under a generated key, and only the key
        // travels in the intent.
        long selectBeansKey=CacheHelper.getInstance().generateKey();
        List<ChatMsg> chatMsgList=new ArrayList<>();
        chatMsgList.add(msg);
        CacheHelper.getInstance().addDataToMemory(selectBeansKey,chatMsgList);
        intent.putExtra("selectBeansKey",selectBeansKey);
        intent.putExtra("FROM_TYPE", "FROM_CHAT");
        startActivity(intent);
    }

    private void topMsgOrNot(boolean isTop, long msgId) {
        MsgTopDialog msgTopDialog = new MsgTopDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_TOP", isTop);
        bundle.putLong("MSG_ID", msgId);
        msgTopDialog.setArguments(bundle);
        msgTopDialog.show(getSupportFragmentManager());
    }


    private void shareToQuizByImageMsgBeanContent(ImageMsgBean imageMsgBean) {
        if (imageMsgBean != null) {
            List<ImageItem> imageItems = new ArrayList<>();
            // The intent and list are filled only in the async callback, so
            // MainActivity.shareToQuiz runs only after the download finishes.
            Intent intent = new Intent();

            intent.putExtra("shareType", "IMAGE");


            if (!TextUtils.isEmpty(imageMsgBean.getServerimgUrl())) {
                // A timestamp query is appended so each request has a different URL. This keeps
                // Glide from reusing a cached file and makes it download the image again.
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

        // In multi-choice mode the input bar, back button and edit button are hidden, and the
        // cancel button takes their place.
        rlMultiChoice.setVisibility(isMult ? View.VISIBLE : View.GONE);
        inputLayout.setVisibility(isMult ? View.GONE : View.VISIBLE);
        btnBack.setVisibility(isMult ? View.GONE : View.VISIBLE);
        tvCancel.setVisibility(isMult ? View.VISIBLE : View.GONE);
        editChat.setVisibility(isMult ? View.GONE : View.VISIBLE);
        // The delete action shows in multi-choice mode only for teachers.
        cl_del.setVisibility((isMult && RoleManager.isTeacher()) ? View.VISIBLE : View.GONE);
        checkPictureSave();
    }

    /**
     * 获取消息位置
     */
    public int getPositionbyId(String msgId) {
        // The position is looked up in the adapter's current list, so it refers to what is
        // displayed now.
        return presenter.getMsgPosition(msgId, chatMsgListAdapter.getMsgList());
    }
}
