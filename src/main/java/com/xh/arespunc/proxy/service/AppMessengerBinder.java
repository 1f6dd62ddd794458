/*
 * Implements the IAppMessenger binder interface that other processes call to push notify messages
 * into chat sessions. sendNotifyMsg checks the message and its recipients, then serializes the
 * whole message to JSON inside a share bean marked "ARESPUNC_NOTIFY". It turns each NotifyTarget
 * into a Session and hands the bean and sessions to the shared ChatMessageModel, which reports
 * back asynchronously to the caller's IAppMessengerCallback. onTransact wraps every incoming call
 * so that a runtime exception is logged and reported as an unhandled transaction instead of
 * crashing the process. Each private check helper reports a localized failure to an
 * IMessengerCallback and returns false when its test fails.
 */
package com.xh.arespunc.proxy.service;

import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.xh.arespunc.IAppMessenger;
import com.xh.arespunc.IAppMessengerCallback;
import com.xh.arespunc.IMessengerCallback;
import com.xh.arespunc.R;
import com.xh.arespunc.app.ResponseApplication;
import com.xh.arespunc.bean.ShareChatMsgResBean;
import com.xh.arespunc.chat.beans.Session;
import com.xh.arespunc.chat.model.ChatMessageModel;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.Contact;
import com.xh.common.http.DataCallback;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.StringUtils;
import com.xh.responsenotify.AppCheckErrorCode;
import com.xh.responsenotify.NotifyTarget;
import com.xh.responsenotify.msg.XYNotifyMessage;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class AppMessengerBinder extends IAppMessenger.Stub {
    /**
     * One model instance per binder, shared by every call made through this binder.
     */
    ChatMessageModel chatMessageModel = new ChatMessageModel();

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {//拦截抛出异常
        try {
            // super dispatches by code to the interface methods, so a RuntimeException thrown
            // inside them lands here; returning false tells the Binder framework the transaction
            // was not handled.
            return super.onTransact(code, data, reply, flags);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }


    private boolean checkContactExist(IMessengerCallback callback, Contact contact) throws RemoteException {
        if (contact == null) {
            callback.onFailed(StringUtils.loadStringRes(R.string.no_contact));
            return false;
        }
        return true;
    }


    private boolean checkEmptyMsg(String content, IMessengerCallback callback) throws RemoteException {
        if (TextUtils.isEmpty(content)) {
            callback.onFailed(StringUtils.loadStringRes(R.string.no_empty_msg));
            return false;
        }
        return true;
    }


    private boolean checkNoticeTitleEmpty(String title, IMessengerCallback callback) throws RemoteException {
        if (TextUtils.isEmpty(title)) {
            callback.onFailed(StringUtils.loadStringRes(R.string.no_empty_msg));
            return false;
        }
        return true;
    }

    /**
     * 发送通知消息
     *
     * @param recipients:目标用户列表
     * @param message:消息实体
     */
    @Override
    public void sendNotifyMsg(List<NotifyTarget> recipients, XYNotifyMessage message, IAppMessengerCallback callback) throws RemoteException {
        // Without a callback there is nowhere to report a result, so the call is dropped without
        // any log.
        if (callback == null) {
            return;
        }
        // A null message and an empty notifyObjectJson payload both get the same IllegalArgs code
        // and description.
        if (message == null || TextUtils.isEmpty(message.notifyObjectJson)) {
            LogUtils.e("通知消息对象结构错误");
            callback.onFailed(AppCheckErrorCode.IllegalArgs.getCode(), AppCheckErrorCode.IllegalArgs.getDesc());
            return;
        }
        // An empty list is rejected the same way as null, so at least one target is required.
        if (recipients == null || recipients.size() == 0) {
            LogUtils.e("通知发送对象为空");
            callback.onFailed(AppCheckErrorCode.IllegalArgs.getCode(), AppCheckErrorCode.IllegalArgs.getDesc());
            return;
        }
        ShareChatMsgResBean shareChatMsgReqBean = new ShareChatMsgResBean();
        // The entire XYNotifyMessage is serialized as the content, not just its notifyObjectJson.
        String msgStr = GsonUtil.toJsonStr(message);
        shareChatMsgReqBean.setShareType("ARESPUNC_NOTIFY");
        shareChatMsgReqBean.setContent(msgStr);
        List<Session> sessions = new ArrayList<>();
        // One Session per target, in list order, built from targetId and targetType; duplicate
        // targets produce duplicate sessions.
        for (int i = 0; i < recipients.size(); i++) {
            NotifyTarget target = recipients.get(i);
            Session session = new Session(target.targetId, target.targetType);
            sessions.add(session);
        }
        // The request completes asynchronously, so this method returns, and the log line below
        // runs, before either callback fires.
        chatMessageModel.batchNotifyMsgForExternalApp(shareChatMsgReqBean, sessions, new DataCallback<Unit>() {
            @Override
            public void onSuccess(Unit unit) {
                try {
                    // Success carries an empty string; a RemoteException while calling back into
                    // the client is only logged.
                    callback.onSuccess("");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                try {
                    // The model's error code and message are passed to the client unchanged.
                    callback.onFailed(code, message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            }
        });

        // Logs at error level even on the normal path, joining the message and request bean
        // toString output.
        LogUtils.e(message.toString() + shareChatMsgReqBean.toString());
    }


    private boolean checkUserInvalid(IMessengerCallback callback) throws RemoteException {
        // initUserInfo loads the user info with the application context and reports whether it is
        // valid; the method returns true when the user is valid, and only the invalid case
        // notifies the callback.
        boolean userInfoValid = UserInfo.initUserInfo(ResponseApplication.mContext);
        if (!userInfoValid) {
            callback.onFailed(StringUtils.loadStringRes(R.string.login_userInfo_invalid));
        }
        return userInfoValid;
    }


    private boolean checkGroupTypeValid(int groupType, IMessengerCallback callback) throws RemoteException {
        // Accepted group types are 0, 1 and 2 inclusive; for example, 3 or -1 fails with
        // error_group_type.
        if (groupType < 0 || groupType > 2) {
            callback.onFailed(StringUtils.loadStringRes(R.string.error_group_type));
            return false;
        }
        return true;
    }
}
