/*
 * Serves one chat session. It sends text, online-answer, voice, image and note messages, and reads
 * pages of stored messages from the local database. Each send first builds a local placeholder
 * ChatMsg through chatMsgHelper, copies its type and content into a ChatMsgReqBean, and POSTs that
 * to RequestUrl.sendMsg(sessionId). On success the server's ChatMsg is stored, the placeholder is
 * deleted and ContextMessage broadcasts go out; on failure sendFailedMsg marks the placeholder.
 * Voice messages are uploaded before the POST, and image and note messages are compressed on
 * executorService and then uploaded. The send methods and the list queries all read the shared
 * sessionId field.
 */
package com.xh.arespunc.chat.model;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.xh.arespunc.bean.ExtendChatMsgBean;
import com.xh.arespunc.bean.ImageMsgBean;
import com.xh.arespunc.bean.MsgRevokeResBean;
import com.xh.arespunc.bean.OnlineAnswerChatMsgBean;
import com.xh.arespunc.bean.VoiceMsgBean;
import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.greendao.ChatMsgDao;
import com.xh.arespunc.requestbean.ChatMsgReqBean;
import com.xh.arespunc.ui.utils.ShowLargeImageUtil;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.BitmapUtils;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.FileUtil;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.Util;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.XHLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Keeps the current session id and group flag in fields, so one instance can be re-pointed at
 * another session through setSessionId.
 */
public class ChatModelExternal implements IChatDetailModel {
    /**
     * Used twice in msgList: as the width of the msgId window below the anchor, and as the row
     * limit of the query.
     */
    public static final int PAGE_SIZE = 20;
    private static final String TAG = "ChatDetailModel";
    /**
     * Starts as "0" until the constructor replaces it. msgList returns an empty list only when
     * this is empty, not when it is "0".
     */
    String sessionId = "0";
    ChatMsgHelper chatMsgHelper = new ChatMsgHelper();
    SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
    /**
     * Decides whether a missing Session row aborts a send, and supplies the session type when no
     * Session row exists.
     */
    boolean isChatGroup = false;

