/*
 * Feeds a RecyclerView of chat messages and chooses each row's layout from the message's JSON
 * content. kindOf parses template, extend, text and app payloads into one kind, and
 * getItemViewType signs that kind by sender so onCreateViewHolder can pick between two layouts
 * from the sign and the absolute value. Binding runs in two stages: bindMsg handles what every
 * message row shares, then bindContent fills the part that depends on the holder class. Clicks
 * leave the adapter as ContextMessage or EventBus broadcasts, while menu actions and multi-choice
 * changes go to the IMsgOperation set by the screen. Selection lives in selectedMsgList.
 */
package com.xh.arespunc.chat.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.xh.arespunc.R;
import com.xh.arespunc.bean.AppMsgBean;
import com.xh.arespunc.bean.ExtendChatMsgBean;
import com.xh.arespunc.bean.FileChatMsgBean;
import com.xh.arespunc.bean.HistoryChatMsgBean;
import com.xh.arespunc.bean.ImageMsgBean;
import com.xh.arespunc.bean.ModeMsgStyle1;
import com.xh.arespunc.bean.ModeMsgStyle2;
import com.xh.arespunc.bean.ModeMsgStyle3;
import com.xh.arespunc.bean.QuesInvestBean;
import com.xh.arespunc.bean.QuoteBean;
import com.xh.arespunc.bean.ShareChatMsgBase;
import com.xh.arespunc.bean.ShareChatMsgResBean;
import com.xh.arespunc.bean.ShareMsgCourseBean;
import com.xh.arespunc.bean.ShareMsgExamLinkBean;
import com.xh.arespunc.bean.ShareMsgHomeWorkWrapDataUriBean;
import com.xh.arespunc.bean.TemplateMsgBean;
import com.xh.arespunc.bean.UpdateNoteBean;
import com.xh.arespunc.bean.VideoMsgBean;
import com.xh.arespunc.bean.VoiceMsgBean;
import com.xh.arespunc.bean.event.OpenLetterEvent;
import com.xh.arespunc.chat.beans.GroupMembersReadInfo;
import com.xh.arespunc.chat.beans.TextMsgClickBean;
import com.xh.arespunc.chat.helper.ResourceType;
import com.xh.arespunc.chat.helper.ResourceTypeHelperKt;
import com.xh.arespunc.chat.model.viewholder.*;
import com.xh.arespunc.chat.view.HistoryMsgDetailActivity;
import com.xh.arespunc.entity.CheckGroupMemberAcksTask;
import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.CheckMsgReadStatusTask;
import com.xh.arespunc.entity.FileDownloadStatusDaoHelper;
import com.xh.arespunc.imagepreview.view.ImagePreviewActivity;
import com.xh.arespunc.msgforward.MsgForWardUtils;
import com.xh.arespunc.quiz.data.model.QuizQuestionMsgModel;
import com.xh.arespunc.share.bean.WebViewJsBean;
import com.xh.arespunc.share.model.ShareConstant;
import com.xh.arespunc.share.view.AgentWebActivity;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.utils.AvatarUtil;
import com.xh.arespunc.video.VideoPreviewActivity;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.FileDownLoadStatus;
import com.xh.common.db.SessionContactRelation;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.util.ChatCourseDownloadCallBack;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.FileUtil;
import com.xh.common.util.GlideImageLoaderUnits;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.MediaPlayerUnits;
import com.xh.common.util.StringUtils;
import com.xh.common.util.ToastUtil;
import com.xh.responsenotify.msg.XYCompositeObject;
import com.xh.responsenotify.msg.XYNotifyMessage;
import com.xh.responsenotify.msg.XYTextObject;
import com.xh.xhcore.common.http.XHMicroServer;
import com.xh.xhcore.common.util.XHFileUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 聊天消息列表：按消息类型和发送方选择 ViewHolder 与布局并绑定内容。
 * 列表第 0 项固定为“加载更多”行，其余为消息；视图类型正数为自己发的，负数为对方发的。
 */
