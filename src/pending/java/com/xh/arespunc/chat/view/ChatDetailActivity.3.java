package com.xh.arespunc.chat.view;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;
import com.xh.arespunc.bean.ForwardMsgBean;
import com.xh.arespunc.bean.HistoryChatMsgBean;
import com.xh.arespunc.chat.model.ChatMsgListAdapter;
import com.xh.arespunc.chat.model.IMsgOperation;
import com.xh.arespunc.chat.model.IMsgReadClickListener;
import com.xh.arespunc.chat.presenter.ChatDetailPresenter;
import com.xh.arespunc.msgforward.view.MsgForWardActivity;
import com.xh.arespunc.qadetail.ui.TeaAiQADetailActivity;
import com.xh.arespunc.share.view.AgentWebActivity;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.video.CameraCaptureVideoActivity;
import com.xh.common.base.BaseActivity;
import com.xh.common.callback.Callback;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.util.CheckPkgExistHelper;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.NetWorkUtil;
import com.xh.common.util.ToastUtil;
import com.xh.common.widget.ContactRecycleView;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.WidthDensityEditText;
import com.xh.sockethelper.config.CacheHelper;
import com.xh.xhcore.common.http.XHMicroServer;
import com.xh.xhcore.common.statistic.DataCollectionUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for a single chat session. The view hosts the message list, the input bar and the
 * multi-select action bar, and one onClick handles every button.
 */
public class ChatDetailActivity extends BaseActivity<IChatDetailView, ChatDetailPresenter> implements IChatDetailView, View.OnClickListener, ContactRecycleView.RecycleOnScrollCall, View.OnLayoutChangeListener, ViewTreeObserver.OnGlobalLayoutListener, ContactRecycleView.ITouchDispatchCall, View.OnTouchListener, IMsgOperation, IMsgReadClickListener {
    ImageView btnBack;
    ChatMsgListAdapter chatMsgListAdapter;
    TextView chatName;
    ConstraintLayout cl_del;
    ConstraintLayout cl_save;
    ImageView editChat;
    WidthDensityEditText etMsgInput;
    ImageView ivCamera;
    ImageView ivChooseImg;
    ImageView ivNote;
    ImageView ivVoice;
    RelativeLayout rlRecordVoiceLayout;
    DrawableStateTextView sendMsg;
    private String sessionId;
    boolean isAllowOA = false;