    /**
     * 压缩的图片存放的路径
     */
    private File imageDir = new File(FileUtil.getCacheImagePath());
    /**
     * The work queue is an unbounded LinkedBlockingQueue, and ThreadPoolExecutor adds threads past
     * the core size only when its queue is full. Compression jobs therefore run one at a time, in
     * the order they were submitted.
     */
    private ExecutorService executorService = new ThreadPoolExecutor(1,
            3, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public ChatModelExternal(String sessionId, boolean isChatGroup) {
        this.sessionId = sessionId;
        this.isChatGroup = isChatGroup;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void setSessionId(@NonNull String sessionId, boolean isChatGroup) {
        this.sessionId = sessionId;
        this.isChatGroup = isChatGroup;
    }

    /**
     * 发送在线应答消息
     */
    public void sendOAChatMsg(int hasread) {
        // The hasread flag is wrapped in an OnlineAnswerChatMsgBean and serialized with Gson to
        // form the extend payload.
        OnlineAnswerChatMsgBean msgBean = new OnlineAnswerChatMsgBean(hasread);
        String content = new Gson().toJson(msgBean, OnlineAnswerChatMsgBean.class);
        Session session = sessionDaoHelper.load(sessionId);
        // In a group chat, a missing session stops the send before any placeholder is created. For
        // a single chat a null session gets past this check and the session type comes from
        // isChatGroup.
        if (isChatGroup && session == null) {
            return;
        }
        ExtendChatMsgBean extendChatMsgBean = new ExtendChatMsgBean("ONLINE_ANSWER_CHAT_MSG", content);
        // The helper creates the local placeholder message. Its id is captured so the placeholder
        // can be deleted once the server returns the real message.
        ChatMsg oldChatMsg = chatMsgHelper.obtainExtendMsg(extendChatMsgBean, sessionId);
        final String tempOldMsgId = oldChatMsg.getId();
        ChatMsgReqBean chatMsgReqBean = new ChatMsgReqBean();
        // Session type 1 means group and 0 means single. A stored Session wins over the field:
        // with isChatGroup false and a loaded session whose isGroupChat() is true, the value sent
        // is 1.
        chatMsgReqBean.setSessionType((session != null ? session.isGroupChat() : isChatGroup) ? 1 : 0);
        chatMsgReqBean.setMsgType(oldChatMsg.getType());
        // Sends the content the helper built for the placeholder, not the raw JSON from above.
        chatMsgReqBean.setMsgContent(oldChatMsg.getContent());
        NetworkReqCompact.INSTANCE.requestWithObject(
                "SA107011",
                HttpRequest.RequestMethod.POST,
                RequestUrl.sendMsg(sessionId),
                chatMsgReqBean,
                new XHRequestCallBack.HttpCallBack<ChatMsg>() {
                    @Override
                    public void success(ChatMsg sendChatMsg) {
                        // A null reply returns early. The placeholder is left as it is, and
                        // sendFailedMsg is not called.
                        if (sendChatMsg == null) {
                            LogUtils.d("sendOAMsg suc", "chatMsg is null");
                            return;
                        }
                        LogUtils.d("sendOAMsg suc", "sessionId:" + sessionId + ", msg:" + sendChatMsg.getContent());
                        // Order of steps: announce the server message, store it, delete the
                        // placeholder, then announce it again. The second broadcast goes out after
                        // the placeholder row is gone.
                        ContextMessage.sendMsg("refreshMissingMsgList", sendChatMsg);
                        chatMsgHelper.put(sendChatMsg);
                        chatMsgHelper.delete(tempOldMsgId);
                        ContextMessage.sendMsg("refershNewMsg", sendChatMsg);
                    }

                    @Override
                    public void failed(int code, String msg) {
                        LogUtils.d("sendOAMsg fail", "sessionId:" + sessionId +
                                ", code:" + code + ",msg:" + msg);
                        // The placeholder stays in the store and is only marked as failed, so it
                        // keeps its local id.
                        sendFailedMsg(oldChatMsg, msg);
                    }
                });
    }

    @Override
    public void sendTextMsg(final String contentText) {

        Session session = sessionDaoHelper.load(sessionId);
        if (isChatGroup && session == null) {
            return;
        }
        final ChatMsg oldChatMsg = chatMsgHelper.obtainTextMsg(contentText, sessionId);
        final String tempOldMsgId = oldChatMsg.getId();
        ChatMsgReqBean chatMsgReqBean = new ChatMsgReqBean();
        chatMsgReqBean.setSessionType((session != null ? session.isGroupChat() : isChatGroup) ? 1 : 0);
        chatMsgReqBean.setMsgType(oldChatMsg.getType());
        // The request carries the raw text the caller passed in, not the placeholder's content.
        chatMsgReqBean.setMsgContent(contentText);
        NetworkReqCompact.INSTANCE.requestWithObject(
                "SA107011",
                HttpRequest.RequestMethod.POST,
                RequestUrl.sendMsg(sessionId),
                chatMsgReqBean,
                new XHRequestCallBack.HttpCallBack<ChatMsg>() {
                    @Override
                    public void success(ChatMsg sendChatMsg) {
                        if (sendChatMsg == null) {
                            LogUtils.d("sendTextMsg suc", "chatMsg is null");
                            return;
                        }
                        LogUtils.d("sendTextMsg suc", "sessionId:" + sessionId + ", msg:" + sendChatMsg.getContent());
                        ContextMessage.sendMsg("refreshMissingMsgList", sendChatMsg);
                        chatMsgHelper.put(sendChatMsg);
                        chatMsgHelper.delete(tempOldMsgId);
                        ContextMessage.sendMsg("refershNewMsg", sendChatMsg);
                    }

                    @Override
                    public void failed(int code, String msg) {
                        LogUtils.d("sendTextMsg fail", "sessionId:" + sessionId +
                                ", code:" + code + ",msg:" + msg);
                        sendFailedMsg(oldChatMsg, msg);
                    }
                });
    }

    /**
     * 上传语音文件之后发送语音消息
     */
    @Override
    public void sendVoiceMsg(final String recordFilePath, final int recordTimeStr) {
        Session session = sessionDaoHelper.load(sessionId);
        if (isChatGroup && session == null) {
            return;
        }
        final ChatMsg oldChatMsg = chatMsgHelper.obtainVoiceMsg(recordFilePath, recordTimeStr, sessionId);
        final String tempOldMsgId = oldChatMsg.getId();
        final ChatMsgReqBean msgReqBean = new ChatMsgReqBean();
        msgReqBean.setSessionType((session != null ? session.isGroupChat() : isChatGroup) ? 1 : 0);
        msgReqBean.setMsgType(oldChatMsg.getType());
        // This content is only a starting value. It is replaced in the upload callback when the
        // placeholder JSON parses.
        msgReqBean.setMsgContent(oldChatMsg.getContent());
        FileUtil.upLoad(recordFilePath, new XHRequestCallBack.XHUploadCallBack() {
            @Override
            public void success(int code, String filePath) {
                // Parses the placeholder's VoiceMsgBean JSON and adds the server path. If the
                // content is empty or the parse returns null, the request keeps the placeholder
                // content without a server path.
                String content = oldChatMsg.getContent();
                VoiceMsgBean bean = null;
                if (!TextUtils.isEmpty(content)) {
                    bean = GsonUtil.fromJson(VoiceMsgBean.class, content);
                    if (bean != null) {
                        bean.setServerpath(filePath);
                    }
                }
                if (bean != null)
                    msgReqBean.setMsgContent(GsonUtil.toJsonStr(bean));
                NetworkReqCompact.INSTANCE.requestWithObject(
                        "SA107011",
                        HttpRequest.RequestMethod.POST,
                        RequestUrl.sendMsg(sessionId),
                        msgReqBean,
                        new XHRequestCallBack.HttpCallBack<ChatMsg>() {
                            @Override
                            public void success(ChatMsg sendChatMsg) {
                                if (sendChatMsg == null) {
                                    LogUtils.d("sendVoiceMsg suc", "chatMsg is null");
                                    return;
                                }
                                LogUtils.d("sendVoiceMsg suc", "sessionId:" + sessionId + ", msg:" + sendChatMsg.getContent());

                                ContextMessage.sendMsg("refreshMissingMsgList", sendChatMsg);
                                chatMsgHelper.put(sendChatMsg);
                                chatMsgHelper.delete(tempOldMsgId);
                                ContextMessage.sendMsg("refershNewMsg", sendChatMsg);
                            }

                            @Override
                            public void failed(int code, String msg) {
                                // The upload already succeeded here, so only the message post
                                // failed.
                                sendFailedMsg(oldChatMsg, msg);
                                LogUtils.d("sendVoiceMsg fail", "sessionId:" + sessionId +
                                        ", code:" + code + ",msg:" + msg);

                            }
                        });
            }

            @Override
            public void failed(int code, String msg) {
                // When the upload fails, no message request is made.
                sendFailedMsg(oldChatMsg, msg);
            }
        });
    }

    /**
     * 压缩图片之后发送图片
     */
    @Override
    public void sendImageMsg(final String imgPath, final int w, final int h) {
        Session session = sessionDaoHelper.load(sessionId);
        if (isChatGroup && session == null) {
            return;
        }
        final ChatMsg oldChatMsg = chatMsgHelper.obtainImageMsg(imgPath, w, h, sessionId);
        final String tempOldMsgId = oldChatMsg.getId();
        final ChatMsgReqBean msgReqBean = new ChatMsgReqBean();
        msgReqBean.setSessionType((session != null ? session.isGroupChat() : isChatGroup) ? 1 : 0);
        msgReqBean.setMsgType(oldChatMsg.getType());
        msgReqBean.setMsgContent(oldChatMsg.getContent());
        executorService.execute(() -> {
            // Compression runs on the executor so the caller is not blocked. The compressed file,
            // not imgPath, is what gets uploaded.
            final String compressPath = BitmapUtils.compress(imgPath);
            // Compression counts as failed when no path comes back, or when the path names a file
            // that does not exist.
            if (TextUtils.isEmpty(compressPath) ||
                    !new File(compressPath).exists()) {
                XHLog.d("sendImageMsg", "图片压缩失败");
                sendFailedMsg(oldChatMsg, "图片压缩失败，请稍候重试。");
                return;
            }

            FileUtil.upLoad(compressPath, new XHRequestCallBack.XHUploadCallBack() {
                @Override
                public void success(int code, String filePath) {
                    // An empty server path stops the send, because the message would have no image
                    // URL.
                    if (TextUtils.isEmpty(filePath)) {
                        sendFailedMsg(oldChatMsg, "文件服务器返回为空，请稍候重试。");
                        return;
                    }
                    String content = oldChatMsg.getContent();
                    if (TextUtils.isEmpty(content)) {
                        sendFailedMsg(oldChatMsg, "图片消息为空，请稍候重试。");
                        return;
                    }
                    ImageMsgBean bean;
                    try {
                        // The placeholder content is parsed with Jackson. Malformed JSON throws an
                        // IOException, which the catch below turns into a failed placeholder. A
                        // JSON null literal yields a null bean.
                        bean = new ObjectMapper().readValue(content, ImageMsgBean.class);
                        if (bean == null) {
                            sendFailedMsg(oldChatMsg, "图片消息对象解析失败，请稍候重试。");
                            return;
                        }
                        bean.setServerimgUrl(filePath);
                        LogUtils.d("图片上传 suc", "filePath：" + filePath);
                        // Replaces the request content with the parsed bean plus the uploaded
                        // image URL. Anything the bean class does not model is dropped here.
                        msgReqBean.setMsgContent(new ObjectMapper().writeValueAsString(bean));
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtils.d("发送图片类型消息失败", e.getMessage());
                        sendFailedMsg(oldChatMsg, "图片消息对象解析失败，请稍候重试。");
                        return;
                    }
                    NetworkReqCompact.INSTANCE.requestWithObject(
                            "SA107011",
                            HttpRequest.RequestMethod.POST,
                            RequestUrl.sendMsg(sessionId),
                            msgReqBean,
                            new XHRequestCallBack.HttpCallBack<ChatMsg>() {
                                @Override
                                public void success(ChatMsg sendChatMsg) {
                                    if (sendChatMsg == null) {
                                        LogUtils.d("sendImageMsg suc", "chatMsg is null");
                                        return;
                                    }
                                    LogUtils.d("sendImageMsg suc", "sessionId:" + sessionId + ", msg:" + sendChatMsg.getContent());
                                    ContextMessage.sendMsg("refreshMissingMsgList", sendChatMsg);
                                    chatMsgHelper.put(sendChatMsg);
                                    // Follows the same order as the text path: store the server
                                    // copy, remove the placeholder, then broadcast refershNewMsg.
                                    chatMsgHelper.delete(tempOldMsgId);
                                    ContextMessage.sendMsg("refershNewMsg", sendChatMsg);
                                }

                                @Override
                                public void failed(int code, String msg) {
                                    sendFailedMsg(oldChatMsg, msg);
                                    LogUtils.d("sendImageMsg fail", "sessionId:" + sessionId +
                                            ", code:" + code + ",msg:" + msg);

                                }
                            });
                }

                @Override
                public void failed(int code, String msg) {
                    sendFailedMsg(oldChatMsg, msg);
                }
            });
        });
    }

    /**
     * Sets send status -1 on the placeholder and persists it through chatMsgHelper.update. The row
     * is kept rather than deleted.
     */
    final void sendFailedMsg(ChatMsg oldChatMsg, String errorMsg) {
        oldChatMsg.setSendStatus(-1);
        chatMsgHelper.update(oldChatMsg);
    }

    /**
     * 压缩图片之后发送图片
     */
    @Override
    public void sendNoteMsg(final String imgPath, final int w, final int h) {
        Session session = sessionDaoHelper.load(sessionId);
        if (isChatGroup && session == null) {
            return;
        }
        final ChatMsg oldChatMsg = chatMsgHelper.obtainNoteMsg(imgPath, w, h, sessionId);
        final String tempOldMsgId = oldChatMsg.getId();
        final ChatMsgReqBean msgReqBean = new ChatMsgReqBean();
        msgReqBean.setSessionType((session != null ? session.isGroupChat() : isChatGroup) ? 1 : 0);
        msgReqBean.setMsgType(oldChatMsg.getType());
        msgReqBean.setMsgContent(oldChatMsg.getContent());
        executorService.execute(() -> {
            final String compressPath = BitmapUtils.compress(imgPath);
            if (TextUtils.isEmpty(compressPath) ||
                    !new File(compressPath).exists()) {
                XHLog.d("sendNoteMsg", "图片压缩失败");
                sendFailedMsg(oldChatMsg, "图片压缩失败，请稍候重试。");
                return;
            }
            FileUtil.upLoad(compressPath, new XHRequestCallBack.XHUploadCallBack() {
                @Override
                public void success(int code, String filePath) {
                    if (TextUtils.isEmpty(filePath)) {
                        sendFailedMsg(oldChatMsg, "文件服务器返回为空，请稍候重试。");
                        return;
                    }
                    String content = oldChatMsg.getContent();
                    if (TextUtils.isEmpty(content)) {
                        sendFailedMsg(oldChatMsg, "图片消息为空，请稍候重试。");
                        return;
                    }
                    ImageMsgBean bean;
                    try {
                        bean = new ObjectMapper().readValue(content, ImageMsgBean.class);
                        if (bean == null) {
                            sendFailedMsg(oldChatMsg, "图片消息对象解析失败，请稍候重试。");
                            return;
                        }
                        bean.setServerimgUrl(filePath);
                        LogUtils.d("图片上传 suc", "filePath：" + filePath);
                        msgReqBean.setMsgContent(new ObjectMapper().writeValueAsString(bean));
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtils.d("发送图片类型消息失败", e.getMessage());
                        sendFailedMsg(oldChatMsg, "图片消息对象解析失败，请稍候重试。");
                        return;
                    }
                    NetworkReqCompact.INSTANCE.requestWithObject(
                            "SA107011",
                            HttpRequest.RequestMethod.POST,
                            RequestUrl.sendMsg(sessionId),
                            msgReqBean,
                            new XHRequestCallBack.HttpCallBack<ChatMsg>() {
                                @Override
                                public void success(ChatMsg sendChatMsg) {
                                    if (sendChatMsg == null) {
                                        LogUtils.d("sendNoteMsg suc", "chatMsg is null");
                                        return;
                                    }
                                    LogUtils.d("sendNoteMsg suc", "sessionId:" + sessionId + ", msg:" + sendChatMsg.getContent());
                                    ContextMessage.sendMsg("refreshMissingMsgList", sendChatMsg);
                                    chatMsgHelper.put(sendChatMsg);
                                    // Unlike the other send paths, success here broadcasts only
                                    // refreshMissingMsgList and does not send refershNewMsg.
                                    chatMsgHelper.delete(tempOldMsgId);
                                }

                                @Override
                                public void failed(int code, String msg) {
                                    sendFailedMsg(oldChatMsg, msg);
                                    LogUtils.d("sendNoteMsg fail", "sessionId:" + sessionId +
                                            ", code:" + code + ",msg:" + msg);

                                }
                            });
                }

                @Override
                public void failed(int code, String msg) {
                    sendFailedMsg(oldChatMsg, msg);
                }
            });
        });
    }

    /**
     * 压缩图片的分辨率
     *
     * @param imgFilePath 图片文件路径
     * @return 压缩后的图片绝对路径
     */
    private String compressResolution(String imgFilePath) {
        Bitmap imgBitmap = ShowLargeImageUtil.getTwist(imgFilePath);
        if (imgBitmap == null) {
            return "";
        }
        String filePath = imageDir + File.separator + UUID.randomUUID().toString() + ".PNG";
        XHLog.d("compressResolution", "图片压缩后路径：" + filePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            // Writes JPEG data at quality 100, so the resolution of the decoded bitmap decides the
            // file size.
            imgBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // The finally block still flushes and closes the stream before this value reaches the
            // caller.
            return filePath;
        } catch (Exception e) {
            e.printStackTrace();
            XHLog.d("compressResolution", "压缩失败：" + e.getMessage());
        } finally {
            // The stream is closed whether or not compress threw. A close failure is only logged
            // and does not change the returned value.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    XHLog.d("compressResolution", "压缩失败：" + e.getMessage());
                }
            }
        }
        return "";
    }

