package com.xh.arespunc.chat.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calretro.editor.bean.PictureEditBean;
import com.xh.arespunc.bean.ChatGroupListResBean;
import com.xh.arespunc.bean.ImageMsgBean;
import com.xh.arespunc.bean.LetterMsg;
import com.xh.arespunc.bean.VoiceMsgBean;
import com.xh.arespunc.bean.event.OpenLetterEvent;
import com.xh.arespunc.chat.beans.SaveGroupFileBeanItem;
import com.xh.arespunc.chat.model.ChatMsgListAdapter;
import com.xh.arespunc.chat.model.IMsgOperation;
import com.xh.arespunc.chat.model.IMsgReadClickListener;
import com.xh.arespunc.chat.model.viewholder.ChatMsgDocViewHolder;
import com.xh.arespunc.chat.presenter.ChatDetailPresenter;
import com.xh.arespunc.groupfile.dialog.GroupFileAddDialog;
import com.xh.arespunc.share.bean.WebViewJsBean;
import com.xh.common.base.BaseActivity;
import com.xh.common.callback.Callback;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.DecimalFormatUtil;
import com.xh.common.util.FileUtil;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.ImageUtils;
import com.xh.common.util.ScreenUtils;
import com.xh.common.widget.ContactRecycleView;
import com.xh.view.XHAlertDialog;
import com.xh.xhcore.common.base.XhBaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ChatDetailActivity
 * 聊天页面
 */