public class ChatMsgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter modes: in multi-choice mode a tap toggles selection and unselected rows are dimmed.
     * setType switches the mode and rebinds every row.
     */
    public static final int ADAPTER_TYPE_NORMAL = 0;
    public static final int ADAPTER_TYPE_MULTI_CHOICE = 1;

    /**
     * Kinds that get negated for the other party must stay positive and distinct from the fixed
     * negative values. Text from others becomes -1, which can never collide with -4 through -26.
     * TYPE_SPACE is 0, so it has the same value for both senders.
     */
    private static final int TYPE_SPACE = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_COURSE = 2;
    private static final int TYPE_HOME_WORK = 3;
    /**
     * Negative constants are never negated, so each of them has a single layout whatever the
     * sender.
     */
    private static final int TYPE_SYSTEM = -4;
    private static final int TYPE_LOADING_MORE = -5;
    private static final int TYPE_IMAGE = 6;
    private static final int TYPE_AUDIO = 7;
    private static final int TYPE_NOTE = 8;
    private static final int TYPE_VOICE_CALL = 9;
    private static final int TYPE_VIDEO = 10;
    private static final int TYPE_DOC = 11;
    private static final int TYPE_HISTORY = 12;
    private static final int TYPE_QUES_INVEST = 13;
    private static final int TYPE_EXAM = 14;
    private static final int TYPE_QUESTION = 15;
    private static final int TYPE_NOTIFY_ACTION = 16;
    private static final int TYPE_NOTIFY = 17;
    private static final int TYPE_LETTER = 18;
    private static final int TYPE_OA = 19;
    private static final int TYPE_UNKNOWN = 20;
    private static final int TYPE_SERVICE1 = -21;
    private static final int TYPE_SERVICE2 = -22;
    private static final int TYPE_SERVICE3 = -23;
    private static final int TYPE_TOP_HINT = -24;
    private static final int TYPE_NEW_MSG_TIP = -25;
    private static final int TYPE_NOTE_UPDATE = -26;
    /**
     * Five minutes in milliseconds. A message gets a time label when it is more than this after
     * the row above it.
     */
    private static final long TIME_GAP = 5 * 60 * 1000;

    /**
     * Static, so it is shared by every adapter instance. openImage refills it before launching the
     * preview, and getImageChatMsgList exposes it.
     */
    private static final List<ChatMsg> imageChatMsgList = new ArrayList<>();

    /**
     * Index 0 must always stay the placeholder row. Every index-based method here starts its
     * checks and loops at 1 for that reason.
     */
    final List<ChatMsg> msgList = new ArrayList<>();
    private final ConcurrentHashMap<String, Boolean> msgExistMap = new ConcurrentHashMap<>();
    private final List<ChatMsg> selectedMsgList = new ArrayList<>();
    /**
     * Maps a message id to its course download percentage, or to -1 when that message is not
     * downloading. refreshCourseDownloadProcess fills it and bindShare reads it.
     */
    private final Map<String, Integer> courseProgress = new HashMap<>();
    private final Context context;
    /**
     * Display name used for the other party when a message carries no contact info.
     */
    private final String name;
    private int type = ADAPTER_TYPE_NORMAL;
    private String sessionId;
    private String sessionType;
    private String sessionGroupMenuType;
    private String remarkName;
    private boolean showMsgReadScene;
    private boolean showRead;
    private boolean enableNote = true;
    private boolean showLoadingText = true;
    private boolean showLoadingProgress;
    private IMsgOperation iMsgOperation;
    private IMsgReadClickListener iMsgReadClickListener;

    public ChatMsgListAdapter(Context context, String name) {
        this.context = context;
        this.name = name;
        // The placeholder's type is never examined, because getItemViewType answers position 0
        // before reading any message.
        ChatMsg loadingMore = new ChatMsg();
        loadingMore.setType("TYPE_LOADING_MORE");
        msgList.add(loadingMore);
    }

    public static List<ChatMsg> getImageChatMsgList() {
        return imageChatMsgList;
    }

    public List<ChatMsg> getMsgList() {
        return msgList;
    }

    public ConcurrentHashMap<String, Boolean> getMsgExistMap() {
        return msgExistMap;
    }

    public List<ChatMsg> getSelectedMsgList() {
        return selectedMsgList;
    }

    public boolean isMultiChoice() {
        return type == ADAPTER_TYPE_MULTI_CHOICE;
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void selectedClear() {
        selectedMsgList.clear();
        notifyDataSetChanged();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * Stores the group menu type, which bindMsg hands to every holder, then rebinds all rows.
     */
    public void setSessionGroupMenuType(String sessionGroupMenuType, String custServiceStatus) {
        this.sessionGroupMenuType = sessionGroupMenuType;
        notifyDataSetChanged();
    }

    public void setShowMsgReadScene(boolean show) {
        this.showMsgReadScene = show;
    }

    public void setShowRead(boolean showRead) {
        this.showRead = showRead;
    }

    public void setEnableNote(boolean enableNote) {
        this.enableNote = enableNote;
    }

    public void setiMsgOperation(IMsgOperation iMsgOperation) {
        this.iMsgOperation = iMsgOperation;
    }

    public void setiMsgReadClickListener(IMsgReadClickListener iMsgReadClickListener) {
        this.iMsgReadClickListener = iMsgReadClickListener;
    }

    /**
     * 对方备注名变更后刷新对方消息上的备注
     */
    public void remarkNameChanged(String remarkName) {
        this.remarkName = remarkName;
        notifyDataSetChanged();
    }

    /**
     * 顶部“加载更多”行：文字与进度条的显示
     */
    public void setProcessBarVisible(boolean showText, boolean showProgress) {
        showLoadingText = showText;
        showLoadingProgress = showProgress;
        // Only row 0, the placeholder, is redrawn.
        notifyItemChanged(0);
    }

    /**
     * 历史消息插在“加载更多”行之后
     */
    public void addMsgList(List<ChatMsg> chatMsgs) {
        // Inserting at index 1 keeps the placeholder first. The batch keeps its own order and
        // lands above all existing messages.
        msgList.addAll(1, chatMsgs);
        notifyItemRangeInserted(1, chatMsgs.size());
    }

    public void deleteItemMsg(int pos) {
        // Position 0 is refused, so the placeholder can never be removed. The removed message is
        // also dropped from the selection.
        if (pos > 0 && pos < msgList.size()) {
            selectedMsgList.remove(msgList.remove(pos));
            notifyItemRemoved(pos);
        }
    }

    /**
     * 删除成功的消息（状态 DELETED）移出列表，并回到普通模式
     */
    public void updateItemMsgDelete() {
        // Removal through the iterator avoids a ConcurrentModificationException while scanning the
        // list.
        for (Iterator<ChatMsg> it = msgList.iterator(); it.hasNext(); ) {
            if ("DELETED".equals(it.next().getMsgRevokeStatus())) {
                it.remove();
            }
        }
        // The mode field is set directly instead of through setType, so one full refresh covers
        // both the removals and the mode change.
        type = ADAPTER_TYPE_NORMAL;
        notifyDataSetChanged();
    }

    public void updateItemMsgRevoke(int position, boolean isSelf) {
        if (position > 0 && position < msgList.size()) {
            ChatMsg chatMsg = msgList.get(position);
            // An existing status that starts with "REVOKE" is kept, including forms with a suffix
            // that bindRevoke inspects, instead of being overwritten.
            if (!isRevoked(chatMsg)) {
                chatMsg.setMsgRevokeStatus("REVOKE");
            }
            if (isSelf) {
                chatMsg.setStatusOperator(UserInfo.getUserId());
            }
            notifyItemChanged(position);
        }
    }

    public void updateItemPlayStatus(int itemPosition) {
        notifyItemChanged(itemPosition);
    }

    public void refreshCourseDownloadProcess(ChatCourseDownloadCallBack.CourseDownloadInfo info) {
        ChatMsg chatMsg = info.getChatMsg();
        // Download status 1 stores the percentage; any other status stores -1, which bindShare
        // treats as not downloading.
        courseProgress.put(chatMsg.getId(), info.getDownloadStatus() == 1 ? (int) info.getProgress() : -1);
        // The scan starts at 1 to skip the placeholder, and every row carrying this message id is
        // redrawn.
        for (int i = 1; i < msgList.size(); i++) {
            if (TextUtils.equals(msgList.get(i).getId(), chatMsg.getId())) {
                notifyItemChanged(i);
            }
        }
        if (info.getDownloadStatus() == 2) {
            // Status 2 also asks the player to open the saved file.
            ContextMessage.sendMsg("intentPlayer", info.getCourseSavePath());
        }
    }

    public void updateProgress(ChatMsg chatMsg, WebViewJsBean bean, ChatMsgDocViewHolder holder) {
        // The progress bar shows only while sendStatus is 1, whatever the progress value.
        holder.mProgressBar.setVisibility(chatMsg.getSendStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.mProgressBar.setProgress(chatMsg.getSendProgress());
        if (bean != null) {
            holder.tvTitle.setText(bean.getName());
        }
    }

    public void updateMsgDocSendSatus(ChatMsg chatMsg, ChatMsgDocViewHolder holder) {
        bindSendStatus(chatMsg, holder.progressBar, holder.msgFailedImage);
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the loading row, whatever message object sits there.
        if (position == 0) {
            return TYPE_LOADING_MORE;
        }
        ChatMsg chatMsg = msgList.get(position);
        int kind = kindOf(chatMsg);
        // Zero and negative kinds are returned unsigned, so they share one layout for both
        // senders.
        if (kind <= 0) {
            return kind;
        }
        // For example, an image from the current user is 6, and the same image from someone else
        // is -6.
        return UserInfo.isSelf(chatMsg.getFromId()) ? kind : -kind;
    }

    /**
     * 消息种类：正数区分自己/对方，负数与 0 不区分
     */
    private int kindOf(ChatMsg chatMsg) {
        String msgType = chatMsg.getType();
        // A message with no type, or one whose revoke status is "DELETED", becomes an empty space
        // row.
        if (msgType == null || "DELETED".equals(chatMsg.getMsgRevokeStatus())) {
            return TYPE_SPACE;
        }
        switch (msgType) {
            case "SYSTEM_MSG":
                return TYPE_SYSTEM;
            case "MODE":
                TemplateMsgBean template = GsonUtil.fromJson(TemplateMsgBean.class, chatMsg.getContent());
                int style = template == null ? 0 : template.getStyle();
                // A style of STYLE2 or STYLE3 picks that layout. Any other style, including 0 from
                // unparseable content, falls back to style 1.
                return style == TemplateMsgBean.STYLE2 ? TYPE_SERVICE2 : style == TemplateMsgBean.STYLE3 ? TYPE_SERVICE3 : TYPE_SERVICE1;
            case "EXTEND_MSG":
                ExtendChatMsgBean extend = GsonUtil.fromJson(ExtendChatMsgBean.class, chatMsg.getContent());
                // A missing extend payload or type becomes "", which the switch below maps to a
                // space row.
                String extendType = extend == null || extend.getMsgType() == null ? "" : extend.getMsgType();
                switch (extendType) {
                    case "NEW_MSG_TIP":
                        return TYPE_NEW_MSG_TIP;
                    case "STICKY_GROUP_MESSAGE":
                        return TYPE_TOP_HINT;
                    case "UPDATE_NOTE":
                        return TYPE_NOTE_UPDATE;
                    case "ONLINE_ANSWER_CHAT_MSG":
                        return TYPE_OA;
                    default:
                        return TYPE_SPACE;
                }
        }
        // Everything after the first underscore selects the kind, so "GROUP_VOICE_CALL" gives
        // "VOICE_CALL". A type with no underscore has indexOf -1, so the whole string is used; a
        // bare "VOICE_CALL" would give "CALL" and become unknown.
        switch (msgType.substring(msgType.indexOf('_') + 1)) {
            case "TEXT":
                return textKind(chatMsg.getContent());
            case "IMAGE":
                return TYPE_IMAGE;
            case "NOTE":
                return TYPE_NOTE;
            case "AUDIO":
                return TYPE_AUDIO;
            case "VOICE_CALL":
                return TYPE_VOICE_CALL;
            case "VIDEO":
                return TYPE_VIDEO;
            case "RES":
            case "FILE":
                return TYPE_DOC;
            case "HISTORY_MESSAGE":
                return TYPE_HISTORY;
            case "QUESTIONNAIRE_INVESTIGATION":
                return TYPE_QUES_INVEST;
            case "APP":
                return appKind(chatMsg.getContent());
            default:
                return TYPE_UNKNOWN;
        }
    }

    /**
     * 文本里带 msgType 的是结构化消息：信件、在线答疑，其余不认识
     */
    private int textKind(String content) {
        // A cheap substring test comes before any JSON parse: text with no "msgType" key is shown
        // as plain text.
        if (content == null || !content.contains("\"msgType\"")) {
            return TYPE_TEXT;
        }
        AppMsgBean appMsgBean = GsonUtil.fromJson(AppMsgBean.class, content);
        if (appMsgBean != null && AppMsgBean.MSG_TYPE_LETTER.equals(appMsgBean.getMsgType())) {
            return TYPE_LETTER;
        }
        // This is a raw substring test, so the marker counts anywhere in the text, not only as the
        // msgType value.
        if (content.contains("ONLINE_ANSWER_CHAT_MSG")) {
            return TYPE_OA;
        }
        // Structured text that matched neither case is shown as unknown when it has a "content" or
        // "oaChatMsgType" key, and as plain text otherwise.
        return content.contains("\"content\"") || content.contains("\"oaChatMsgType") ? TYPE_UNKNOWN : TYPE_TEXT;
    }

    private int appKind(String content) {
        ShareChatMsgResBean share = GsonUtil.fromJson(ShareChatMsgResBean.class, content);
        // Content that does not parse, or has no share type, falls to the default branch and is
        // shown as unknown.
        String shareType = share == null || share.getShareType() == null ? "" : share.getShareType();
        switch (shareType) {
            case ShareConstant.SHARE_TYPE_HOME_WORK:
            case ShareConstant.SHARE_TYPE_HOME_WORK_NEW:
            case ShareConstant.SHARE_TYPE_HOME_ANSWER_SHEET:
                return TYPE_HOME_WORK;
            case ShareConstant.SHARE_TYPE_EXAM:
                return TYPE_EXAM;
            case ShareConstant.SHARE_TYPE_MCRO_COURSE:
                return TYPE_COURSE;
            case ShareConstant.SHARE_TYPE_QUESTION:
                return TYPE_QUESTION;
            case ShareConstant.SHARE_TYPE_IMAGE:
                // An app-shared image uses the image layout; imageOf later unwraps the image
                // payload from the share content.
                return TYPE_IMAGE;
            case ShareConstant.ARESPUNC_NOTIFY:
                XYNotifyMessage notify = GsonUtil.fromJson(XYNotifyMessage.class, share.getContent());
                // Only a "composite" notification whose action is not ACTION_NONE gets the action
                // layout. Every other notification, including one that fails to parse, uses the
                // plain layout.
                XYCompositeObject composite = notify == null || !"composite".equals(notify.type) ? null
                        : GsonUtil.fromJson(XYCompositeObject.class, notify.notifyObjectJson);
                return composite != null && !XYCompositeObject.ACTION_NONE.equals(composite.action) ? TYPE_NOTIFY_ACTION : TYPE_NOTIFY;
            default:
                return TYPE_UNKNOWN;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The sign carries the sender. Fixed types are checked first because they are never
        // negated.
        boolean me = viewType > 0;
        switch (viewType) {
            case TYPE_LOADING_MORE:
                return new LoadingMoreMsgViewHolder(inflate(parent, R.layout.item_chat_msg_loading_more));
            case TYPE_SYSTEM:
                return new SystemMsgViewHolder(inflate(parent, R.layout.item_chat_msg_system));
            case TYPE_SERVICE1:
                return new ChatMsgServiceStyle1OtherViewHolder(inflate(parent, R.layout.item_chat_service_style1_other));
            case TYPE_SERVICE2:
                return new ChatMsgServiceStyle2OtherViewHolder(inflate(parent, R.layout.item_chat_service_style2_other));
            case TYPE_SERVICE3:
                return new ChatMsgServiceStyle3OtherViewHolder(inflate(parent, R.layout.item_chat_service_style3_other));
            case TYPE_TOP_HINT:
                return new TopMsgHintViewHolder(inflate(parent, R.layout.item_chat_top_msg_hint));
            case TYPE_NEW_MSG_TIP:
                return new NewMsgTipViewHolder(inflate(parent, R.layout.item_chat_new_msg_tip));
            case TYPE_NOTE_UPDATE:
                return new NoteUpdateViewHolder(inflate(parent, R.layout.item_chat_note_update));
            case TYPE_SPACE:
                return new ChatMsgSpaceViewHolder(inflate(parent, R.layout.item_chat_msg_space));
        }
        // The absolute value picks the kind for both senders. The default branch serves TYPE_OA
        // and any other positive kind not listed.
        switch (Math.abs(viewType)) {
            case TYPE_TEXT:
                return me ? new ChatMsgTextViewHolder(inflate(parent, R.layout.item_chat_msg_me)) : new ChatMsgTextOtherViewHolder(inflate(parent, R.layout.item_chat_msg_others));
            case TYPE_UNKNOWN:
                // Unknown kinds reuse the text holders with the flag set, and bindContent then
                // shows the upgrade notice instead of the raw content.
                return me ? new ChatMsgTextViewHolder(inflate(parent, R.layout.item_chat_msg_me), true) : new ChatMsgTextOtherViewHolder(inflate(parent, R.layout.item_chat_msg_others), true);
            case TYPE_IMAGE:
                return me ? new ChatMsgImgViewHolder(inflate(parent, R.layout.item_chat_imgmsg_me)) : new ChatMsgImgOtherViewHolder(inflate(parent, R.layout.item_chat_imgmsg_others));
            case TYPE_NOTE:
                return me ? new ChatMsgNoteViewHolder(inflate(parent, R.layout.item_chat_note_me)) : new ChatMsgNoteOtherViewHolder(inflate(parent, R.layout.item_chat_note_others));
            case TYPE_AUDIO:
                return me ? new ChatMsgVoiceViewHolder(inflate(parent, R.layout.item_chat_voicemsg_me)) : new ChatMsgVoiceOtherViewHolder(inflate(parent, R.layout.item_chat_voicemsg_others));
            case TYPE_VOICE_CALL:
                return me ? new ChatMsgVoiceCallViewHolder(inflate(parent, R.layout.item_chat_voice_call_msg_me)) : new ChatMsgVoiceCallOtherViewHolder(inflate(parent, R.layout.item_chat_voice_call_msg_others));
            case TYPE_VIDEO:
                return me ? new ChatMsgVideoViewHolder(inflate(parent, R.layout.item_chat_video_from_me)) : new ChatMsgVideoOtherViewHolder(inflate(parent, R.layout.item_chat_video_from_other));
            case TYPE_DOC:
                return me ? new ChatMsgDocViewHolder(inflate(parent, R.layout.item_chat_res_from_me)) : new ChatMsgDocOtherViewHolder(inflate(parent, R.layout.item_chat_res_from_other));
            case TYPE_HISTORY:
                return me ? new ChatMsgHistoryViewHolder(inflate(parent, R.layout.item_chat_history_me)) : new ChatMsgHistoryOtherViewHolder(inflate(parent, R.layout.item_chat_history_others));
            case TYPE_QUES_INVEST:
                return me ? new ChatMsgQuestInvestViewHolder(inflate(parent, R.layout.item_chat_ques_invest_from_me)) : new ChatMsgQuesInvestOtherViewHolder(inflate(parent, R.layout.item_chat_ques_invest_from_other));
            case TYPE_HOME_WORK:
                return me ? new HomeWorkViewHolder(inflate(parent, R.layout.item_chat_home_work_msg_from_me)) : new HomeWorkOtherViewHolder(inflate(parent, R.layout.item_chat_home_work_msg_from_other));
            case TYPE_EXAM:
                return me ? new ExamViewHolder(inflate(parent, R.layout.item_chat_exam_msg_from_me)) : new ExamOtherViewHolder(inflate(parent, R.layout.item_chat_exam_msg_from_other));
            case TYPE_COURSE:
                return me ? new CourseViewHolder(inflate(parent, R.layout.item_chat_course_msg_from_me)) : new CourseOtherViewHolder(inflate(parent, R.layout.item_chat_course_msg_others));
            case TYPE_QUESTION:
                return me ? new QuestionViewHolder(inflate(parent, R.layout.item_chat_question_msg_from_me)) : new QuestionOtherViewHolder(inflate(parent, R.layout.item_chat_question_msg_from_other));
            case TYPE_NOTIFY_ACTION:
                return me ? new NotifyWithActionViewHolder(inflate(parent, R.layout.item_chat_notify_msg_with_action_from_me)) : new NotifyWithActionOtherViewHolder(inflate(parent, R.layout.item_chat_notify_msg_with_action_from_other));
            case TYPE_NOTIFY:
                return me ? new NotifyWithoutActionViewHolder(inflate(parent, R.layout.item_chat_notify_msg_without_action_from_me)) : new NotifyWithoutActionOtherViewHolder(inflate(parent, R.layout.item_chat_notify_msg_without_action_from_other));
            case TYPE_LETTER:
                return me ? new ChatMsgLetterViewHolder(inflate(parent, R.layout.item_chat_letter_msg_me)) : new ChatMsgLetterOtherViewHolder(inflate(parent, R.layout.item_chat_letter_msg_others));
            default:
                return me ? new ChatMsgOAViewHolder(inflate(parent, R.layout.item_chat_oa_msg_me)) : new ChatMsgOAOtherViewHolder(inflate(parent, R.layout.item_chat_oa_msg_others));
        }
    }

    private View inflate(ViewGroup parent, int layout) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMsg chatMsg = msgList.get(position);
        if (holder instanceof LoadingMoreMsgViewHolder) {
            LoadingMoreMsgViewHolder h = (LoadingMoreMsgViewHolder) holder;
            h.loadingMore.setVisibility(showLoadingText ? View.VISIBLE : View.GONE);
            h.progressBar.setVisibility(showLoadingProgress ? View.VISIBLE : View.GONE);
            // A tap broadcasts the placeholder message; the receiver is expected to load older
            // messages.
            h.loadingMore.setOnClickListener(v -> ContextMessage.sendMsg("TYPE_LOADING_MORE", chatMsg));
        } else if (holder instanceof SystemMsgViewHolder) {
            ((SystemMsgViewHolder) holder).systemMsgContent.setText(chatMsg.getContent());
            ((SystemMsgViewHolder) holder).text_time.setText(StringUtils.formatTime(chatMsg.getCreatedTime()));
        } else if (holder instanceof TopMsgHintViewHolder) {
            ExtendChatMsgBean extend = GsonUtil.fromJson(ExtendChatMsgBean.class, chatMsg.getContent());
            if (extend != null) {
                ((TopMsgHintViewHolder) holder).setData(extend);
            }
        } else if (holder instanceof NoteUpdateViewHolder) {
            ExtendChatMsgBean extend = GsonUtil.fromJson(ExtendChatMsgBean.class, chatMsg.getContent());
            ((NoteUpdateViewHolder) holder).setData(extend == null ? null : GsonUtil.fromJson(UpdateNoteBean.class, extend.getContent()));
        } else if (holder instanceof NewMsgTipViewHolder) {
            ExtendChatMsgBean extend = GsonUtil.fromJson(ExtendChatMsgBean.class, chatMsg.getContent());
            ((TextView) holder.itemView.findViewById(R.id.tv_tip)).setText(extend == null ? "" : extend.getContent());
        } else if (holder instanceof BaseMsgViewHolder) {
            // Every message holder created above is treated as a BaseMsgViewHolder of ChatMsg
            // through an unchecked cast.
            bindMsg((BaseMsgViewHolder<ChatMsg>) holder, chatMsg, position);
        }
    }

    /**
     * 消息行的共同部分：时间、头像、对方信息、已读、撤回、多选、长按菜单，再绑定各类型内容
     */
    private void bindMsg(BaseMsgViewHolder<ChatMsg> holder, ChatMsg chatMsg, int position) {
        boolean me = UserInfo.isSelf(chatMsg.getFromId());
        // The first message, at position 1, has no previous message because position 0 is the
        // placeholder, so it always shows its time. With the previous message at 10:00, a message
        // at 10:04 hides its time and one at 10:06 shows it.
        ChatMsg previous = position > 1 ? msgList.get(position - 1) : null;
        boolean showTime = previous == null || chatMsg.getCreatedTime() - previous.getCreatedTime() > TIME_GAP;
        View revokeView = holder.itemView.findViewById(R.id.llmsgrevoke);
        View timeView = holder.msgTime == null ? null : (View) holder.msgTime.getParent();
        boolean revoked = isRevoked(chatMsg);
        ViewGroup root = (ViewGroup) holder.itemView;
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // Holders are recycled between revoked and normal messages, so every direct child is
            // reset here. A revoked row keeps only the time container visible; a normal row shows
            // every child again.
            child.setVisibility(!revoked || child == timeView ? View.VISIBLE : View.GONE);
        }
        if (holder.msgTime != null) {
            holder.msgTime.setVisibility(showTime ? View.VISIBLE : View.GONE);
            holder.msgTime.setText(StringUtils.formatTime(chatMsg.getCreatedTime()));
        }
        if (revokeView != null) {
            revokeView.setVisibility(revoked ? View.VISIBLE : View.GONE);
            // Revoke text is bound only for layouts that contain the revoke view.
            bindRevoke(holder, chatMsg);
        }
        if (revoked) {
            // Revoked rows stop here, with no avatar, menu or content bound.
            return;
        }
        ImageView head = holder.itemView.findViewById(R.id.contact_head_portrait);
        if (head != null) {
            // The sender name comes from the message's contact info; without it the current user's
            // name is used for own messages and the adapter's name for the other party.
            String senderName = chatMsg.getContactInfo() != null ? chatMsg.getContactInfo().getName() : me ? UserInfo.getUserName() : name;
            AvatarUtil.setAvatarDrawable(chatMsg.getFromId(), senderName, head);
            head.setOnClickListener(v -> ContextMessage.sendMsg("intentUserInfo", chatMsg.getFromId()));
        }
        if (!me) {
            // Other people's messages show contact details and the remark name; the current user's
            // messages show read status instead.
            holder.setupContactInfo(ContactDaoHelper.getInstance().loadWithNull(chatMsg.getFromId()), chatMsg.getContactInfo(), StringUtils.covertNull(chatMsg.getContactInfo() != null ? chatMsg.getContactInfo().getName() : name));
            holder.setRemarkName(remarkName);
        } else {
            bindReadStatus(holder, chatMsg);
        }
        holder.setGroupSessionType(sessionGroupMenuType);
        // A new MenuOperation is created on each bind, capturing the message and its position at
        // that moment.
        holder.setiMsgMenuOperation(new MenuOperation(chatMsg, position));
        holder.itemView.setAlpha(isMultiChoice() && !selectedMsgList.contains(chatMsg) ? 0.6f : 1f);
        // A null listener in normal mode clears any click handler left from multi-choice on a
        // recycled holder.
        holder.itemView.setOnClickListener(isMultiChoice() ? v -> toggleSelect(chatMsg, position) : null);
        View content = contentView(holder);
        if (content != null) {
            // Long press is always consumed. In multi-choice mode it does nothing, so the row's
            // click handling is not triggered.
            content.setOnLongClickListener(v -> {
                if (!isMultiChoice()) {
                    holder.initMenu(position, chatMsg);
                }
                return true;
            });
        }
        bindContent(holder, chatMsg, position);
    }

    private void bindReadStatus(BaseMsgViewHolder<ChatMsg> holder, ChatMsg chatMsg) {
        // The read indicator needs both flags and a msgId above 0.
        holder.setShowMsgReadScene(showMsgReadScene && showRead && chatMsg.getMsgId() > 0);
        if (!"GROUP".equals(sessionType)) {
            // The per-session maximum read msgId is keyed "sessionId_sessionType". With a stored
            // value of 120, every message with msgId up to 120 shows as read.
            Long maxRead = CheckMsgReadStatusTask.Companion.getSessionMaxReadMap().get(sessionId + "_" + sessionType);
            holder.setupMsgReadStatus(chatMsg.getRead() || maxRead != null && maxRead >= chatMsg.getMsgId());
            return;
        }
        List<SessionContactRelation> read = new ArrayList<>();
        List<SessionContactRelation> unread = new ArrayList<>();
        // In a group, each member other than the current user counts as having read the message
        // when their max read msgId is at least the message's msgId.
        for (SessionContactRelation relation : CheckGroupMemberAcksTask.Companion.getSessionContactRelations(sessionId)) {
            if (!UserInfo.isSelf(relation.getContactId())) {
                (relation.getMaxReadMsgId() >= chatMsg.getMsgId() ? read : unread).add(relation);
            }
        }
        GroupMembersReadInfo info = new GroupMembersReadInfo(unread, read);
        holder.setupMsgReadStatus(info, v -> {
            if (iMsgReadClickListener != null) {
                iMsgReadClickListener.onClick(info);
            }
        });
    }

    private void bindRevoke(BaseMsgViewHolder<ChatMsg> holder, ChatMsg chatMsg) {
        TextView info = holder.itemView.findViewById(R.id.tvshowRevokeInfo);
        TextView edit = holder.itemView.findViewById(R.id.tv_edit);
        // The revoke counts as the current user's when the status operator flag is set or the
        // message was sent by the current user.
        boolean self = chatMsg.getStatusOperator() || UserInfo.isSelf(chatMsg.getFromId());
        if (info != null) {
            info.setText((self ? "你" : StringUtils.covertNull(chatMsg.getContactInfo() != null ? chatMsg.getContactInfo().getName() : name)) + "撤回了一条消息");
        }
        if (edit != null) {
            String status = chatMsg.getMsgRevokeStatus();
            // Re-edit appears only for the current user's text messages whose revoke status
            // contains a comma.
            boolean canEdit = self && status != null && status.contains(",") && chatMsg.getType() != null && chatMsg.getType().endsWith("_TEXT");
            edit.setVisibility(canEdit ? View.VISIBLE : View.GONE);
            edit.setOnClickListener(v -> ContextMessage.sendMsg("TYPE_REEDIT_MSG", chatMsg.getContent()));
        }
    }

    private View contentView(BaseMsgViewHolder<ChatMsg> holder) {
        // The first id found, in this order, becomes the long-press target, so the order matters
        // for layouts that contain more than one of them.
        for (int id : new int[]{R.id.rlVoiceView, R.id.text_msg_content, R.id.rlImageLayout, R.id.view_content, R.id.llChat, R.id.msg_view_content, R.id.rlMsgLayout, R.id.rel_main}) {
            View view = holder.itemView.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private void bindSendStatus(ChatMsg chatMsg, View progress, ImageView failed) {
        if (progress != null) {
            progress.setVisibility(chatMsg.getSendStatus() == 1 ? View.VISIBLE : View.GONE);
        }
        if (failed != null) {
            failed.setVisibility(chatMsg.isFailedMsg() ? View.VISIBLE : View.GONE);
            // Tapping the failed icon broadcasts a resend of this message. Text rows replace this
            // listener below.
            failed.setOnClickListener(v -> ContextMessage.sendMsg("eventResentMsg", chatMsg));
        }
    }

    private void bindContent(BaseMsgViewHolder<ChatMsg> holder, ChatMsg chatMsg, int position) {
        String content = chatMsg.getContent();
        // Send progress and failure are bound for every message holder, before the type-specific
        // branches.
        bindSendStatus(chatMsg, holder.itemView.findViewById(R.id.msg_send_process), holder.itemView.findViewById(R.id.msg_send_failed));
        if (holder instanceof ChatMsgTextViewHolder) {
            ChatMsgTextViewHolder h = (ChatMsgTextViewHolder) holder;
            h.textMsgContent.setText(h.isUnKnonw() ? "[未知消息类型]，请升级后查看" : content);
            h.textMsgContent.setOnClickListener(v -> {
                if (isMultiChoice()) {
                    toggleSelect(chatMsg, position);
                } else if (content != null && content.contains("http")) {
                    // 文字里的链接：从 "http" 起，到空白或非 ASCII 字符（如中文标点）为止
                    ContextMessage.sendMsg("intentToMatchUri", content.substring(content.indexOf("http")).split("[^\\x21-\\x7E]")[0]);
                }
            });
            // Failed text messages broadcast the icon's screen position and size together with the
            // message, so the receiver knows where the icon sits.
            h.msgFailedImage.setOnClickListener(v -> {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                ContextMessage.sendMsg("eventResentTextMsg", new TextMsgClickBean(location[0], location[1], v.getWidth(), v.getHeight(), chatMsg));
            });
            bindQuote(h, chatMsg);
        } else if (holder instanceof ChatMsgImgViewHolder) {
            ChatMsgImgViewHolder h = (ChatMsgImgViewHolder) holder;
            ImageMsgBean image = imageOf(chatMsg);
            if (image != null) {
                // The server image URL is preferred, and the local path is used while the server
                // URL is empty.
                String url = TextUtils.isEmpty(image.getServerimgUrl()) ? image.getLocalimgUrl() : image.getServerimgUrl();
                GlideImageLoaderUnits.getInstance().loadImage(context, url, h.ivImgTag);
            }
            // The AI tag is always hidden in this adapter.
            if (h.tvAi != null) {
                h.tvAi.setVisibility(View.GONE);
            }
            h.rlImageLayout.setOnClickListener(v -> openImage(chatMsg, position));
        } else if (holder instanceof ChatMsgVoiceViewHolder) {
            bindVoice((ChatMsgVoiceViewHolder) holder, chatMsg, me(chatMsg));
        } else if (holder instanceof ChatMsgVoiceCallViewHolder) {
            ((ChatMsgVoiceCallViewHolder) holder).textMsgContent.setText(ChatListAdapter.getVoiceCallMsgMeaning(content));
        } else if (holder instanceof ChatMsgOAViewHolder) {
            ((ChatMsgOAViewHolder) holder).textMsgContent.setText("[在线答疑]");
        } else if (holder instanceof ChatMsgLetterViewHolder) {
            ChatMsgLetterViewHolder h = (ChatMsgLetterViewHolder) holder;
            h.rlImageLayout.setOnClickListener(v -> {
                AppMsgBean letter = GsonUtil.fromJson(AppMsgBean.class, content);
                if (letter != null) {
                    EventBus.getDefault().post(new OpenLetterEvent(letter, chatMsg.getFromId()));
                }
            });
        } else if (holder instanceof ChatMsgVideoViewHolder) {
            VideoMsgBean video = GsonUtil.fromJson(VideoMsgBean.class, content);
            ImageView thumb = holder.itemView.findViewById(R.id.iv_thumb);
            if (video != null && thumb != null) {
                // Thumbnail and playback both prefer the server path over the local one.
                GlideImageLoaderUnits.getInstance().loadImage(context, TextUtils.isEmpty(video.getThumbServerPath()) ? video.getThumbPath() : video.getThumbServerPath(), thumb);
                thumb.setOnClickListener(v -> context.startActivity(new Intent(context, VideoPreviewActivity.class)
                        .putExtra("path", TextUtils.isEmpty(video.getServerUrl()) ? video.getLocalUrl() : video.getServerUrl())));
            }
        } else if (holder instanceof ChatMsgDocViewHolder) {
            bindDoc((ChatMsgDocViewHolder) holder, chatMsg);
        } else if (holder instanceof ChatMsgHistoryViewHolder) {
            ChatMsgHistoryViewHolder h = (ChatMsgHistoryViewHolder) holder;
            HistoryChatMsgBean history = GsonUtil.fromJson(HistoryChatMsgBean.class, content);
            if (history != null) {
                h.tvTitle.setText(history.getTitle());
                StringBuilder lines = new StringBuilder();
                // At most four forwarded messages are previewed, one per line as "name: summary".
                for (int i = 0; history.getHistories() != null && i < history.getHistories().size() && i < 4; i++) {
                    HistoryChatMsgBean.HistoryMsgBean item = history.getHistories().get(i);
                    lines.append(i > 0 ? "\n" : "").append(item.getName()).append(": ")
                            .append(ChatListAdapter.msgDisplayContent(item.getChatMsg().getContent(), item.getChatMsg().getType(), null));
                }
                h.tvContent.setText(lines);
                h.llChat.setOnClickListener(v -> context.startActivity(new Intent(context, HistoryMsgDetailActivity.class)
                        .putExtra(HistoryMsgDetailActivity.HISTORY_BEAN, history)));
            }
        } else if (holder instanceof ChatMsgQuestInvestViewHolder) {
            ChatMsgQuestInvestViewHolder h = (ChatMsgQuestInvestViewHolder) holder;
            QuesInvestBean invest = GsonUtil.fromJson(QuesInvestBean.class, content);
            if (invest != null) {
                h.tvTitle.setText(invest.getTitle());
                h.tvContent.setText(invest.getDesc());
                h.viewContent.setOnClickListener(v -> ContextMessage.sendMsg("intentToMatchUri", invest.getUrl()));
            }
        } else if (holder instanceof ChatMsgServiceStyle1OtherViewHolder || holder instanceof ChatMsgServiceStyle2OtherViewHolder
                || holder instanceof ChatMsgServiceStyle3OtherViewHolder) {
            bindService(holder, content);
        } else {
            bindShare(holder, chatMsg);
        }
    }

    private boolean me(ChatMsg chatMsg) {
        return UserInfo.isSelf(chatMsg.getFromId());
    }

    private void bindQuote(ChatMsgTextViewHolder h, ChatMsg chatMsg) {
        QuoteBean quote = TextUtils.isEmpty(chatMsg.getQuote()) ? null : GsonUtil.fromJson(QuoteBean.class, chatMsg.getQuote());
        h.vsQuote.setVisibility(quote == null ? View.GONE : View.VISIBLE);
        if (quote == null) {
            return;
        }
        TextView quoteText = h.itemView.findViewById(R.id.tv_quote_text);
        quoteText.setText(ChatListAdapter.msgDisplayContent(quote.getContent(), quote.getType(), null));
        // The quote layout work is queued with post, so it runs after the current layout pass.
        h.vsQuote.post(new QuoteLayoutRunnable(this, h));
    }

    private void bindVoice(ChatMsgVoiceViewHolder h, ChatMsg chatMsg, boolean me) {
        VoiceMsgBean voice = GsonUtil.fromJson(VoiceMsgBean.class, chatMsg.getContent());
        if (voice == null) {
            return;
        }
        // The length is shown with a double-quote mark, so 5 becomes 5".
        h.tvVoiceLen.setText(voice.getVoicelength() + "\"");
        h.tvContent.setVisibility(voice.isShowText() ? View.VISIBLE : View.GONE);
        h.tvContent.setText(voice.getText());
        // Only the other party's unplayed voice messages show the new tag.
        boolean unread = !me && !chatMsg.getRead();
        h.tvnewTag.setVisibility(unread ? View.VISIBLE : View.GONE);
        h.rlVoiceView.setOnClickListener(v -> {
            if (isMultiChoice()) {
                // The index is looked up at click time, because the position from binding may be
                // out of date by then.
                toggleSelect(chatMsg, msgList.indexOf(chatMsg));
                return;
            }
            // Playing an unread voice message hides the tag at once and broadcasts the change for
            // storage.
            if (!me && !chatMsg.getRead()) {
                h.tvnewTag.setVisibility(View.GONE);
                ContextMessage.sendMsg("updateVoiceReadTag", chatMsg);
            }
            MediaPlayerUnits.getInstance().playVoice(voice, new ChatMsgPlayerListener(this, chatMsg));
        });
    }

    private void bindDoc(ChatMsgDocViewHolder h, ChatMsg chatMsg) {
        String content = chatMsg.getContent();
        h.mProgressBar.setVisibility(chatMsg.getSendStatus() == 1 ? View.VISIBLE : View.GONE);
        h.mProgressBar.setProgress(chatMsg.getSendProgress());
        if (chatMsg.isFileType()) {
            // 文件消息的内容是分享的外层，文件信息在其 content 里（发送方 obtainFileMsg 的写法）
            ShareChatMsgBase share = GsonUtil.fromJson(content, ShareChatMsgBase.class);
            FileChatMsgBean file = share == null ? null : GsonUtil.fromJson(FileChatMsgBean.class, share.content);
            if (file != null) {
                h.tvTitle.setText(file.getFileName());
                // 发送方未给大小时显示其描述
                h.tvContent.setText(file.getFileLength() > 0 ? FileUtil.formatFileSize(file.getFileLength()) : file.getFileDesc());
                // 无后缀的文件显示其他类型的图标
                Glide.with(context).load(MsgForWardUtils.INSTANCE.getResTypeDrawable(String.valueOf(file.getSuffix()))).into(h.ivIcon);
                h.viewContent.setOnClickListener(v -> ContextMessage.sendMsg("intentFileMessageDetail", file));
            }
            return;
        }
        WebViewJsBean res = GsonUtil.fromJson(WebViewJsBean.class, content);
        if (res != null) {
            h.tvTitle.setText(res.getName());
            Glide.with(context).load(ResourceTypeHelperKt.getResTypeDrawable(res.getType())).into(h.ivIcon);
            h.tvContent.setText(res.getSize() == 0 ? "未知大小" : FileUtil.formatFileSize(res.getSize()));
            h.viewContent.setOnClickListener(v -> {
                if ((res.getType() == 3 || res.getType() == 4) && XHFileUtil.isFileExists(res.getFilePath())) {
                    // 发送方自己的微课从本机播放，上传完成、消息有 id 之前也能播放
                    ContextMessage.sendMsg("intentPlayer", res.getFilePath());
                } else if (res.getType() == ResourceType.TEXT_NOTE.getResourceType()) {
                    // 文字笔记在编辑页只读打开
                    AgentWebActivity.Companion.toWeb(context, XHMicroServer.getInstance().getActualIp("WEB002011") + "/#/pages/editor?id=" + res.getId() + "&&readonly=1");
                } else if (res.getType() == 1 || res.getType() == 9 || res.getType() == 3 || res.getType() == 4
                        || res.getType() == ResourceType.HANDWRITTEN_NOTE.getResourceType()) {
                    // Types 1 and 9 send PREVIEW_VIDEO, 3 and 4 send PREVIEW_MICRO_RECORD, and
                    // handwritten notes send PREVIEW_WRITING_NOTE. Types 3 and 4 reach this branch
                    // only when their local file does not exist.
                    ContextMessage.sendMsg(res.getType() == 1 || res.getType() == 9 ? "PREVIEW_VIDEO"
                            : res.getType() == 3 || res.getType() == 4 ? "PREVIEW_MICRO_RECORD" : "PREVIEW_WRITING_NOTE", res.getId());
                } else {
                    // 其余文件在网页预览页打开
                    AgentWebActivity.Companion.toWeb(context, XHMicroServer.getInstance().getActualIp("WEB002011") + "/index.html#/pages/preview?id=" + res.getId());
                }
            });
        }
    }

    private void bindService(BaseMsgViewHolder<ChatMsg> holder, String content) {
        // The template is parsed first, then each style parses its own data JSON. If the template
        // fails to parse, the holder is left untouched.
        TemplateMsgBean template = GsonUtil.fromJson(TemplateMsgBean.class, content);
        if (template == null) {
            return;
        }
        if (holder instanceof ChatMsgServiceStyle1OtherViewHolder) {
            ChatMsgServiceStyle1OtherViewHolder h = (ChatMsgServiceStyle1OtherViewHolder) holder;
            ModeMsgStyle1 style = GsonUtil.fromJson(ModeMsgStyle1.class, template.getData());
            h.tvName.setText(template.getName());
            if (style != null) {
                h.textMsgContent.setText(style.getContent());
                h.textDate.setText(style.getDate());
                // The link row is hidden when the link is empty, but its click handler is still
                // set.
                h.tvLink.setVisibility(TextUtils.isEmpty(style.getLink()) ? View.GONE : View.VISIBLE);
                h.tvLink.setOnClickListener(v -> ContextMessage.sendMsg("intentToMatchUri", style.getLink()));
            }
        } else if (holder instanceof ChatMsgServiceStyle2OtherViewHolder) {
            ChatMsgServiceStyle2OtherViewHolder h = (ChatMsgServiceStyle2OtherViewHolder) holder;
            ModeMsgStyle2 style = GsonUtil.fromJson(ModeMsgStyle2.class, template.getData());
            h.tvName.setText(template.getName());
            if (style != null) {
                h.textTitle.setText(style.getTitle());
                h.setData(style.getLines() == null ? new ArrayList<>() : style.getLines());
                h.tvLink.setVisibility(TextUtils.isEmpty(style.getLink()) ? View.GONE : View.VISIBLE);
                h.tvLink.setOnClickListener(v -> ContextMessage.sendMsg("intentToMatchUri", style.getLink()));
            }
        } else {
            ChatMsgServiceStyle3OtherViewHolder h = (ChatMsgServiceStyle3OtherViewHolder) holder;
            ModeMsgStyle3 style = GsonUtil.fromJson(ModeMsgStyle3.class, template.getData());
            h.tvContactName.setText(template.getName());
            if (style != null) {
                h.textMsgTitle.setText(style.getTitle());
                h.textMsgDes.setText(style.getSummary());
                h.tvAttachment.setText(style.getAppendixName());
                h.tvAttachment.setVisibility(TextUtils.isEmpty(style.getAppendix()) ? View.GONE : View.VISIBLE);
                h.tvAttachment.setOnClickListener(v -> ContextMessage.sendMsg("intentToMatchUri", style.getAppendix()));
                h.tvDetail.setOnClickListener(v -> ContextMessage.sendMsg("intentToMatchUri", style.getH5Url()));
            }
        }
    }

    /**
     * 应用分享卡片：作业、考试、微课、答疑圈、通知
     */
    private void bindShare(BaseMsgViewHolder<ChatMsg> holder, ChatMsg chatMsg) {
        ShareChatMsgResBean share = GsonUtil.fromJson(ShareChatMsgResBean.class, chatMsg.getContent());
        if (share == null) {
            return;
        }
        // The same label from ShareConstant titles the homework, exam and course cards, and is the
        // question card's fallback title.
        String label = ShareConstant.getMsgTypeContentByShareBean(share, true);
        String date = StringUtils.formatTime(chatMsg.getCreatedTime());
        if (holder instanceof HomeWorkViewHolder) {
            HomeWorkViewHolder h = (HomeWorkViewHolder) holder;
            ShareMsgHomeWorkWrapDataUriBean homeWork = GsonUtil.fromJson(ShareMsgHomeWorkWrapDataUriBean.class, share.getContent());
            h.textTitle.setText(label);
            h.textHomeWorkTitle.setText(homeWork == null ? "" : homeWork.getHomeWorkTitle());
            h.homeWorkCreateDate.setText(date);
            h.viewContent.setOnClickListener(v -> ContextMessage.sendMsg("intentHomeWordDetail", share));
        } else if (holder instanceof ExamViewHolder) {
            ExamViewHolder h = (ExamViewHolder) holder;
            h.textTitle.setText(label);
            h.tvExamDate.setText(date);
            ShareMsgExamLinkBean exam = GsonUtil.fromJson(ShareMsgExamLinkBean.class, share.getContent());
            h.viewContent.setOnClickListener(v -> {
                if (exam != null) {
                    ContextMessage.sendMsg("intentExamLinkDetail", exam);
                }
            });
        } else if (holder instanceof CourseViewHolder) {
            CourseViewHolder h = (CourseViewHolder) holder;
            h.textCourseTitle.setText(label);
            h.courseDate.setText(date);
            Integer progress = courseProgress.get(chatMsg.getId());
            // The download indicator shows only for a stored percentage of 0 or more; -1 or no
            // entry hides it.
            h.downloadingPic.setVisibility(progress != null && progress >= 0 ? View.VISIBLE : View.GONE);
            h.downloadingPic.updateProcess(progress == null ? 0 : progress);
            ShareMsgCourseBean course = GsonUtil.fromJson(ShareMsgCourseBean.class, share.getContent());
            h.msgViewContent.setOnClickListener(v -> {
                ContextMessage.sendMsg("lectureTimes", course);
                FileDownLoadStatus status = new FileDownloadStatusDaoHelper().load(chatMsg.getId());
                // lectureTimes is broadcast on every tap, but playback starts only when the stored
                // download status is 2.
                if (status != null && status.getDownLoadStatus() == 2) {
                    ContextMessage.sendMsg("intentPlayer", status.getDownLoadPath());
                }
            });
        } else if (holder instanceof QuestionViewHolder) {
            QuestionViewHolder h = (QuestionViewHolder) holder;
            QuizQuestionMsgModel question = GsonUtil.fromJson(QuizQuestionMsgModel.class, share.getContent());
            // With a sender name the title becomes "<name>的提问". The question's own created date
            // replaces the message date whenever the question parses.
            h.textTitle.setText(question != null && question.getFromName() != null ? question.getFromName() + "的提问" : label);
            h.questionCreateDate.setText(question == null ? date : question.getCreatedDate());
            h.viewContent.setOnClickListener(v -> ContextMessage.sendMsg("intentQuestionDetail", share));
        } else if (holder instanceof NotifyWithActionViewHolder) {
            NotifyWithActionViewHolder h = (NotifyWithActionViewHolder) holder;
            XYNotifyMessage notify = GsonUtil.fromJson(XYNotifyMessage.class, share.getContent());
            bindNotify(notify, h.tvTitle, h.tvFirstContent, h.tvSecondContent);
            h.viewContent.setOnClickListener(v -> ContextMessage.sendMsg("intentNotifyMessageDetail", notify));
        } else if (holder instanceof NotifyWithoutActionViewHolder) {
            NotifyWithoutActionViewHolder h = (NotifyWithoutActionViewHolder) holder;
            bindNotify(GsonUtil.fromJson(XYNotifyMessage.class, share.getContent()), h.tvTitle, h.tvFirstContent, h.tvSecondContent);
        }
    }

    private void bindNotify(XYNotifyMessage notify, TextView title, TextView first, TextView second) {
        if (notify == null) {
            return;
        }
        // Composite notifications show their own title and two descriptions. Any other type shows
        // the app name and the text content, and clears the second line.
        if ("composite".equals(notify.type)) {
            XYCompositeObject composite = GsonUtil.fromJson(XYCompositeObject.class, notify.notifyObjectJson);
            if (composite != null) {
                title.setText(composite.title);
                first.setText(composite.firstDescription);
                second.setText(composite.secondDescription);
            }
        } else {
            XYTextObject text = GsonUtil.fromJson(XYTextObject.class, notify.notifyObjectJson);
            title.setText(notify.appName);
            first.setText(text == null ? "" : text.content);
            second.setText("");
        }
    }

    private ImageMsgBean imageOf(ChatMsg chatMsg) {
        String content = chatMsg.getContent();
        // For "_APP" messages the image JSON sits inside the share content and is unwrapped first.
        if (chatMsg.getType() != null && chatMsg.getType().endsWith("_APP")) {
            ShareChatMsgResBean share = GsonUtil.fromJson(ShareChatMsgResBean.class, content);
            content = share == null ? null : share.getContent();
        }
        return content == null ? null : GsonUtil.fromJson(ImageMsgBean.class, content);
    }

    /**
     * 预览时可左右浏览本会话列表里的全部图片
     */
    private void openImage(ChatMsg chatMsg, int position) {
        if (isMultiChoice()) {
            toggleSelect(chatMsg, position);
            return;
        }
        // The shared list is rebuilt on every open. It holds rows that have an id and are not
        // revoked, with an image or note kind from either sender; kindOf returns the unsigned
        // kind.
        imageChatMsgList.clear();
        for (ChatMsg msg : msgList) {
            int kind = msg.getId() == null || isRevoked(msg) ? TYPE_SPACE : kindOf(msg);
            if (kind == TYPE_IMAGE || kind == TYPE_NOTE) {
                imageChatMsgList.add(msg);
            }
        }
        ImagePreviewActivity.launcher(context, chatMsg.getId(), sessionId, sessionType, false, enableNote);
    }

    private void toggleSelect(ChatMsg chatMsg, int position) {
        // remove returns false when the message was not selected, so the same call both deselects
        // and selects.
        if (!selectedMsgList.remove(chatMsg)) {
            selectedMsgList.add(chatMsg);
        }
        notifyItemChanged(position);
        if (iMsgOperation != null) {
            iMsgOperation.msgMultiChoice();
        }
    }

    private static boolean isRevoked(ChatMsg chatMsg) {
        String status = chatMsg.getMsgRevokeStatus();
        // A prefix test covers plain "REVOKE" and the suffixed forms that bindRevoke checks for a
        // comma.
        return status != null && status.startsWith("REVOKE");
    }

    /**
     * 长按菜单的选项交给界面处理，带上所选的消息
     */
    private class MenuOperation implements IMsgMenuOperation {
        private final ChatMsg chatMsg;
        private final int position;

        MenuOperation(ChatMsg chatMsg, int position) {
            this.chatMsg = chatMsg;
            this.position = position;
        }

        @Override
        public void msgMenuSendQuiz() {
            iMsgOperation.msgMenuSendQuiz(position, chatMsg);
        }

        @Override
        public void msgMenuCopy() {
            iMsgOperation.msgCopy(position, chatMsg);
        }

        @Override
        public void msgMenuForward() {
            iMsgOperation.msgForward(position, chatMsg);
        }

        @Override
        public void msgTop() {
            iMsgOperation.msgMenuTop(position, chatMsg);
        }

        @Override
        public void msgCollection() {
            iMsgOperation.msgMenuCollection(position, chatMsg);
        }

        @Override
        public void msgMenuMultiChoice() {
            // Entering multi-choice from the menu starts with the long-pressed message already
            // selected.
            selectedMsgList.clear();
            selectedMsgList.add(chatMsg);
            setType(ADAPTER_TYPE_MULTI_CHOICE);
            iMsgOperation.msgMultiChoice();
        }

        @Override
        public void groupAdd() {
            iMsgOperation.msgGroupAdd(position, chatMsg);
        }

        @Override
        public void msgMenuRevoke() {
            iMsgOperation.msgRevoke(position, chatMsg);
        }

        @Override
        public void msgMenuSave() {
            iMsgOperation.msgMenuSendNote(position, chatMsg);
        }

        @Override
        public void msgMenuDelete() {
            // A single delete goes through the same msgDelete call as a multi-choice delete, with
            // the selection reset to this one message.
            selectedMsgList.clear();
            selectedMsgList.add(chatMsg);
            iMsgOperation.msgDelete();
        }

        /**
         * 转文字：服务端识别后把文字和显示标记写回消息内容
         */
        @Override
        public void voice2Text(boolean toText) {
            VoiceMsgBean voice = GsonUtil.fromJson(VoiceMsgBean.class, chatMsg.getContent());
            if (voice == null) {
                return;
            }
            if (!toText) {
                // Hiding the text keeps the recognised text and only clears the show flag.
                saveVoiceText(voice, false, voice.getText());
                return;
            }
            // The server recognises the voice from its server path and msgId; on failure only a
            // toast is shown.
            NetworkReqCompact.INSTANCE.vice2Text(UserInfo.getUserId(), sessionId, sessionType, chatMsg.getMsgId(), voice.getServerpath(), new DataCallback<String>() {
                @Override
                public void onSuccess(String text) {
                    saveVoiceText(voice, true, text);
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.showToastMessage(msg);
                }
            });
        }

        private void saveVoiceText(VoiceMsgBean voice, boolean show, String text) {
            voice.setShowText(show);
            voice.setText(text);
            // The updated voice JSON replaces the message content, is written on the DB executor,
            // and the row is redrawn at its current index.
            chatMsg.setContent(GsonUtil.toJsonStr(voice));
            AppExecutors.ExecutorDB.execute(() -> new ChatMsgHelper().update(chatMsg));
            notifyItemChanged(msgList.indexOf(chatMsg));
        }

        @Override
        public void msgQuote() {
            iMsgOperation.msgQuote(chatMsg);
        }

        @Override
        public void aiDayi() {
            iMsgOperation.aiDayi(position, chatMsg);
        }

        @Override
        public void handWritingCreate() {
            iMsgOperation.handWritingCreate(position, chatMsg);
        }
    }
}