    @Override
    public List<ChatMsg> msgList(long top10MsgId) {
        if (TextUtils.isEmpty(sessionId)) {
            return new ArrayList<>();
        }
        QueryBuilder<ChatMsg> builder = chatMsgHelper.createChatMsgQueryIncludeSystemMsgByMsgId(sessionId);
        if (top10MsgId != -1) {
            long fromMsgId = top10MsgId - PAGE_SIZE;
            if (fromMsgId < 0) {
                fromMsgId = 0;
            }
            builder.where(ChatMsgDao.Properties.MsgId.lt(top10MsgId),
                    ChatMsgDao.Properties.MsgId.ge(fromMsgId));
        }
        // The page is re-sorted by msgId, because the rows arrive in whatever order the helper's
        // query defines.
        return orderChatListByMsgId(builder.limit(PAGE_SIZE).list());
    }

    /**
     * 按 msgId 升序排列，msgId 小于 0 的本地消息放在最后
     */
    private List<ChatMsg> orderChatListByMsgId(final List<ChatMsg> chatMessageList) {
        if (Util.isListEmpty(chatMessageList)) {
            return Collections.emptyList();
        }
        List<ChatMsg> localMsgList = new ArrayList<>();
        List<ChatMsg> orderMsgList = new ArrayList<>();
        for (int index = chatMessageList.size() - 1; index >= 0; index--) {
            ChatMsg value = chatMessageList.get(index);
            if (value.getMsgId() >= 0) {
                long msgId = value.getMsgId();
                int insertIndex = 0;
                // Scans the sorted list from its end for the last entry whose msgId is not larger.
                // An equal msgId is inserted after existing equals, so equal ids end up in reverse
                // input order.
                for (int orderIndex = orderMsgList.size() - 1; orderIndex >= 0; orderIndex--) {
                    ChatMsg oldValue = orderMsgList.get(orderIndex);
                    // Logs every comparison. A page holds at most PAGE_SIZE rows, which bounds the
                    // work to roughly 20 squared steps.
                    Util.println("msgId:" + msgId + ", old:" + oldValue.getMsgId());
                    if (msgId >= oldValue.getMsgId()) {
                        insertIndex = (orderIndex + 1);
                        break;
                    }
                }
                orderMsgList.add(insertIndex, value);
            } else {
                localMsgList.add(value);
            }
        }
        orderMsgList.addAll(localMsgList);
        return orderMsgList;
    }

