package com.xh.arespunc.chat.view;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.xh.arespunc.bean.ChatGroupListResBean;
import com.xh.arespunc.bean.ExtendChatMsgBean;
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
import com.xh.arespunc.chat.model.ChatMsgListAdapter;
import com.xh.arespunc.chat.model.IMsgOperation;
import com.xh.arespunc.chat.model.IMsgReadClickListener;
import com.xh.arespunc.chat.presenter.ChatDetailPresenter;
import com.xh.arespunc.main.model.GroupMessageReadAck;
import com.xh.arespunc.main.model.MessageReadAck;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.msgforward.view.MsgForWardActivity;
import com.xh.arespunc.push.GroupDisbanded;
import com.xh.arespunc.qadetail.bean.AiMsgBean;
import com.xh.arespunc.quiz.data.model.QuizQuestionMsgModel;
import com.xh.arespunc.share.bean.WebViewJsBean;
import com.xh.arespunc.share.bean.WebViewJsBeanList;
import com.xh.arespunc.share.view.CommonWebActivity;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.utils.PermissionUtil;
import com.xh.common.base.BaseActivity;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;
import com.xh.common.util.AppUtils;
import com.xh.common.util.ChatCourseDownloadCallBack;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.NetWorkUtil;
import com.xh.common.util.StringUtils;
import com.xh.common.util.ToastUtil;
import com.xh.common.widget.ContactRecycleView;
import com.xh.common.widget.WidthDensityEditText;
import com.xh.responsenotify.msg.XYCompositeObject;
import com.xh.responsenotify.msg.XYNotifyMessage;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.zalnerex.provider.core.db.CPVDMessageData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Triple;

/**
 * Chat detail screen. Handles incoming event messages and routes each event to
 * the matching action: opening detail screens, sending and forwarding messages,
 * updating read state, and showing progress or status.
 */
