/*
 * Drives sending and loading for one chat session. Image and file messages are built by a
 * ChatMessageModel, uploaded where needed, sent, and then broadcast as ContextMessage events,
 * while paged history and newer messages are read from the local ChatMsg table. The send and query
 * methods read the shared sessionId and isChatGroup fields, which are set by the constructor or
 * setSessionId. Image compression runs on a private single-thread executor, uploads and sends on
 * AppExecutors.ExecutorAsync, and DB updates on ExecutorDB. Batches of images or files go out one
 * at a time, because each item's callbacks start the next item.
 */
package com.xh.arespunc.chat.model;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.xh.arespunc.R;
import com.xh.arespunc.bean.ExtendChatMsgBean;
import com.xh.arespunc.bean.ImageMsgBean;
import com.xh.arespunc.bean.OnlineAnswerChatMsgBean;
import com.xh.arespunc.chat.beans.CollectionAddReqBean;
import com.xh.arespunc.chat.beans.ResourceList;
import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.arespunc.entity.CheckMsgMax;
import com.xh.arespunc.entity.ChildGroupRelationDaoHelper;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.greendao.ChatMsgDao;
import com.xh.arespunc.share.bean.WebViewJsBean;
import com.xh.arespunc.share.bean.WebViewJsBeanList;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Contact;
import com.xh.common.db.Session;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.BitmapUtils;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.FileUtil;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.StringUtils;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.Util;
import com.xh.networkclient.HttpRequest;
import com.xh.sync.bean.QuizMsgBean;
import com.xh.xhcore.common.http.XHHttpBaseReq;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChatDetailModel{

    private static final String TAG = "ChatDetailModel";
    /**
     * Key for every DB query and send in this class; the no-arg constructor leaves it at "0".
     */
    String sessionId = "0";
    ChatMsgHelper chatMsgHelper = new ChatMsgHelper();
    SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
    ContactDaoHelper contactDaoHelper = new ContactDaoHelper();
    ChildGroupRelationDaoHelper childGroupRelationDaoHelper = new ChildGroupRelationDaoHelper();
    /**
     * Row limit for msgList, and also the msgId span used as the lower bound of one page.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * When true, a missing local Session row is read as a disbanded group; see
     * checkGroupSessionDisbanded.
     */
    boolean isChatGroup = false;

    /**
     * One core thread, one max thread and an unbounded queue, so compression jobs run one at a
     * time in submission order; the 60-second keep-alive does not apply to the core thread by
     * default.
     */
    private ExecutorService executorService= new ThreadPoolExecutor(1,1,
            60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    public ChatDetailModel() {
        super();
    }

    public ChatDetailModel(String sessionId) {
        super();
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Both values are set together because the disbanded-group check depends on how they pair.
     */
    public void setSessionId(String sessionId,boolean isChatGroup) {
        this.sessionId = sessionId;
        this.isChatGroup = isChatGroup;
    }

    /**
     * Builds, stores, updates and sends the ChatMsg rows for every send path in this class.
     */
    private ChatMessageModel chatMessageModel = new ChatMessageModel();

    /**
     * Path, session id and group state are checked on the caller's thread. Compression then runs
     * on executorService, and the result goes to the single-image upload path; ownerNote selects a
     * note-image message instead of a plain image message.
     */
    public void sendImageMsg(String imagePath, int imgWidth, int imageHeight, boolean ownerNote) {
        LogUtils.d(TAG, "imgpath =  " + imagePath);
        if(TextUtils.isEmpty(imagePath) || !(new File(imagePath).exists())) {
            ToastUtil.showToastMessage("图片路径为空或者图片不存在");
            return ;
        }
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        if (checkGroupSessionDisbanded()) {
            return;
        }

        executorService.execute(()-> {
                // Compression writes a new file, and the message is built from that copy, not from
                // the original path.
                String compressPath =BitmapUtils.compress(imagePath);
                if(TextUtils.isEmpty(compressPath) || !(new File(compressPath).exists())) {
                    LogUtils.d(TAG, "图片压缩失败");
                    // The toast is posted to the main thread because this code runs on the
                    // compression thread.
                    AppExecutors.mMainThread.execute(()-> ToastUtil.showToastMessage("图片压缩失败"));

                    return;
                }
                ChatMsg chatMsg = ownerNote?
                chatMessageModel.obtainNoteImageMsg(compressPath, imgWidth, imageHeight, sessionId, 0, false):
                chatMessageModel.obtainImageMsg(compressPath, imgWidth, imageHeight, sessionId);
                // Upload and send run on ExecutorAsync, so the single compression thread is free
                // for the next queued job.
                AppExecutors.ExecutorAsync.execute(()-> uploadImageAndSendMsg(chatMsg, false));
        });
    }

    /**
     * Sends a list of note images in order, starting the chain at index 0 after the same session
     * checks as the single-image path; an empty list stops at once because 0 equals its size.
     */
    public void sendImageMsg(final List<QuizMsgBean> noteImgs) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        if (checkGroupSessionDisbanded()) {
            return;
        }
        compressAndSendImg(0, noteImgs);
    }

    /**
     * 逐张压缩、上传并发送图片消息，当前一张处理完后再处理下一张
     */
    private void compressAndSendImg(int i, final  List<QuizMsgBean> noteImgs) {
        // End of the chain, reached when the last item's callback passes i equal to the list size.
        if(i == noteImgs.size()) {
            return ;
        }
        final String imagePath = noteImgs.get(i).getFilePath();
        if(TextUtils.isEmpty(imagePath)) {
            // Blank paths are skipped right away on the current thread, so a run of blank entries
            // recurses on that thread's stack.
            compressAndSendImg(i + 1, noteImgs);
            return ;
        }
        executorService.execute(()-> {
                    String compressPath = BitmapUtils.compress(imagePath);
                    if(TextUtils.isEmpty(compressPath) || !(new File(compressPath).exists())) {
                        LogUtils.d(TAG, "图片压缩失败");
                        AppExecutors.mMainThread.execute(()-> ToastUtil.showToastMessage("图片压缩失败"));
                        // A failed compression still moves the chain forward, so the remaining
                        // images are still tried.
                        compressAndSendImg(i + 1, noteImgs);
                        return;
                    }
                    final int index = i;
                    // Width and height come from the QuizMsgBean, not from the compressed file.
                    final ChatMsg chatMsg = chatMessageModel.obtainNoteImageMsg(compressPath, noteImgs.get(i).getWidth(), noteImgs.get(i).getHeight(), sessionId, 0, false);
                    AppExecutors.ExecutorAsync.execute(()-> uploadImageAndSendMsg(chatMsg, index, noteImgs));
        });
    }

    /**
     * Mirrors the single-image uploader, but each outcome (bad content, empty server path, failed
     * upload, send success or send error) calls compressAndSendImg(index + 1), so the next image
     * starts only after this one settles. A null chatMsg returns without moving the chain forward.
     */
    private void uploadImageAndSendMsg(final ChatMsg chatMsg, final int index, final List<QuizMsgBean> noteImgs) {
        if (null == chatMsg) {
            return;
        }
        // The content is an ImageMsgBean as JSON, and its local path must still point to a file
        // for the upload to run.
        final ImageMsgBean imageMsgBean = GsonUtil.fromJson(chatMsg.getContent(), ImageMsgBean.class);
        if (null == imageMsgBean || FileUtil.invalidFile(imageMsgBean.getLocalimgUrl())) {
            AppExecutors.mMainThread.execute(()-> {
                // The unusable message is deleted, and the chain then continues from the main
                // thread.
                chatMessageModel.deleteMsg(chatMsg);
                ToastUtil.showToastMessage("图片消息对象解析失败，请稍候重试。");
                compressAndSendImg(index + 1, noteImgs);
            });
            return;
        }
        FileUtil.upLoad(imageMsgBean.getLocalimgUrl(), new XHRequestCallBack.XHUploadCallBack() {

            @Override
            public void success(int code, String msg) {
                LogUtils.d(TAG, "上传图片路径 filePath：" + msg);
                if(TextUtils.isEmpty(msg)) {
                    // A sendStatus of -1 is the failed state used on every failure path in this
                    // class.
                    chatMsg.setSendStatus(-1);
                    chatMessageModel.updateMsg(chatMsg);
                    ToastUtil.showToastMessage("文件服务器返回为空，请稍候重试。");
                    compressAndSendImg(index + 1, noteImgs);
                }else{
                    // The returned server path is written back into the content JSON, so the
                    // message sent carries the uploaded location.
                    imageMsgBean.setServerimgUrl(msg);
                    chatMsg.setContent(GsonUtil.toJsonStr(imageMsgBean));
                    // The DB update is queued on ExecutorDB and is not awaited before sendMessage
                    // runs.
                    AppExecutors.ExecutorDB.execute(()-> chatMessageModel.chatMsgHelper.update(chatMsg));
                    chatMessageModel.sendMessage(chatMsg, sessionId, false, new DataCallback<Pair<ChatMsg, ChatMsg>>() {
                        @Override
                        public void onSuccess(Pair<ChatMsg, ChatMsg> data) {
                            // data.second is the message from the send result, and it is broadcast
                            // under three event names for listeners elsewhere.
                            ContextMessage.sendMsg("refreshMissingMsgList", data.second);
                            ContextMessage.sendMsg("msgRefreshSession", data.second.getSession());
                            ContextMessage.sendMsg("refershNewMsg", data.second);
                            compressAndSendImg(index + 1, noteImgs);
                        }
                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            chatMsg.setSendStatus(-1);
                            chatMessageModel.updateMsg(chatMsg);
                            // On failure only refershNewMsg is sent, and it carries the local
                            // message with status -1.
                            ContextMessage.sendMsg("refershNewMsg", chatMsg);
                            compressAndSendImg(index + 1, noteImgs);
                        }
                    });
                }
            }

            @Override
            public void failed(int code, String msg) {
                LogUtils.d(TAG, "code = " + code + ", msg = " + msg);
                chatMsg.setSendStatus(-1);
                chatMessageModel.updateMsg(chatMsg);
                compressAndSendImg(index + 1, noteImgs);
                ToastUtil.showToastMessage("上传文件失败，请稍候重试。");
            }
        });
    }

    /**
     * Single-image variant: reSend is passed through to sendMessage, and no further send follows
     * any outcome.
     */
    private void uploadImageAndSendMsg(final ChatMsg chatMsg, final boolean reSend) {
        if (null == chatMsg) {
            return;
        }
        final ImageMsgBean imageMsgBean = GsonUtil.fromJson(chatMsg.getContent(), ImageMsgBean.class);
        if (null == imageMsgBean || FileUtil.invalidFile(imageMsgBean.getLocalimgUrl())) {
            AppExecutors.mMainThread.execute(()->{
                chatMessageModel.deleteMsg(chatMsg);
                ToastUtil.showToastMessage("图片消息对象解析失败，请稍候重试。");
            });
            return;
        }
        FileUtil.upLoad(imageMsgBean.getLocalimgUrl(), new XHRequestCallBack.XHUploadCallBack() {

            @Override
            public void success(int code, String msg) {
                LogUtils.d(TAG, "上传图片路径 filePath：" + msg);
                if(TextUtils.isEmpty(msg)) {
                    chatMsg.setSendStatus(-1);
                    chatMessageModel.updateMsg(chatMsg);
                    ToastUtil.showToastMessage("文件服务器返回为空，请稍候重试。");
                }else{
                    imageMsgBean.setServerimgUrl(msg);
                    chatMsg.setContent(GsonUtil.toJsonStr(imageMsgBean));
                    AppExecutors.ExecutorDB.execute(()-> chatMessageModel.chatMsgHelper.update(chatMsg));
                    chatMessageModel.sendMessage(chatMsg, sessionId, reSend, new DataCallback<Pair<ChatMsg, ChatMsg>>() {
                        @Override
                        public void onSuccess(Pair<ChatMsg, ChatMsg> data) {
                            ContextMessage.sendMsg("refreshMissingMsgList", data.second);
                            ContextMessage.sendMsg("msgRefreshSession", data.second.getSession());
                            ContextMessage.sendMsg("refershNewMsg", data.second);
                        }
                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            chatMsg.setSendStatus(-1);
                            chatMessageModel.updateMsg(chatMsg);
                            ContextMessage.sendMsg("refershNewMsg", chatMsg);
                        }
                    });
                }
            }

            @Override
            public void failed(int code, String msg) {
                LogUtils.d(TAG, "code = " + code + ", msg = " + msg);
                chatMsg.setSendStatus(-1);
                chatMessageModel.updateMsg(chatMsg);
                ToastUtil.showToastMessage("上传文件失败，请稍候重试。");
            }
        });
    }

    /**
     * Returns true, after a toast, only when the chat is a group and its Session row is missing
     * locally; one-to-one chats always return false.
     */
    private boolean checkGroupSessionDisbanded() {
        Session session = sessionDaoHelper.load(sessionId);
        if (isChatGroup && null == session) {
            String warnDis = StringUtils.loadStringRes(R.string.group_may_already_disbanded);
            ToastUtil.showToastMessage(warnDis);
            return true;
        }
        return false;
    }

    /** 发送OA消息 */
    public void sendOAChatMsg(int actionType) {
        OnlineAnswerChatMsgBean bean = new OnlineAnswerChatMsgBean(actionType);
        String oaChatJson = new Gson().toJson(bean, OnlineAnswerChatMsgBean.class);

        Session session = sessionDaoHelper.load(sessionId);
        // Same disbanded test as checkGroupSessionDisbanded, but it returns without a toast.
        if (isChatGroup && null == session) {
            return;
        }

        // The OnlineAnswerChatMsgBean JSON is stored as a string inside an ExtendChatMsgBean
        // tagged ONLINE_ANSWER_CHAT_MSG, so the content is JSON that holds a JSON string.
        ExtendChatMsgBean chatMsgBean = new ExtendChatMsgBean("ONLINE_ANSWER_CHAT_MSG", oaChatJson);
        String extendMsgJson = GsonUtil.toJsonStr(chatMsgBean);
        ChatMsg chatMsg = chatMessageModel.obtainExtendMsg(sessionId, extendMsgJson);
        chatMessageModel.sendMessage(chatMsg, sessionId, false, new DataCallback<Pair<ChatMsg, ChatMsg>>() {
            @Override
            public void onSuccess(Pair<ChatMsg, ChatMsg> data) {
                if (data == null || data.second == null) {
                    return;
                }
                LogUtils.d("sendOAMsg suc", "sessionId:" + sessionId + ", msg:" + data.second.getContent());
                ContextMessage.sendMsg("refreshMissingMsgList", data.second);
                // Unlike the image and file paths, no msgRefreshSession event is sent here.
                ContextMessage.sendMsg("refershNewMsg", data.second);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                LogUtils.d("sendOAMsg fail", "sessionId:" + sessionId + ", code:" + code + ",msg:" + msg);
            }
        });
    }

    /**
     * 每次拿取20条信息
     */
    public List<ChatMsg> msgList(long msgId) {
        // An empty sessionId gives an empty mutable list. A msgId of -1 loads the first page; any
        // other value returns up to PAGE_SIZE messages with msgId in [msgId - 20, msgId), so 45
        // gives ids 25 to 44. The rows are then reordered by orderChatListByMsgId.
        if (TextUtils.isEmpty(sessionId)) {
            return new ArrayList<>();
        }
        QueryBuilder<ChatMsg> chatBuilder = chatMsgHelper.createChatMsgQueryIncludeSystemMsgByMsgId(sessionId);
        if (msgId != -1) {
            long msgIdEnd = msgId - PAGE_SIZE;
            // The lower bound is clamped at 0 so it never goes negative: msgId 12 gives the range
            // [0, 12).
            if (msgIdEnd < 0) {
                msgIdEnd = 0;
            }
            chatBuilder.where(ChatMsgDao.Properties.MsgId.lt(msgId), ChatMsgDao.Properties.MsgId.ge(msgIdEnd))
                    .limit(PAGE_SIZE);
        } else {
            // With no anchor, the limit applies in whatever order the helper's query sets.
            chatBuilder.limit(PAGE_SIZE);
        }
        List<ChatMsg> chatMsgs = chatBuilder.list();
        return orderChatListByMsgId(chatMsgs);
    }

    /**
     * 对获取到的聊天记录进行排序
     */
    private List<ChatMsg> orderChatListByMsgId(List<ChatMsg> chatMsgsSource) {
        // Insertion sort by ascending msgId that walks the source from its end; messages with a
        // negative msgId are appended last, in reversed source order. Example: source ids [5, -1,
        // 3, 7] are visited as 7, 3, -1, 5, which gives [3, 5, 7] and then -1.
        if (Util.isListEmpty(chatMsgsSource)) {
            return Collections.emptyList();
        }
        // msgId小于0的消息
        List<ChatMsg> msgIdChats = new ArrayList<>();
        // 已经排序好的ChatMsg集合
        List<ChatMsg> chatMsgs = new ArrayList<ChatMsg>();

        for (int i = chatMsgsSource.size() - 1; i >= 0; i--) {
            ChatMsg chatMsg = chatMsgsSource.get(i);
            long msgId = chatMsg.getMsgId();
            if (msgId < 0) {
                msgIdChats.add(chatMsg);
            } else {
                int index = 0;
                for (int j = chatMsgs.size() - 1; j >= 0; j--) {
                    ChatMsg old = chatMsgs.get(j);
                    Util.println("msgId:" + msgId + ", old:" + old.getMsgId());
                    // Scanning from the largest id, the first old id not above msgId puts the new
                    // one just after it, so equal ids go after existing ones; if none qualifies,
                    // index stays 0 and the message goes to the front.
                    if (msgId >= old.getMsgId()) {
                        index = j + 1;
                        break;
                    }
                }
                chatMsgs.add(index, chatMsg);
            }
        }
        // Negative-id messages follow all the ordered ones.
        chatMsgs.addAll(msgIdChats);
        return chatMsgs;
    }

    /**
     * 获取新消息，按msgId条件查询后倒序返回
     */
    public List<ChatMsg> getNewMsgs(long curMsgId) {
        QueryBuilder<ChatMsg> builder = chatMsgHelper.createChatMsgQueryIncludeSystemMsgByMsgId(sessionId);
        // For curMsgId of 5 or more, the query loads msgId from curMsgId - 4 upward (10 gives 6
        // and up), so a few known messages are reloaded along with newer ones; below 5 it starts
        // at curMsgId itself, and -1 applies no filter. The result is then reversed.
        if (curMsgId != -1) {
            if (curMsgId - 5 >= 0) {
                builder.where(ChatMsgDao.Properties.MsgId.ge(curMsgId - 4));
            } else {
                builder.where(ChatMsgDao.Properties.MsgId.ge(curMsgId));
            }
        }
        List<ChatMsg> chatMsgs = builder.list();
        Collections.reverse(chatMsgs);
        return chatMsgs;
    }


    /**
     * Returns messages strictly after msgId, or all of them when msgId is -1, in the helper
     * query's order with no sorting or reversing.
     */
    public List<ChatMsg> newMsgList(long msgId) {
        QueryBuilder<ChatMsg> builder = chatMsgHelper.createChatMsgQueryIncludeSystemMsgByMsgId(sessionId);
        if (msgId != -1) {
            builder.where(ChatMsgDao.Properties.MsgId.gt(msgId));
        }
        return builder.list();
    }

    /**
     * 获取contact对象
     */
    public Contact getContactFromSessionId(String fromId) {

        // The given id goes straight to the contact lookup; no session is consulted.
        return contactDaoHelper.getContact(fromId);
    }

    /**
     * 获取contactRelation对象
     */
    public List<ChildGroupRelation> getParentsContactRelationFromId(String contactId, String type) {
        // The single type is wrapped in a list so the helper's multi-type lookup can be used.
        List<String> types = new ArrayList<>();
        types.add(type);
        return childGroupRelationDaoHelper.loadChildGroupRelationsByContactIdAndTypeList(contactId, types);
    }

    /**
     * 检测漏消息
     */
    public void checkMissMsg(String sessionId, String sessionType, DataCallback<CheckMsgMax> checkMissMsgCallback) {
        // Uses its sessionId parameter, not the model's field.
        NetworkReqCompact.INSTANCE.checkMaxMsg(sessionId, sessionType, checkMissMsgCallback);
    }

    /**
     * 添加收藏
     */
    public void addCollection(ChatMsg chatMsg) {
        String type = chatMsg.getSessionType();
        String fromUserId = chatMsg.getFromId();
        String token = chatMsg.getToken();
        String userId = UserInfo.getUserId();
        // This local variable shadows the field, so the model's own sessionId is not used here.
        String sessionId;
        // When the message's session id equals its sender id, the current user's id becomes the
        // session instead; a message with sessionId and fromId both "u1" is collected under the
        // current user's id.
        if(TextUtils.equals(chatMsg.getSessionId(), chatMsg.getFromId())){
            sessionId = userId;
        }else{
            sessionId = chatMsg.getSessionId();
        }
        CollectionAddReqBean bean = new CollectionAddReqBean(sessionId, fromUserId, chatMsg.getType(), type, token);
        NetworkReqCompact.INSTANCE.addCollection(bean, new DataCallback<Object>(){
            @Override
            public void onSuccess(Object data) {
                ToastUtil.showToastMessage("收藏成功");
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                LogUtils.d(TAG, "code:" + code +",msg:" + msg);
                // The raw code and message are shown to the user in the toast.
                ToastUtil.showToastMessage("code:" + code +",msg:" + msg);
            }
        });
    }

    /**
     * Runs the same session checks as image sending, then sends the files one at a time from index
     * 0.
     */
    public void sendFileList(final WebViewJsBeanList webViewJsBeans) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        if (checkGroupSessionDisbanded()) {
            return;
        }
        sendFile(0, webViewJsBeans);
    }

    /**
     * Each callback, success or error, calls sendFile(i + 1), so files go out strictly in order
     * and one failure does not stop the rest.
     */
    public void sendFile(final int i, final WebViewJsBeanList webViewJsBeans) {
        if(i == webViewJsBeans.size()) {
            return ;
        }
        final WebViewJsBean webViewJsBean = webViewJsBeans.get(i);
        // The WebViewJsBean is serialized to JSON and used as the file message content.
        final ChatMsg chatMsg = chatMessageModel.obtainFileResMsg(GsonUtil.toJsonStr(webViewJsBean), sessionId);
        AppExecutors.ExecutorDB.execute(() -> chatMessageModel.chatMsgHelper.update(chatMsg));
        chatMessageModel.sendMessage(chatMsg, sessionId, false, new DataCallback<Pair<ChatMsg, ChatMsg>>() {
            @Override
            public void onSuccess(Pair<ChatMsg, ChatMsg> data) {
                ContextMessage.sendMsg("refreshMissingMsgList", data.second);
                ContextMessage.sendMsg("msgRefreshSession", data.second.getSession());
                ContextMessage.sendMsg("refershNewMsg", data.second);
                sendFile(i + 1, webViewJsBeans);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                chatMsg.setSendStatus(-1);
                chatMessageModel.updateMsg(chatMsg);
                ContextMessage.sendMsg("refershNewMsg", chatMsg);
                sendFile(i + 1, webViewJsBeans);
            }
        });
    }

    public void collectToResource(ResourceList resourceList) {
        // resourceList is sent as the body of a PUT to the collect-resource URL, with "SA107011"
        // passed as given. The outcome is only toasted and logged, and nothing is reported back to
        // the caller.
        XHHttpBaseReq.requestWithObject("SA107011", HttpRequest.RequestMethod.PUT, RequestUrl.collectResource(), resourceList, new XHRequestCallBack.HttpCallBack<String>(){
            @Override
            public void success(String s) {
                ToastUtil.showToastMessage("收藏资源成功");
                LogUtils.d(TAG, "收藏资源成功,s:" + s);
            }

            @Override
            public void failed(int code, String msg) {
                ToastUtil.showToastMessage("收藏资源失败,code:" + code + ",msg:" + msg);
                LogUtils.d(TAG, "收藏资源失败 code:" + code + ",msg:" + msg);
            }
        });
    }
}