    @Override
    public List<ChatMsg> getNewMsgs(long newMsg) {
        QueryBuilder<ChatMsg> builder = chatMsgHelper.createChatMsgQueryIncludeSystemMsgByMsgId(sessionId);
        if (newMsg != -1) {
            if (newMsg - 5 >= 0) {
                builder.where(ChatMsgDao.Properties.MsgId.ge(newMsg - 4));
            } else {
                builder.where(ChatMsgDao.Properties.MsgId.ge(newMsg));
            }
        }
        List<ChatMsg> list = builder.list();
        Collections.reverse(list);
        return list;
    }

    /**
     * 比当前大的所有消息
     */
    @Override
    public List<ChatMsg> newMsgList(long newMsg) {
        QueryBuilder<ChatMsg> builder = chatMsgHelper.createChatMsgQueryIncludeSystemMsgByMsgId(sessionId);
        if (newMsg != -1) {
            builder.where(ChatMsgDao.Properties.MsgId.gt(newMsg));
        }
        return builder.list();
    }

    @Override
    public void updateVoiceReadChatMsg(ChatMsg chatMsg) {
        if (chatMsg != null) {
            String content = chatMsg.getContent();
            if (!TextUtils.isEmpty(content)) {
                VoiceMsgBean bean = GsonUtil.fromJson(VoiceMsgBean.class, content);
                if (bean != null) {
                    bean.setHasread(1);
                }
                chatMsg.setContent(GsonUtil.toJsonStr(bean));
            }
        }
        chatMsgHelper.update(chatMsg);
    }