public class ChatDetailActivity extends BaseActivity<IChatDetailView, ChatDetailPresenter> implements IChatDetailView, View.OnClickListener
        , ContactRecycleView.RecycleOnScrollCall, View.OnLayoutChangeListener, ViewTreeObserver.OnGlobalLayoutListener
        , ContactRecycleView.ITouchDispatchCall, View.OnTouchListener, IMsgOperation, IMsgReadClickListener {

    ChatMsgListAdapter chatMsgListAdapter;

    ConstraintLayout clTopMsg;
    TextView tvMsg;
    TextView tvAudio;
    ImageView ivImg;
    TextView tvName;

    ContactRecycleView recycleChatMsgList;

    private String sessionGroupMenuType;
    WebView web_view;
    private boolean webViewInit = false;
    FrameLayout fl_webview_container;
    FrameLayout fl_letter_anim_container;
    FrameLayout fl_loading_fail;
    ImageView iv_tmp;
    TextView tv_retry;

    @Override
    public void setTopMsgOrNot(ChatGroupListResBean.StickMsg stickMsg, boolean show) {
        if (show) {
            setTopMsg(stickMsg);
        } else {
            clTopMsg.setVisibility(View.GONE);
        }
    }


    @Override
    public void setStuNotePermission(boolean isEnable) {
        if (chatMsgListAdapter != null) {
            chatMsgListAdapter.setEnableNote(isEnable);
        }
    }

    @Override
    public void setGroupFiles(List<SaveGroupFileBeanItem> data, ChatMsg chatMsg) {
        GroupFileAddDialog dialog = new GroupFileAddDialog();
        dialog.show(getSupportFragmentManager(), "");
        dialog.setCallback(dataChoose -> {
            // Each chosen file is saved on its own, so picking several files makes one presenter
            // call per file; an empty or null choice does nothing.
            if (dataChoose != null && dataChoose.size() > 0) {
                for (SaveGroupFileBeanItem itme : dataChoose) {
                    presenter.saveGroupFilePath(itme, chatMsg);
                }
            }
        });
        // The file list is handed to the dialog after show and after the callback is set.
        dialog.setGroupFiles(data);
    }

    @Override
    public void setPersonResourceFiles(List<SaveGroupFileBeanItem> data, ChatMsg chatMsg) {
        GroupFileAddDialog dialog = new GroupFileAddDialog();
        dialog.setShowSearch(false);
        dialog.setMultipleChoice(false);
        dialog.show(getSupportFragmentManager(), "");
        dialog.setCallback(dataChoose -> {
            if (dataChoose != null && dataChoose.size() > 0) {
                // The dialog is single choice with no search here, so only the first chosen item
                // is collected.
                presenter.collectToResourceCenter(dataChoose.get(0), chatMsg);
            }
        });
        dialog.setGroupFiles(data);
    }

    public void setTopMsg(ChatGroupListResBean.StickMsg stickMsg) {
        clTopMsg.setVisibility(View.VISIBLE);
        ivImg.setVisibility(View.GONE);
        tvAudio.setVisibility(View.GONE);
        tvMsg.setVisibility(View.GONE);
        tvName.setText(stickMsg.getUserName() + "置顶了");
        // A null message type is mapped to an empty string so the switch does not throw; unknown
        // types leave only the name line visible, because every content view is hidden first.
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

                // The server image URL is preferred, and the local path is used only when the
                // server URL is empty, so a message that is still uploading can still show a
                // thumbnail.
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
                // This call passes the JSON first and the class second, the reverse of the image
                // cases above.
                VoiceMsgBean bean = GsonUtil.fromJson(stickMsg.getContent(), VoiceMsgBean.class);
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

        changeStatus(ContextCompat.getColor(this, com.xh.arespunc.R.color.white));
        List<Integer> animPicArr = new ArrayList<>();
        List<Integer> animPicArr2 = new ArrayList<>();
        LetterMsg letterMsg = GsonUtil.fromJson(event.getAppMsgBean().getContent(), LetterMsg.class);
        // The letter page is opened for the current user and the letter id parsed from the event's
        // message content.
        String url = RequestUrl.letterDetailH5 + "?userId=" + UserInfo.getUserId() + "&letterId=" + letterMsg.getId();
        // The web view and its cookie are set up only on the first letter; later letters reuse the
        // same web view and only load a new URL. The click listener on the animation container
        // consumes taps so they do not reach the chat list below.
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
        // Retry reloads the page that is already loaded and does not rebuild the URL.
        tv_retry.setOnClickListener(v -> {
            if (fl_loading_fail != null && web_view != null) {
                web_view.reload();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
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
        // When the letter was sent by the current user, the arrived frames replace the parent
        // frames; the lists have the same length, so the animator range is unchanged.
        if (event.getFromId().equals(UserInfo.getUserId())) {
            animPicArr = animPicArr2;
        }
        fl_letter_anim_container.setVisibility(View.VISIBLE);
        iv_tmp.setVisibility(View.VISIBLE);
        final List<Integer> finalAnimPicArr = animPicArr;
        // The animated value is a frame index from 0 to size-1, so each update picks one of the 21
        // frames; with 21 frames over 800 ms each frame shows for about 38 ms. Both frame lists
        // must stay non-empty or the range becomes 0 to -1.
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
                // The web view fades in while its container scales, and both start only after the
                // frame animation ends, so the letter appears to open into the page.
                AlphaAnimation alphaAnim = new AlphaAnimation(0, (float) 1);
                alphaAnim.setDuration(800);

                // 从信件大小以自身中心为轴放大到全屏
                float startX = DecimalFormatUtil.divide(ScreenUtils.dipToPX(360), ScreenUtils.getScreenWidth(ChatDetailActivity.this), 2).floatValue();
                // The status bar height is subtracted because the container is measured below the
                // status bar, not against the full screen height.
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
        if (event != null) {
            // Type 1 saves the edited picture and then deletes the temporary file and refreshes
            // the gallery with its path; type 2 forwards, type 4 sends to this chat, and any other
            // type sends to the listed sessions.
            if (event.getType() == 1) {
                ImageUtils.INSTANCE.savePicture(event.getPicPath(), new Callback() {
                    @Override
                    public void onNext() {
                        // The edited file is deleted only after saving succeeds, since onNext is
                        // the success path; on error it is kept.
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
        if (null != chatMsgListAdapter) {
            // The first flag hides and the second shows, as with the other two callers below.
            chatMsgListAdapter.setProcessBarVisible(false, true);
        }
    }

    private void resendMsg(ChatMsg msg) {
        if (null != chatMsgListAdapter) {
            // A message no longer in the adapter list is not resent, so a stale reference cannot
            // trigger a send.
            if (chatMsgListAdapter.getMsgList().indexOf(msg) == -1) {
                return;
            }

            presenter.repeatSendMsg(msg);
        }
    }

    @Override
    public void chatListScrollTo(int position) {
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
        // An empty page from the local store falls back to fetching history from the presenter,
        // and the adapter is left unchanged.
        if (chatMsgList == null || chatMsgList.size() == 0) {
            if (null != presenter) {
                presenter.getHistoryMsgs();
            }
        } else {
            if (null != chatMsgListAdapter) chatMsgListAdapter.addMsgList(chatMsgList);
        }
    }


    private void updateSendFileProgress(ChatMsg chatMsg) {
        if (null != chatMsg) {
            List<ChatMsg> msgList = getAdapterList();
            // Every message with a matching token is updated, not just the first, and each is
            // marked as sending (status 1).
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
        List<ChatMsg> msgList = getAdapterList();
        int index = -1;
        for (int i = 0; i < msgList.size(); i++) {
            ChatMsg msg = msgList.get(i);
            if (TextUtils.equals(msg.getToken(), chatMsg.getToken())) {
                index = i;
                break;
            }
        }
        // The matching message is replaced at the same index so the row keeps its place, and only
        // that row is redrawn; if no token matches, nothing changes.
        if (index != -1) {
            msgList.remove(index);
            msgList.add(index, chatMsg);
            chatMsgListAdapter.notifyItemChanged(index);
        }
    }
}