public class ChatDetailActivity extends BaseActivity<IChatDetailView, ChatDetailPresenter> implements
        IChatDetailView, View.OnClickListener, ContactRecycleView.RecycleOnScrollCall,
        View.OnLayoutChangeListener, ViewTreeObserver.OnGlobalLayoutListener,
        ContactRecycleView.ITouchDispatchCall, View.OnTouchListener, IMsgOperation, IMsgReadClickListener {

    ContactRecycleView recycleChatMsgList;
    WidthDensityEditText etMsgInput;
    ChatMsgListAdapter chatMsgListAdapter;
    TextView txtNote;
    boolean noteVisible = false;
    private String sessionId;
    private String sessionType;
    private String sessionGroupMenuType;
    ImageView ivNote;
    @Override
    public void onMsgEvent(String type, Object obj) {
        super.onMsgEvent(type, obj);
        switch (type) {
            case "TYPE_REEDIT_MSG":
                // 重新编辑
                if (etMsgInput != null) etMsgInput.setText(obj.toString());
                break;
            case "sendQuiz": {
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
                if (obj != null){
                    List<WebViewJsBean> list = GsonUtil.toObjectList((String) obj, WebViewJsBean.class);
                    presenter.sendFileList(new WebViewJsBeanList(list));
                } else {
                    ToastUtil.showToastMessage("发送文件失败");
                }
                break;
            case "groupMsgForward":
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
                showServerStatus(presenter.getName(),session.getIsClosed());
                break;
            case "groupChatSessionChange": {
                Session sessions = (Session) obj;
                if (sessions.isGroupChat()) {
                    if (sessions.getSessionType().equals(sessionType) && sessions.getId().equals(sessionId)) {
                        setSessionName(sessions.getName());
                    }
                }
            }
            break;
            case "refreshSessionMsg": {
                String destId = (String) obj;
                if (!presenter.checkEqualsSession(destId)) return;
                refreshNewMsg();
            }
            break;
            case "refershNewMsg": {
                ChatMsg chatMessage = (ChatMsg) obj;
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
                if (!presenter.checkEqualsSession(chatMessage.getSessionId())) return;
                refreshFileForwardMsg(chatMessage);
            }
            break;
            case "add_forwardmsg": {
                ChatMsg chatMessage = (ChatMsg) obj;
                //判断当前会话是否相等
                if (!presenter.checkEqualsSession(chatMessage.getSessionId()))
                    return;
                presenter.addForWardMsg(chatMessage);
            }
            break;
            case "ON_SEND_MSG_BACK": {
                ChatMsg chatMessage = (ChatMsg) obj;
                if (!presenter.checkEqualsSession(chatMessage.getSessionId())) return;
                onSendMsgBack(chatMessage);
            }
            break;
            case "RECORD_MICRO_CLASS_FINISH": {
                String recordMicroClassPath = obj.toString().split(",")[0];
                String videoId = obj.toString().split(",")[1];
                RenameMicroClassDialog.Companion.newInstance(recordMicroClassPath, videoId, presenter.getSessionId()).show(getSupportFragmentManager());
            }
            break;
            //消息撤回
            case "messageRevoke": {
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
                if(groupDisbanded != null) {
                    //判断当前会话是否相等
                    if(!presenter.checkEqualsSession(String.valueOf(groupDisbanded.getGroupId())))
                        return;
                    showToastMessage(getString(com.xh.arespunc.R.string.chat_group_disbanded));
                    groupHasDeleted();
                }
                break;
            case "singleMessageRead": {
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
                presenter.startPlayer(this, (String) obj);
                break;
            //跳转个人详情
            case "intentUserInfo":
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
                String url = (String) obj;
                MsgLink.Companion.parse(url, this, "");
                break;
            case "lectureTimes": {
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
                showConfirmAlert(StringUtils.loadStringRes(com.xh.arespunc.R.string.resend_msg), () ->
                        resendMsg((ChatMsg) obj));
                break;
            case "eventResentTextMsg":
                TextMsgClickBean textMsgClickBean = (TextMsgClickBean) obj;
                retryTextMsg(textMsgClickBean);
                break;
            case "updateVoiceReadTag": {
                ChatMsg voiceMsg = (ChatMsg) obj;
                presenter.postVoiceReadMsg(voiceMsg);
            }
            break;
            //查看考试链接
            case "intentExamLinkDetail":
                ShareMsgExamLinkBean msgExamLinkBean = (ShareMsgExamLinkBean) obj;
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
                int type2 = (int) obj;
                presenter.setEnableAutoSilence(type2);
                break;
            case "groupPurviewChange":
                presenter.getGroupStatusInfo();
                break;
            case "TYPE_LOADING_MORE":
                showTopLoadingMoreProcess();
                presenter.refreshHistoryMsgListFromServer();
                break;
            case "receiveMissingMsgList":
                @SuppressWarnings("unchecked")
                List msgList = (List) obj;
                ((ChatDetailPresenter)presenter).receiveSessionMissingMsgList(msgList);
                break;
            case "courseDownloadProcess":
            case "courseDownloadSuccess":
            case "courseDownloadFailed":
                ChatCourseDownloadCallBack.CourseDownloadInfo info = (ChatCourseDownloadCallBack.CourseDownloadInfo) obj;
                chatMsgListAdapter.refreshCourseDownloadProcess(info);
                break;
            case "TOP_MSG":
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
                recycleChatMsgList.scrollToPosition((int) obj);
                break;
            case "PREVIEW_MICRO_RECORD":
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
                if(chatMsgListAdapter != null && !TextUtils.isEmpty(noteName)){
                    chatMsgListAdapter.remarkNameChanged(noteName);
                }
                break;

            case "sendNote":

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

                    startActivityForResult(editNoteIntent,10010);
                }catch (Exception e){

                    e.printStackTrace();
                    ToastUtil.showToastMessage("数据错误");
                }

                break;
            case "AI_ANSWER_IMAGE_TO_CHAT":
                AiMsgBean aiMsgBean = (AiMsgBean) obj;
                presenter.sendAiImageMsg(aiMsgBean);
                break;
            case "newWordStatus":
                try {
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
}
