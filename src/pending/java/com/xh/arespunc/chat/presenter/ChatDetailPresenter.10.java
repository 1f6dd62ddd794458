package com.xh.arespunc.chat.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import com.lzy.imagepicker.bean.ImageItem;
import com.xh.arespunc.chat.beans.ResourceReqBean;
import com.xh.arespunc.chat.beans.ResourceResBeanItem;
import com.xh.arespunc.chat.helper.Urltrans;
import com.xh.arespunc.chat.receiver.MicroClassReceiver;
import com.xh.arespunc.chat.view.IChatDetailView;
import com.xh.arespunc.collection.CollectionPreviewActivity;
import com.xh.arespunc.video.AliyunVideoPreviewActivity;
import com.xh.common.db.ChatMsg;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.ToastUtil;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ChatDetailPresenter extends XhBasePresenter<IChatDetailView> implements IChatDetailPresenter<ImageItem>{

    interface IResourcePathSuccess{
        public void resourcePathSuccess(ResourceResBeanItem item);
    }


    /**
     * Shows a progress bar, resolves the video URL by resource id, then opens the player. The bar
     * is hidden on every path that reaches a callback.
     */
    public void previewVideo(String resourceId) {
        if (mView != null)
            mView.showProcessBar("加载中");

        requestResourceInfo(resourceId, new IResourcePathSuccess() {
            @Override
            public void resourcePathSuccess(ResourceResBeanItem item) {
                LogUtils.d("ChatDetailPresenter", "预览视频 item:" + item.toString());
                String filePath = item.getFileUrl();
                if (mView != null) {
                    mView.hideProcessBar("");
                    if (filePath == null) {
                        ToastUtil.showToastMessage("视频地址为空");
                        return;
                    }
                    // Private bucket URLs must be exchanged for a temporary URL before playback.
                    // The player is started from the exchange callback, not here.
                    if (item.getPrivateBucket()) {//存储桶，需要url转换
                        Urltrans urltrans = new Urltrans();
                        urltrans.secureExchangeTempUrl(filePath, new Function1<String, Unit>() {
                            @Override
                            public Unit invoke(String pathTrans) {
                                jumpToAliyunPlayer(pathTrans);
                                return null;
                            }
                        });
                    } else {
                        jumpToAliyunPlayer(filePath);
                    }
                }
            }
        });
    }

    public void previewWritingNote(String resourceId) {
        if (mView != null)
            mView.showProcessBar("加载中");
        requestResourceInfo(resourceId, new IResourcePathSuccess() {
            @Override
            public void resourcePathSuccess(ResourceResBeanItem item) {
                LogUtils.d("ChatDetailPresenter", "预览手写笔记 item:" + item.toString());
                String fileUrl = item.getFileUrl();
                if (mView != null) {
                    mView.hideProcessBar("");
                    if (fileUrl == null) {
                        ToastUtil.showToastMessage("手写笔记地址为空");
                        return;
                    }
                    // mView is assumed to be a Context, and the same holds in the other launch
                    // methods.
                    Intent intent = new Intent((Context) mView, CollectionPreviewActivity.class);
                    intent.putExtra(CollectionPreviewActivity.Companion.getIMG_URL(), fileUrl);
                    ((Context) mView).startActivity(intent);
                }
            }
        });
    }


    /**
     * 跳转到阿里云视频播放器
     */
    public void jumpToAliyunPlayer(String videoUrl) {
        if (mView != null) {
            Intent intent = new Intent((Context) mView, AliyunVideoPreviewActivity.class);
            intent.putExtra("path", videoUrl);
            ((Context) mView).startActivity(intent);
        }
    }

    /**
     * 根据资源id请求资源地址
     */
    public void requestResourceInfo(String resourceId, IResourcePathSuccess callback){
        List<String> resourceIds = new ArrayList<>();
        resourceIds.add(resourceId);
        ResourceReqBean resourceReqBean = new ResourceReqBean(resourceIds);
        // Asks for a single id and takes only the first returned item; extra items are ignored. On
        // an empty or null list the progress bar is hidden and no callback or message follows, so
        // the caller's handler never runs.
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.POST,
                RequestUrl.getResourceMsg(), resourceReqBean, new XHRequestCallBack.HttpCallBack<List<ResourceResBeanItem>>() {
                    @Override
                    public void success(List<ResourceResBeanItem> resPonse) {
                        if (resPonse != null && resPonse.size() > 0) {
                            // The callback runs only for a non-empty result, so handlers may
                            // assume the item is non-null. They are responsible for hiding the
                            // progress bar themselves.
                            callback.resourcePathSuccess(resPonse.get(0));
                        } else {
                            if (mView != null) {
                                mView.hideProcessBar("");
                            }
                        }
                    }

                    @Override
                    public void failed(int errorCode, String msg) {
                        // On failure the toast is shown even when the view is gone, since only the
                        // progress bar depends on mView.
                        if (mView != null) {
                            mView.hideProcessBar("");
                        }
                        ToastUtil.showToastMessage("访问资源失败 code:" + errorCode + ",msg:" + msg);
                        LogUtils.d("ChatDetailPresenter", "访问资源失败 failed code:" + errorCode + ",msg:" + msg);
                    }
                });
    }

    /**
     * Runnable wrapper so one upload step for chatMsgList at index can be posted or delayed. The
     * retry flag is passed through unchanged.
     */
    public class UploadImageListTask implements Runnable {

        private List<ChatMsg> chatMsgList;
        private boolean retry;
        private int index;

        public UploadImageListTask(List<ChatMsg> chatMsgList, boolean retry, int index) {
            this.chatMsgList = chatMsgList;
            this.retry = retry;
            this.index = index;
        }

        @Override
        public void run() {
            // Guards against an index past the end, so a task queued after the list shrank does
            // nothing instead of failing. A negative index is not rejected here.
            if (index <= chatMsgList.size()-1){
                uploadImageAndSendMsgList(chatMsgList, index, retry);
            }
        }
    }

    @Override
    public void startOnlineAnswer(Activity activity) {

    }

    public void recordMicroClass() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.zalnerex.cwpmaker", "com.zalnerex.cwpmaker.MainActivity"));
        // NEW_TASK is needed to start an activity of another package in its own task. CLEAR_TASK
        // makes that app start fresh each time.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("courseware_type", "NONE");
        intent.putExtra("course_extra_data", "");
        intent.putExtra("upload_broadcast_receiver", MicroClassReceiver.Companion.getMICRO_CLASS_FINISH_ACTION());

        // The receiver is registered before the activity starts so the finish broadcast named in
        // upload_broadcast_receiver is not missed. A new receiver is registered on every call.
        // mView is cast here before the null check below.
        IntentFilter intentFilter = new IntentFilter(MicroClassReceiver.Companion.getMICRO_CLASS_FINISH_ACTION());
        ((Context) mView).registerReceiver(new MicroClassReceiver(), intentFilter);
        if (mView != null) {
            ((Context) mView).startActivity(intent);
        }
    }
}
