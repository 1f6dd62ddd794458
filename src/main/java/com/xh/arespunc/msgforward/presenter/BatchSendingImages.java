/*
 * Sends a list of images one after another as shared-image chat messages, compressing and
 * uploading each image before it is sent. Each image's step starts as a task on a single-thread
 * executor, and the next image is queued only after the current one has been answered. create()
 * sends every image to the given session ids. With createForNotice(), a teacher and isSession
 * false, the first image instead creates a group notice, and later images go into the new group's
 * session. A Listener hears per-image failures and a final success count.
 */
package com.xh.arespunc.msgforward.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.xh.arespunc.bean.ImageItem;
import com.xh.arespunc.bean.ImageMsgBean;
import com.xh.arespunc.bean.ShareChatMsgResBean;
import com.xh.arespunc.bean.ShareGroupMsgResBean;
import com.xh.arespunc.chat.model.ChatMessageModel;
import com.xh.arespunc.entity.SessionContactRelationHelper;
import com.xh.arespunc.requestbean.ShareGroupMsgReqBean;
import com.xh.arespunc.share.presenter.ShareAppMsgPresenter;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;
import com.xh.common.db.SessionContactRelation;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.util.BitmapUtils;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.FileUtil;
import com.xh.common.util.GsonUtil;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class BatchSendingImages {
    private static final String TAG = "BatchSendingImages";
    /**
     * After a notice is created, this is replaced by a one-element list holding the new group's
     * session id.
     */
    private List<String> idList;//群组，发群消息 ,发送  至 多个群，或单聊会话id
    /**
     * One worker thread runs the queued steps one at a time in the order they were submitted.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();
    private List<ImageItem> imageItemList;
    ChatMessageModel chatMessageModel = new ChatMessageModel();
    private SessionContactRelationHelper sessionContactRelationHelper = new SessionContactRelationHelper();

    private boolean isSession;//true  好友发送    false 群发通知链接

    /**
     * Read only by the notice path: passed to setChatGroupTags and stored as the new session's
     * group type.
     */
    private int position; //  群发通知分组

    private List<Integer> contactIdList;//  群发通知成员的 id

    /**
     * Private, so instances come only from the two factory methods.
     */
    private BatchSendingImages() {
    }

    /**
     * Session mode: idList holds the target session ids, while contactIdList stays null and
     * position stays 0.
     */
    public static BatchSendingImages create(List<String> idList, List<ImageItem> imageItemList, boolean isSession) {
        BatchSendingImages batchSendingImages = new BatchSendingImages();
        batchSendingImages.idList = idList;
        batchSendingImages.imageItemList = imageItemList;
        batchSendingImages.isSession = isSession;
        return batchSendingImages;
    }

    /**
     * Notice mode: idList starts null, so for a teacher with isSession false the notice path is
     * taken until a group exists and its session id is stored.
     */
    public static BatchSendingImages createForNotice(int position, List<Integer> contactIdList, List<ImageItem> imageItemList, boolean isSession) {
        BatchSendingImages batchSendingImages = new BatchSendingImages();
        batchSendingImages.position = position;
        batchSendingImages.contactIdList = contactIdList;
        batchSendingImages.imageItemList = imageItemList;
        batchSendingImages.isSession = isSession;
        return batchSendingImages;
    }


    /**
     * Set by start. Every callback checks it for null before reporting, so a null listener just
     * drops the results.
     */
    Listener listener;

    public void start(Listener listener1) {
        this.listener = listener1;
        // Starting at 0 is required; the notice branch fires for the first image that gets
        // through compression.
        compressAndCreateShareAppImg(0);
    }

    /**
     * Runs nothing directly; it queues the work for image index. The chain of index + 1 calls
     * therefore does not deepen the stack.
     */
    public void compressAndCreateShareAppImg(int index) {
        executorService.execute(() -> {
            // Past the last image the batch ends with the running count. An empty image list
            // finishes at once with onFinish(0).
            if (index > imageItemList.size() - 1) {
                if (listener != null) {
                    listener.onFinish(successSendCnt);
                }
                return;
            }

            ImageItem imageItem = imageItemList.get(index);
            String path = BitmapUtils.compressImage(imageItem);
            LogUtils.d(TAG, "index = " + index + ", 压缩后的图片路径 path = " + path);

            // An image that yields no compressed path is skipped with no listener callback.
            if (TextUtils.isEmpty(path)) {
                compressAndCreateShareAppImg(index + 1);
                return;
            }

            // At first the bean carries only the local path and size. The server URL is added
            // after the upload, and the JSON is rebuilt then.
            ImageMsgBean imageMsgBean = new ImageMsgBean();
            imageMsgBean.setImgHeight(imageItem.height);
            imageMsgBean.setImgWidth(imageItem.width);
            imageMsgBean.setLocalimgUrl(path);

            String imageMsgBeanJson = GsonUtil.toJsonStr(imageMsgBean);
            ShareChatMsgResBean shareChatMsgResBean = new ShareChatMsgResBean();

            shareChatMsgResBean.setShareType("IMAGE");
            shareChatMsgResBean.setContent(imageMsgBeanJson);

            // Only the first compressed image of a teacher's notice creates the group; later images
            // go to the session id that step stored in idList.
            if (RoleManager.isTeacher() && (index == 0 || idList == null) && !isSession) {
                uploadFileForNotice(index, shareChatMsgResBean, imageMsgBean);
            } else {
                // One ChatMsg per target session, built from content that still lacks the server
                // URL, which uploadFile rewrites. When idList is null the list stays empty.
                List<ChatMsg> tempMsgList = new ArrayList<>();
                for (int i = 0; idList != null && i < idList.size(); i++) {
                    ChatMsg chatMsg = chatMessageModel.obtainShareAppMsg(GsonUtil.toJsonStr(shareChatMsgResBean), idList.get(i));
                    tempMsgList.add(chatMsg);
                }
                //上传文件
                uploadFile(index, shareChatMsgResBean, imageMsgBean, tempMsgList);
            }
        });
    }

    /**
     * Uploads the file, then, on the executor, builds and sends the notice request with the server
     * URL. A failed upload or an empty server path reports onUploadFileFailed and then onFinish,
     * which ends the batch, unlike uploadFile, which moves on.
     */
    private void uploadFileForNotice(int index, ShareChatMsgResBean shareChatMsgResBean, ImageMsgBean imageMsgBean) {
        if (imageMsgBean == null || FileUtil.invalidFile(imageMsgBean.getLocalimgUrl())) {
            return;
        }
        FileUtil.upLoad(imageMsgBean.getLocalimgUrl(), new XHRequestCallBack.XHUploadCallBack() {
            @Override
            public void success(int code, final String filePath) {
                LogUtils.d(TAG, "上传图片，服务器返回地址 filePath：" + filePath);
                executorService.execute(() -> {
                    if (TextUtils.isEmpty(filePath)) {
                        if (listener != null) {
                            listener.onUploadFileFailed(index);
                            listener.onFinish(successSendCnt);
                        }
                        return;
                    }
                    imageMsgBean.setServerimgUrl(filePath);

                    shareChatMsgResBean.setContent(GsonUtil.toJsonStr(imageMsgBean));
                    ShareGroupMsgReqBean shareAppMsgPresenter = createGroupNotice(position, GsonUtil.toJsonStr(shareChatMsgResBean));
                    sendGroupNotice(index, shareAppMsgPresenter);
                });

            }

            @Override
            public void failed(int code, String msg) {
                LogUtils.d(TAG, "上传文件失败，请稍候重试。code = " + code + ", msg = " + msg);
                if (listener != null) {
                    listener.onUploadFileFailed(index);
                    listener.onFinish(successSendCnt);
                }
            }
        });
    }

    /**
     * Builds a GROUP_APP request for contactIdList, stamped with the current time. Then
     * setChatGroupTags receives the position and this same bean.
     */
    private ShareGroupMsgReqBean createGroupNotice(int position, String contentStr) {
        ShareGroupMsgReqBean shareGroupMsgBean = new ShareGroupMsgReqBean();
        shareGroupMsgBean.setMsgType("GROUP_APP");
        shareGroupMsgBean.setCreateTime(System.currentTimeMillis());
        shareGroupMsgBean.setContent(contentStr);
        shareGroupMsgBean.setMembers(contactIdList);    // 此参数 联系人或成员 的 id
        shareGroupMsgBean.setTitle("多人分享消息");
        ShareAppMsgPresenter.setChatGroupTags(position, shareGroupMsgBean);
        return shareGroupMsgBean;
    }

    /**
     * On error the batch ends with onFinish, and no later image is tried.
     */
    private void sendGroupNotice(int index, ShareGroupMsgReqBean shareAppMsgPresenter) {
        NetworkReqCompact.INSTANCE.createGroupNotice(shareAppMsgPresenter, new DataCallback<ShareGroupMsgResBean>() {
            @Override
            public void onSuccess(ShareGroupMsgResBean result) {

                successSendCnt++;
                Session session = updateSession(result, position, contactIdList);
                // Later images now take the normal path to this one session. Example with three
                // images: image 0 creates the group (count 1), and images 1 and 2 are sent to it
                // (count 3 if both succeed), then onFinish(3) is called.
                idList = new ArrayList<>();
                idList.add(session.getId());
                compressAndCreateShareAppImg(index + 1);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                LogUtils.d(TAG, "创建群发失败 code = " + errorCode + " ,msg = " + errorMsg);
                if (listener != null) {
                    listener.onFinish(successSendCnt);
                }
            }
        });
    }

    /**
     * Saves the created group locally: the session row with its group fields, the server's first
     * message, and one session-contact relation per member. It then broadcasts msgRefreshSession
     * with the session. members must not be null, since its size is read.
     */
    private Session updateSession(ShareGroupMsgResBean result, int position, List<Integer> members) {
        Session reSession;
        ShareGroupMsgResBean.GroupBean group = result.getGroup();
        long reGroupId = group.getId();
        // The fields below are set on whatever putSession returns for the server group id, and are
        // written back with update at the end.
        reSession = chatMessageModel.sessionDaoHelper.putSession(reGroupId);
        reSession.setName(group.getName());  // 群名
        reSession.setGroupMenuType(group.getType());   //groupMenuType
        reSession.setIsGroupChat(true);  // 群聊
        reSession.setCreatorId(UserInfo.getUserId());  // 群创建id
        // The notice grouping position is kept as a string, so position 2 is stored as "2".
        reSession.setGroupType(String.valueOf(position));  //分组
        reSession.setSessionType("GROUP");
        reSession.setGroupMemberCount(members.size());

        //群消息
        ChatMsg chatMsg = result.getMessage();
        chatMessageModel.chatMsgHelper.put(chatMsg);
        //保存 到 local
        List<SessionContactRelation> relationList = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            // Member and group ids are stored as decimal strings, so member 42 in group 7 becomes
            // the pair "42" and "7".
            String memberId = String.valueOf(members.get(i).intValue());
            SessionContactRelation sessionContactRelationBean = sessionContactRelationHelper.createSessionContactRelationBean(memberId, String.valueOf(reGroupId));
            relationList.add(sessionContactRelationBean);
        }
        sessionContactRelationHelper.insert(relationList);//保存 联系人 与 会话
        chatMessageModel.sessionDaoHelper.update(reSession);
        ContextMessage.sendMsg("msgRefreshSession", reSession);
        return reSession;
    }

    /**
     * Counted as each send answers, one image at a time; onFinish reports it once every send has
     * answered.
     */
    int successSendCnt = 0;


    /**
     * Uploads one compressed image, copies its server URL into every prepared message, stores the
     * messages and sends each one to its session. The messages share the per-image
     * shareChatMsgBean, whose content is rebuilt once.
     */
    public void uploadFile(int index, ShareChatMsgResBean shareChatMsgBean, final ImageMsgBean contentO, final List<ChatMsg> chatMsgBeanList) {
        if (contentO == null || FileUtil.invalidFile(contentO.getLocalimgUrl())) {
            return;
        }
        FileUtil.upLoad(contentO.getLocalimgUrl(), new XHRequestCallBack.XHUploadCallBack() {
            @Override
            public void success(int code, final String filePath) {
                LogUtils.d(TAG, "上传图片，服务器返回地址 filePath：" + filePath);
                executorService.execute(() -> {
                    if (TextUtils.isEmpty(filePath)) {
                        // The messages are saved as failed and the batch goes on to the next image.
                        updateMsgStatus(chatMsgBeanList, -1);
                        if (listener != null) {
                            listener.onUploadFileFailed(index);
                        }
                        compressAndCreateShareAppImg(index + 1);
                        return;
                    }
                    contentO.setServerimgUrl(filePath);

                    shareChatMsgBean.setContent(GsonUtil.toJsonStr(contentO));
                    // Each message gets the same rebuilt JSON, which now holds both the local path
                    // and the server URL.
                    for (int i = 0; i < chatMsgBeanList.size(); i++) {
                        chatMsgBeanList.get(i).setContent(GsonUtil.toJsonStr(shareChatMsgBean));
                    }

                    // The database insert is not waited for, so the sends below start right away.
                    AppExecutors.ExecutorDB.execute(() -> chatMessageModel.chatMsgHelper.insert(chatMsgBeanList));

                    // Counts this image's answered sends; the last answer moves on to the next image.
                    AtomicInteger answered = new AtomicInteger();
                    for (int i = 0; i < chatMsgBeanList.size(); i++) {
                        final ChatMsg chatMsgBean = chatMsgBeanList.get(i);
                        chatMessageModel.sendMessage(chatMsgBean, chatMsgBean.getSessionId(), false, new DataCallback<Pair<ChatMsg, ChatMsg>>() {
                            @Override
                            public void onSuccess(Pair<ChatMsg, ChatMsg> result) {
                                // Success moves the counter update onto the executor. The error
                                // branch updates answered on the callback's own thread, which the
                                // AtomicInteger allows.
                                executorService.execute(() -> {
                                    successSendCnt++;
                                    // Example with three sessions: the first two answers do
                                    // nothing, and the third answer, success or error, queues
                                    // index + 1.
                                    if (answered.incrementAndGet() == chatMsgBeanList.size()) {
                                        compressAndCreateShareAppImg(index + 1);
                                    }
                                });
                            }

                            @Override
                            public void onError(int code, String msg) {
                                super.onError(code, msg);
                                LogUtils.d(TAG, "sendAppMsg fail sessionId:" + chatMsgBean.getSessionId() + ", code:" + code + ",msg:" + msg);
                                if (listener != null) {
                                    listener.onMsgSendFailed(code, msg, index, chatMsgBean.getSessionId());
                                }
                                // A failed send is marked -1 and saved, and it does not add to
                                // successSendCnt.
                                chatMsgBean.setSendStatus(-1);
                                chatMessageModel.updateMsg(chatMsgBean);
                                if (answered.incrementAndGet() == chatMsgBeanList.size()) {
                                    compressAndCreateShareAppImg(index + 1);
                                }
                            }
                        });
                    }

                    // The next image starts once every send above has answered, so onFinish comes
                    // after the last answer; with no sends it starts now.
                    if (chatMsgBeanList.isEmpty()) {
                        compressAndCreateShareAppImg(index + 1);
                    }

                });
            }

            @Override
            public void failed(int code, String msg) {
                LogUtils.d(TAG, "上传文件失败，请稍候重试。code = " + code
                        + ", msg = " + msg);
                // Unlike the empty-path branch, this runs on the upload callback's thread, though
                // the next step is still queued on the executor.
                updateMsgStatus(chatMsgBeanList, -1);
                if (listener != null) {
                    listener.onUploadFileFailed(index);
                }
                compressAndCreateShareAppImg(index + 1);
            }
        });
    }

    /**
     * Sets every message's status, then queues one insert of the whole list on the database
     * executor.
     */
    final void updateMsgStatus(List<ChatMsg> chatMsgBeanList, int status) {
        for (int j = 0; j < chatMsgBeanList.size(); j++) {
            ChatMsg chatMsgBean = chatMsgBeanList.get(j);
            chatMsgBean.setSendStatus(status);
        }
        AppExecutors.ExecutorDB.execute(() -> {
            chatMessageModel.chatMsgHelper.insert(chatMsgBeanList);
        });
    }

    /**
     * Callbacks come either from the worker executor or straight from the upload and send
     * callbacks, not from one fixed thread.
     */
    public interface Listener {
        /**
         * In notice mode each created notice counts as one, and each message sent without error
         * counts as one.
         */
        void onFinish(int successCnt);

        void onUploadFileFailed(int index);

        /**
         * index is the image's position in the list, and sessionId is the target whose send
         * failed. The batch goes on after this.
         */
        void onMsgSendFailed(int code, String msg, int index, String sessionId);
    }
}