    @Override
    public void onClick(View v) {
        if (v.getId() == btnBack.getId()) {
            // If onBackPressed throws, the screen is closed directly so the back button always
            // leaves.
            try {
                onBackPressed();
            } catch (Exception e) {
                finish();
            }
        } else if (v.getId() == editChat.getId()) {
            // The tag holds the current edit state as a Boolean. Unboxing throws if the tag was
            // never set, so the tag must be assigned before this click can arrive.
            boolean isEditor = (boolean) v.getTag();
            presenter.onEditorSession(isEditor, this);
            resetMenuAndVoice();
        }
        // The switch runs even after the back or edit branch above. Ids not listed fall through
        // untouched, and every path that does not return early reaches the tracking call at the
        // end.
        switch (v.getId()) {
            case R.id.txt_online_answer:
                DataCollectionUtil.setBury(0, "10230", null);
                // Teachers can always open online answering. Other roles need the isAllowOA flag,
                // which is false until set elsewhere in this class.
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
                requestPermission(2, () -> {
                    if (UserInfo.isTeacher()) {
                        presenter.openCamera(this);
                    } else {
                        // The teacher check repeats the outer branch and is always true here. Only
                        // non-teachers reach this line, and they are blocked while offline.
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
                if (RoleManager.isStudent()) {
                    break;
                }
                // Students get no document action. Others open a web page on the host that the
                // micro-server resolves for key WEB002011.
                AgentWebActivity.Companion.toWeb(this, XHMicroServer.getInstance().getActualIp("WEB002011") + "/index.html#/pages/responseSendFile");
                break;
            case R.id.ivNote:
            case R.id.txt_note://笔记
                // Offline mode blocks notes and text sending only for non-teachers. Teachers can
                // still compose while the network is down.
                if (!NetWorkUtil.isNetWorkEnable(this) && !UserInfo.isTeacher()) {
                    ToastUtil.showToastMessage("当前处于离线状态，不能发送消息。");
                    Log.d("xhhyj", "当前处于离线状态，不能发送消息。note");
                    // Offline students return early here, so the click is tracked before
                    // returning. Otherwise the tracking call at the end of onClick would be
                    // skipped.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent noteIntent = new Intent(this, NoteActivity.class);
                noteIntent.putExtra("sessionId", presenter.getSessionId());
                // Request code 10010 must match the result handling for the note screen. The
                // pending quote is cleared once the note editor opens.
                startActivityForResult(noteIntent, 10010);
                presenter.msgQuote(null);
                break;
            case R.id.txt_photo:
                requestPermission(1, () -> {
                    initAlbum(true);
                    presenter.openAlbum(this);
                    return null;
                });
                break;
            case R.id.send_msg:
                if (!NetWorkUtil.isNetWorkEnable(this) && !UserInfo.isTeacher()) {
                    ToastUtil.showToastMessage("当前处于离线状态，不能发送消息。");
                    Log.d("xhhyj", "当前处于离线状态，不能发送消息。msg");
                    // Same early return as for notes: record the click before leaving, or it is
                    // never reported.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                presenter.sendTextMsg(etMsgInput.getText().toString());
                // The input is cleared and the quote dropped right after handing off the text. The
                // presenter receives the string before the field is emptied.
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
                // The record permission is requested only when the voice panel is about to open.
                // Closing it needs no permission.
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
                if (chatMsgListAdapter == null) {
                    break;
                }
                if (chatMsgListAdapter.getSelectedMsgList().isEmpty()) {
                    ToastUtil.showToastMessage("请先选择要转发的消息");
                    break;
                }
                // Plain forwarding allows at most 20 selected messages. The cap counts all
                // selected items, including audio that is filtered out below.
                if (chatMsgListAdapter.getSelectedMsgList().size() > 20) {
                    ToastUtil.showToastMessage("最多选择20条要转发的消息");
                    break;
                }
                List<ChatMsg> selectedMsgList = chatMsgListAdapter.getSelectedMsgList();
                List<ForwardMsgBean> list = new ArrayList<>();
                for (ChatMsg chatMsg : selectedMsgList) {
                    // Audio messages are skipped with a toast rather than aborting. If every
                    // selected message is audio, the list is empty and nothing launches.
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
                if (chatMsgListAdapter == null) {
                    break;
                }
                if (chatMsgListAdapter.getSelectedMsgList().isEmpty()) {
                    ToastUtil.showToastMessage("请先选择要转发的消息");
                    break;
                }
                List<ChatMsg> selectedHistoryList = new ArrayList<>();
                for (ChatMsg chatMsg : chatMsgListAdapter.getSelectedMsgList()) {
                    // Merge forwarding keeps only text, image and resource messages, in both
                    // single and group variants. Other types are dropped silently before the size
                    // check.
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

                // The 20-message cap applies after filtering. For example, 25 selected with 5
                // audio leaves 20, which passes. Zero survivors shows the type-only message.
                if (selectedHistoryList.size() > 20 || selectedHistoryList.size() == 0) {
                    showMultipleToast(selectedHistoryList.size() > 0 ? "合并转发只支持文字、图片、文件，请选择20条以内的记录" : "合并转发只支持文字、图片、文件");
                    break;
                }

                showFilterDialog("合并转发只支持文字、图片、文件，其他类型消息将被过滤", new Callback() {
                    @Override
                    public void onNext() {
                        HistoryChatMsgBean historyChatMsgBean = new HistoryChatMsgBean();
                        if (presenter.isGroupChat()) {
                            // Title wording depends on the chat kind. A group gives "来自群聊的N条聊天记录".
                            // A single chat prefixes the peer name instead.
                            historyChatMsgBean.setTitle("来自群聊的" + selectedHistoryList.size() + "条聊天记录");
                        } else {
                            historyChatMsgBean.setTitle(presenter.getName() + "的" + selectedHistoryList.size() + "条聊天记录");
                        }
                        List<HistoryChatMsgBean.HistoryMsgBean> list = new ArrayList<>();
                        for (ChatMsg chatMsg : selectedHistoryList) {
                            HistoryChatMsgBean.HistoryMsgBean msgBean = new HistoryChatMsgBean.HistoryMsgBean();
                            // A failure reading the contact leaves the name unset rather than
                            // dropping the message from the merged record.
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
                        // The message type string tells the forward screen whether the bundle came
                        // from a group or a single chat. sessionId is the field here, not the
                        // shadowing local.
                        MsgForWardActivity.launcher(
                                ChatDetailActivity.this,
                                presenter.isGroupChat() ? "GROUP_HISTORY_MESSAGE" : "SINGLE_HISTORY_MESSAGE",
                                historyChatMsgBean, sessionId);
                        // After a successful handoff, selection is cleared and the list returns to
                        // normal mode. updateUiByAdapterType(false) runs before the type switch.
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
                List<ChatMsg> saveList = getSelectedImageChaMsgs();
                if (saveList.size() <= 0) {
                    ToastUtil.showToastMessage("请选中图片");
                    break;
                }
                presenter.saveImageChaMsgs(saveList);
                break;

            case R.id.cl_dayi: //AI答疑
                if (chatMsgListAdapter == null) {
                    break;
                }
                if (chatMsgListAdapter.getSelectedMsgList().isEmpty()) {
                    ToastUtil.showToastMessage("请先选择要答疑的消息");
                    break;
                }
                List<ChatMsg> selectedAIMsgList = new ArrayList<>();
                for (ChatMsg chatMsg : chatMsgListAdapter.getSelectedMsgList()) {
                    // AI answering accepts only text and image messages. Resource types allowed
                    // for merging are excluded here.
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
                        // The selected list is passed through an in-memory cache under a generated
                        // key instead of the Intent. Only the long key travels as the extra, so
                        // the receiver must read the cache in the same process.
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
                // -1 means the pinned message is not in the loaded list. When it is found, a
                // POSITION_MSG broadcast with its index scrolls the list to it.
                int topMsg = -1;
                for (int i = 0; i < getAdapterList().size(); i++) {
                    if (getAdapterList().get(i).getMsgId() == presenter.getTopMsgId()) {
                        ContextMessage.sendMsg("POSITION_MSG", i);
                        topMsg = i;
                        break;
                    }
                }
                // If the pinned message is missing from the list, the presenter is asked to load
                // and jump to it when it exists locally. Otherwise the user is told it cannot be
                // located.
                if (topMsg == -1 && presenter.checkHasChatMsg()) {
                    presenter.jumpToThisMsg();
                } else if (topMsg == -1) {
                    ToastUtil.showToastMessage("无法定位对应消息");
                }
                break;
            case R.id.iv_cancel_top:
                topMsgOrNot(false, 0);
                break;
            case R.id.confirm_delete: //确定删除
                // This local sessionId shadows the field. The value comes from the view's keyed
                // tag, which is set per dialog, not from the session field.
                String sessionId = (String) v.getTag(v.getId());
                presenter.deleteFriend(sessionId);
                ((AlertDialog) v.getTag()).dismiss();
                break;
            case R.id.tv_micro_class:
                if (CheckPkgExistHelper.INSTANCE.isCwpMakerAppInstalled(this)) {
                    presenter.recordMicroClass();
                } else {
                    ToastUtil.showToastMessage("未安装录课宝");
                }
                break;
        }
        // Every click that falls through the switch or breaks out of it is reported here.
        // Early-return branches must call this themselves.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


}