    @Override
    public void deleteMsg(String msgId) {
        chatMsgHelper.delete(msgId);
    }

    @Override
    public void msgRevoke(int position, ChatMsg chatMsg) {
        String sessionType = "GROUP";
        if (chatMsg != null && chatMsg.isFailedMsg()) {
            chatMsgHelper.delete(chatMsgHelper.initMsgId(chatMsg));
            return;
        }
        // The revoke uses session type SINGLE when the message type contains "SINGLE", and GROUP
        // for every other type.
        if (chatMsg.getType().contains("SINGLE")) {
            sessionType = "SINGLE";
        }
        NetworkReqCompact.INSTANCE.requestWithObject(
                "SA107011",
                HttpRequest.RequestMethod.PATCH,
                RequestUrl.msgRevoke(chatMsg.getSessionId(), chatMsg.getMsgId() + "", sessionType, chatMsg.getFromId(), ""),
                null,
                new XHRequestCallBack.HttpCallBack<MsgRevokeResBean>() {
                    @Override
                    public void success(MsgRevokeResBean msgRevokeResBean) {
                        if (chatMsg == null) {
                            LogUtils.d("msgRevoke suc", "chatMsg is null");
                            return;
                        }
                        LogUtils.d("msgRevoke suc", "session:" + chatMsg.getSessionId() + ",msg:" + chatMsg.getContent());

                    }

                    @Override
                    public void failed(int code, String msg) {
                        if (chatMsg != null) {
                            LogUtils.d("msgRevoke fail", "session:" + chatMsg.getSessionId() + ",code:" + code + ",msg:" + msg);
                        }
                    }
                });
    }

    @Override
    public void updateChatMsg(ChatMsg chatMsg) {
        chatMsgHelper.update(chatMsg);
    }
}
