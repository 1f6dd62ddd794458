/*
 * Implements the IMessenger binder interface for sending text messages on the user's behalf,
 * either to one contact or to a newly created group. Each call runs the private checks in order;
 * the first failing check reports a localized failure to the caller's IMessengerCallback and stops
 * the call. Otherwise the work goes to MessengerModel, which reports the final result through the
 * same callback. Single messages run on a single-thread executor, so they are handled one at a
 * time in arrival order, while group messages are checked and dispatched on the calling binder
 * thread. onTransact turns a runtime exception from any call into an unhandled transaction.
 */
package com.xh.arespunc.proxy.service;

import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.xh.arespunc.IMessenger;
import com.xh.arespunc.IMessengerCallback;
import com.xh.arespunc.R;
import com.xh.arespunc.app.ResponseApplication;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.proxy.service.model.MessengerModel;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.Contact;
import com.xh.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessengerBinder extends IMessenger.Stub {
    ContactDaoHelper contactDaoHelper = new ContactDaoHelper();
    /**
     * Single worker thread, so queued sendSingleMsg tasks run strictly in submission order.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();
    MessengerModel messenger = new MessengerModel();

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {//拦截抛出异常
        try {

            return super.onTransact(code, data, reply, flags);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 发送单聊文本消息
     *
     * @param contactId:好友ID
     * @param content:消息内容
     * @param callback:回调
     * @throws RemoteException
     */
    @Override
    public void sendSingleMsg(int contactId, String content, IMessengerCallback callback) throws RemoteException {
        // The binder call returns at once; check failures and results reach the caller only
        // through the callback.
        executorService.execute(() -> {
            // The contact is loaded on the worker thread before any check runs; a null result
            // fails checkContactExist with no_contact.
            Contact contact = contactDaoHelper.load(contactId);
            try {
                //是否登陆，user是否有效
                if (!checkUserInvalid(callback)) {
                    return;
                }
                //联系人有无
                if (!checkContactExist(callback, contact)) {
                    return;
                }
                //消息内容
                if (!checkEmptyMsg(content, callback)) {
                    return;
                }
                // The model builds the message from contactId, not from the loaded Contact.
                messenger.sendSingleMsg(content, contactId, callback);
            } catch (RemoteException e) {
                // A RemoteException thrown by a failure callback ends the task after it is logged.
                e.printStackTrace();
            }

        });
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
     * 发送群聊文本消息
     * @param contactIds：群成员userId，不包含自己
     * @param title:群名称
     * @param groupType：群类型
     * @param content:消息内容
     * @param callback:回调
     * @throws RemoteException
     */
    @Override
    public void sendGroupMsg(int[] contactIds, String title, int groupType, String content, IMessengerCallback callback) throws RemoteException {
        //是否登陆，user是否有效
        if (!checkUserInvalid(callback)) {
            return;
        }
        //消息内容
        if (!checkEmptyMsg(content, callback)) {
            return;
        }
        //群组类型检查
        if (!checkGroupTypeValid(groupType, callback)) {
            return;
        }
        // An empty title reuses the no_empty_msg failure text.
        if (!checkNoticeTitleEmpty(title, callback)) {
            return;
        }
        List<Integer> members = new ArrayList<>();
        // Ids are boxed in their given order, and duplicates are kept.
        for (int i = 0; i < contactIds.length; i++) {
            members.add(contactIds[i]);
        }
        // The current user's id is appended last; for example, contactIds {5, 7} become members
        // [5, 7, self].
        members.add(UserInfo.intUserId());//需要带上自己
        messenger.sendGroupMsg(members, title, groupType, content, callback);
    }

    public void sendGroupMsg(String s) {

    }
    private boolean checkUserInvalid(IMessengerCallback callback) throws RemoteException {
        // True when initUserInfo succeeds; only an invalid user triggers the
        // login_userInfo_invalid failure.
        boolean userInfoValid = UserInfo.initUserInfo(ResponseApplication.mContext);
        if (!userInfoValid) {
            callback.onFailed(StringUtils.loadStringRes(R.string.login_userInfo_invalid));
        }
        return userInfoValid;
    }


    private boolean checkGroupTypeValid(int groupType, IMessengerCallback callback) throws RemoteException {
        // Valid range is 0 to 2 inclusive.
        if (groupType < 0 || groupType > 2) {
            callback.onFailed(StringUtils.loadStringRes(R.string.error_group_type));
            return false;
        }
        return true;
    }
}
