/*
 * Receives app broadcasts and routes each one by its action: login resets, exit cleanup, contact
 * refresh requests, outgoing text sends and push messages. Before routing, next starts the micro
 * service when a stored user exists, then calls switchAction whether startup succeeds or fails.
 * Push messages are parsed on a shared single-thread executor and kept only if they belong to the
 * current user. They are then unwrapped to a business type and payload, which handleBusinessMsg
 * turns into local chat data updates and typed objects forwarded through ContextMessage.sendMsg.
 * Outcomes of sends and contact updates go back out as broadcasts posted on the main thread.
 */
package com.xh.arespunc.main.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.xh.arespunc.app.ResponseApplication;
import com.xh.arespunc.bean.MsgRevokePushBean;
import com.xh.arespunc.chat.model.ChatListModel;
import com.xh.arespunc.chat.view.ChatListFragment;
import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.arespunc.entity.CheckGroupMemberAcksTask;
import com.xh.arespunc.entity.CheckMsgReadStatusTask;
import com.xh.arespunc.entity.SessionChatMsgReadDaoHelper;
import com.xh.arespunc.entity.SessionContactRelationHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.launcher.model.ILauncherModel;
import com.xh.arespunc.launcher.model.LauncherModel;
import com.xh.arespunc.launcher.presenter.LauncherPresenter;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.push.BaseMsgBean;
import com.xh.arespunc.push.ChatControl;
import com.xh.arespunc.push.ChatGroupChangeBean;
import com.xh.arespunc.push.ChatGroupMemberJoin;
import com.xh.arespunc.push.ChatGroupMemberLeaved;
import com.xh.arespunc.push.FriendShipDepartedBean;
import com.xh.arespunc.push.GroupDisbanded;
import com.xh.arespunc.push.PushForImmediatelyUpdate;
import com.xh.arespunc.requestbean.ChatMsgReqBean;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.CleanManager;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.base.XHApplication;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.FriendsRequest;
import com.xh.common.db.Session;
import com.xh.common.db.SessionContactRelation;
import com.xh.common.dbmigrate.DataBaseManager;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.common.permission.PermissionHelper;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.ViewUtils;
import com.xh.common.util.VoiceCallSignalingHelper;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.zalnerex.agora.utils.WakeScreenUtils;
import com.zalnerex.provider.core.db.CPVDMessageData;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgReceiver extends BroadcastReceiver {

  /**
   * Doubles as the extra key under which the push JSON is carried, read both for logging and for
   * parsing.
   */
  public static final String ACTION_RESPONSE = "com.xh.push.message.trans.com.xh.arespunc";
  public static final String ACTION_UPDATE_PROVIDER_CONTACT = "com.xh.arespunc.updateprovider";
  public static final String ACTION_SEND_MESSAGE = "com.xh.arespunc.sendMessage"; // 申明发送广播
  public static String TAG = "MsgReceiver";
  SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
  /**
   * Static, so every instance shares one worker thread: push handling and session-list refreshes
   * run one at a time in submission order.
   */
  static ExecutorService executorService = Executors.newSingleThreadExecutor();
  ChatMsgHelper chatMsgHelper = new ChatMsgHelper();
  SessionChatMsgReadDaoHelper sessionChatMsgReadDaoHelper = new SessionChatMsgReadDaoHelper();
  /**
   * Holds the context from the most recent onReceive on this instance; the signaling case reads it
   * later from the executor thread.
   */
  private Context mContext = null;
  ChatListModel chatListModel = new ChatListModel();

  @Override
  public void onReceive(Context context, Intent intent) {
    this.mContext = context;
    String action = intent.getAction();
    // Broadcasts without an action are dropped before anything is logged or routed.
    if(TextUtils.isEmpty(action)){
      return;
    }
    log(intent);
    next(context, intent, action);
  }

  private void log(Intent intent) {
    String pushMsg = intent.getStringExtra(ACTION_RESPONSE);
    LogUtils.d(TAG, "onReceive action=" + intent.getAction());
    if (!TextUtils.isEmpty(pushMsg)) {
      LogUtils.d(TAG, "onReceive pushMsg =" + pushMsg);
    }
  }

  private void next(Context context, Intent intent, String action) {
    // Once the micro service is flagged as started, routing happens at once with no wake-up or
    // startup.
    if (XHApplication.isMicroServerSuc) {//连接上微服务了
      LogUtils.d(TAG,"已经成功启动过微服务，直接更新数据");
      switchAction(action, context, intent);
    } else {
      WakeScreenUtils.wakeUp(context, "MicroServer");
      CPVDUser user = CPVDUserData.getUser(XHApplication.getXHApplication());
      // With no stored user there is nothing to start the service for, so the broadcast is routed
      // directly.
      if (user == null) {
        switchAction(action, context, intent);
        return;
      }
      LogUtils.d(TAG,"未启动过微服务，先启动微服务");
      // Both callbacks route the same broadcast, so it is handled after startup whether startup
      // worked or not.
      new LauncherPresenter(new LauncherPresenter.Callback() {
        @Override
        public void onError() {
          LogUtils.d(TAG,"启动微服务失败");
          switchAction(action, context, intent);
        }

        @Override
        public void onNext() {
          LogUtils.d(TAG,"启动微服务成功");
          switchAction(action, context, intent);
        }
      }).startMicroService(user);
    }
  }

  private void switchAction(String action, Context context, Intent intent) {
    // Actions matching no case are ignored.
    switch (action) {
      case "com.zalnerex.cpvd.session.reset.success":// 用户登录
        LogUtils.d("ArespuncHelper", "用户登录");
        onSessionReset(context);
        break;
      case ACTION_RESPONSE: // 收到通知
        // Handled off the main thread on the shared executor; when the screen is off it is woken
        // first, and the message is handled in both branches.
        executorService.execute(() -> {
          boolean isScreenOn = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
          if (!isScreenOn) {
            WakeScreenUtils.wakeUp(context, TAG);
            handlerPushMsg(intent);
          }else {
            handlerPushMsg(intent);
          }
        });
        break;
      case ACTION_UPDATE_PROVIDER_CONTACT: //收到更新联系人的广播
        LogUtils.d("ArespuncHelper", "开始请求用户服务数据");
        updateResponseContactData(context);
        break;
      case ACTION_SEND_MESSAGE: //收到云作业发送消息广播
        LogUtils.d("SEND_MESSAGE", "收到云作业发送消息广播");
        sendMessage(context, intent);
        break;
      case "com.xh.launcher.exit":
        onExit();
        break;
    }
  }

  public void onSessionReset(Context context){
    // If this permission check fails, nothing is cleaned, reloaded or refreshed; only a log line
    // is written.
    if(PermissionHelper.Companion.checkPermission(1)){
      try {//已排队的写库（旧用户答复的入库）先写完再换用户和库，否则检查时还是旧用户、写入时已是新用户的库
        AppExecutors.ExecutorDB.submit(() -> { }).get();
      } catch (Exception e) {
        e.printStackTrace();
      }
      CleanManager.clean();
      //更新角色信息，组织id,学生id等
      if(UserInfo.initUserInfo(ResponseApplication.mContext)){
        DataBaseManager.getInstance().initDB();
        RoleManager.init(UserInfo.roles);
      }
      //重新登录，清理所有的activity
      ContextMessage.sendMsg("clearActivityTask");
      updateResponseContactData(context);
    }else {
      Log.d(TAG, "没有写入权限 ，onSessionReset失败");
    }
  }

  /**
   * Clears activities and cached state; it touches no stored user data and starts no refresh.
   */
  public void onExit(){
    ContextMessage.sendMsg("clearActivityTask");
    CleanManager.clean();
  }

  private void updateResponseContactData(Context context) {
    LauncherModel launcherModel = new LauncherModel();
    // Failure and success both end in updateContactSuccess, so listeners always get the
    // contactUpdateSuccess broadcast whatever the outcome.
    launcherModel.updateContactData(new ILauncherModel.UpdateDataCallBack() {
      @Override
      public void updateFailed(int code, String errorMsg) {
        LogUtils.d(TAG, "广播更新失败:" + errorMsg);
        updateContactSuccess(context);
      }

      @Override
      public void updateSuccess(boolean b) {
        LogUtils.d(TAG, "广播更新成功");
        updateContactSuccess(context);
      }
    }, false);

  }


  /**
   * 发送消息
   */
  private void sendMessage(Context context, Intent intent) {
    String msgType = intent.getStringExtra("msgType");
    String msgContent = intent.getStringExtra("msgContent");
    // -1 is the default when the extra is absent, so an id of -1 is treated as missing and
    // rejected below.
    long sessionId = intent.getLongExtra("sessionId", -1);
    if (TextUtils.isEmpty(msgType)) {
      sendComplete(context, "发送失败：发送类型为空", false);
      return;
    }
    if (TextUtils.isEmpty(msgContent)) {
      sendComplete(context, "发送失败：发送内容为空", false);
      return;
    }
    if (sessionId == -1) {
      sendComplete(context, "发送失败：sessionId为空", false);
      return;
    }
    // A local temporary message is built first; only its id is used later, to delete it once the
    // server confirms the send.
    ChatMsg chatMsg = chatMsgHelper.obtainTextMsg(msgContent, "" + sessionId);
    String clientMsgId = chatMsg.getId();
    ChatMsgReqBean msgReqBean = new ChatMsgReqBean();
    // A temporary message of type "GROUP_TEXT" gives session type 1; any other type gives 0.
    msgReqBean.setSessionType("GROUP_TEXT".equals(chatMsg.getType()) ? 1 : 0);
    msgReqBean.setMsgType(msgType);
    msgReqBean.setMsgContent(msgContent);
    NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.POST,
            RequestUrl.sendMsg("" + sessionId), msgReqBean, new XHRequestCallBack.HttpCallBack<ChatMsg>() {
      @Override
      public void success(ChatMsg s) {
        // A null reply returns before anything is stored and without sending a completion
        // broadcast.
        if (s == null) {
          LogUtils.d("sendMessage suc", "chatMsg is null");
          return;
        }
        LogUtils.d("sendMessage suc", "sessionId:" + sessionId + ", msg:" + s.getContent());
        // The server's copy is stored, the session list refreshed, and only then is the temporary
        // copy removed by its client id.
        chatMsgHelper.put(s);
        refreshSessionUnReceiverMsgList(s);
        // 删除本地临时消息
        chatMsgHelper.delete(clientMsgId);
        sendComplete(context, "发送成功", true);
      }

      @Override
      public void failed(int i, String s) {
        LogUtils.d("sendMessage fail", "sessionId:" + sessionId + ", code:" + i + ",msg:" + s);
        // The server's error text becomes the broadcast message.
        sendComplete(context, s, false);
      }
    });

  }

  /**
   * Runs on the shared executor; if the message's session is not stored locally, nothing is
   * refreshed, and the refresh result is not used here.
   */
  private void refreshSessionUnReceiverMsgList(ChatMsg sentChatMsg) {
    executorService.execute(() -> {
      Session session = sessionDaoHelper.load(sentChatMsg.getSessionId());
      if (session == null) {
        return;
      }
      chatListModel.refreshSessionUnReceiverMsgList(session, sentChatMsg, new DataCallback<Pair<Session, List<ChatMsg>>>() {
        @Override
        public void onSuccess(Pair<Session, List<ChatMsg>> sessionListPair) {

        }
      });
    });
  }


  /**
   * 发送结束，发送广播
   *
   * @param context
   * @param msg
   * @param success
   */
  private void sendComplete(Context context, String msg, boolean success) {
    // Posted to the main thread; receivers read the result from the "succes" and "msg" extras.
    ViewUtils.runOnMain(() -> {
      LogUtils.d("SEND_MESSAGE", "发送信息完毕:" + msg);
      Intent sucess = new Intent("com.xh.arespunc.broadcast.responseSendMessage");
      sucess.putExtra("succes", success);
      sucess.putExtra("msg", msg);
      context.sendBroadcast(sucess);
    });
  }

  /**
   * 更新联系人成功
   *
   * @param context
   */
  private void updateContactSuccess(Context context) {
    ViewUtils.runOnMain(() -> {
      LogUtils.d(TAG, "发送更新通讯录完毕");
      LogUtils.d("ArespuncHelper", "发送更新通讯录完毕=" + TimeUtil.getYear2MsFromDate(new Date()));
      Intent sucess = new Intent("com.xh.arespunc.broadcast.contactUpdateSuccess");
      context.sendBroadcast(sucess);
    });
  }

  private void handlerPushMsg(Intent intent) {
    String pushMsg = intent.getStringExtra(ACTION_RESPONSE);
    // A null parse result or a message for another user is rejected by checkValidPushMsg before
    // any field is read.
    BaseMsgBean baseBeen = GsonUtil.fromJson(pushMsg, BaseMsgBean.class);
    if (!checkValidPushMsg(baseBeen)) {
      return;
    }

    String subMsgType = baseBeen.getSubMsgType();
    String payload = baseBeen.getPayload();
    // Only the case where the hash matches and the string equals "app-notification" breaks out to
    // the nested unwrapping below; every other value, a hash match with a different string
    // included, parses the payload directly as a PushMessage.
    int i = subMsgType.hashCode();
    try {
      switch (i) {
        case -1446088425:
          if (subMsgType.equals("app-notification")) {
            break;
          }
          PushMessage appNotificationMessage =
              GsonUtil.fromJson(PushMessage.class, payload);
          if (appNotificationMessage == null) {
            return;
          }
          handleBusinessMsg(
              appNotificationMessage.getType(),
              appNotificationMessage.getPayload());
          return;
        default:
          PushMessage s = GsonUtil.fromJson(PushMessage.class, payload);
          if (s == null) {
            return;
          }
          handleBusinessMsg(s.getType(), s.getPayload());
          return;
      }
      // app-notification 的业务消息包在 payload 字段里
      String appPayLoad = new JSONObject(payload).getString("payload");
      PushMessage appNotificationMessage = GsonUtil.fromJson(PushMessage.class,
              appPayLoad);
      if (appNotificationMessage == null) {
        return;
      }
      handleBusinessMsg(
              appNotificationMessage.getType(),
              appNotificationMessage.getPayload());

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }


  private void handleBusinessMsg(String type, String payLoad) {
    // Empty types return at once; types matching no case pass through the switch and are ignored.
    if (TextUtils.isEmpty(type)) {
      return;
    }
    switch (type) {
      case "newMakeFriendRequest": // 新的好友关系
        FriendsRequest request = GsonUtil.fromJson(payLoad, FriendsRequest.class);
        if (request == null) {
          return;
        }
        // The check reports back through a callback; a friend request is forwarded only when the
        // sender is not already a friend.
        FriendShipChecker.checkFriendStatus(String.valueOf(request.getSourceId()), isFriends -> {
          if (isFriends) {
            return;
          }
          ContextMessage.sendMsg(type, request);
        });

        break;
      case "agreeMakeFriendRequest": // 同意好友关系回执
        FriendsRequest acceptRequest =
                GsonUtil.fromJson(payLoad, FriendsRequest.class);
        if (acceptRequest == null) {
          return;
        }
        // The acceptance receipt is forwarded only once the check confirms the target is now a
        // friend.
        FriendShipChecker.checkFriendStatus(String.valueOf(acceptRequest.getTargetId()), isFriends -> {
          if (!isFriends) {
            return;
          }
          ContextMessage.sendMsg(type, acceptRequest);
        });
        break;

      case "singleMessageRead":
        MessageReadAck messageReadAck = GsonUtil.fromJson(payLoad, MessageReadAck.class);
        if (messageReadAck == null) {
          return;
        }
        updateMessageReadAck(messageReadAck);
        break;

      case "newMessage":
      case "newServiceMessage":
      case "newGroupMessage":
        ChatMsg chatMsg = GsonUtil.fromJson(payLoad, ChatMsg.class);
        if (chatMsg == null) {
          return;
        }
        // Messages already covered by the local store are discarded, so a repeated push is not
        // shown twice.
        boolean msgOverDate = checkMsgOverDate(chatMsg);
        if(msgOverDate){
          return;
        }
        // When a user is logged in and the chat list fragment is on screen in the foreground,
        // notification messages are marked read; any exception is printed and the message is still
        // forwarded.
        if(!TextUtils.isEmpty(UserInfo.getUserId())) {
          try {
            if(ContextMessage.isAppOnForeground() && ContextMessage.getTopActivity() instanceof MainActivity &&
                 (((MainActivity)ContextMessage.getTopActivity()).getCurFragment() instanceof ChatListFragment)){
              CPVDMessageData.readNotificationMessage(ContextMessage.getTopActivity(), "com.xh.arespunc");
            }

          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        ContextMessage.sendMsg(type, chatMsg);
        break;
      case "messageRevoke":
      case "groupMessageRevoke":
        MsgRevokePushBean revokeBean = GsonUtil.fromJson(payLoad, MsgRevokePushBean.class);
        if (revokeBean == null) {
          return;
        }
        // The local id is sessionId and msgId joined by "_", e.g. session 7 and message 305 give
        // "7_305".
        String clientMsgId = revokeBean.getSessionId() + "_" + revokeBean.getMsgId();
        ChatMsg localChatMsg = chatMsgHelper.queryChatMsgById(clientMsgId);
        // Revocation is applied only to messages stored locally; for an unknown message nothing is
        // written or forwarded.
        if(localChatMsg !=null){
          localChatMsg.setMsgRevokeStatus("REVOKE");
          localChatMsg.setStatusOperator(revokeBean.getStatusOperator());
          chatMsgHelper.insert(localChatMsg);
          ContextMessage.sendMsg(type, localChatMsg);
        }
        break;
      case "signaling":
        // Uses the context stored by the last onReceive rather than one passed in.
        VoiceCallSignalingHelper.handleSignalMsg(mContext,payLoad);

        break;
      case "newGroupMemberJoined": //新成员入群
        ChatGroupMemberJoin memberJoin = GsonUtil.fromJson(payLoad, ChatGroupMemberJoin.class);
        if (memberJoin == null) {
          return;
        }
        ContextMessage.sendMsg(type, memberJoin);
        break;

      case "groupMemberLeaved":
        ChatGroupMemberLeaved leavedMember = GsonUtil.fromJson(payLoad, ChatGroupMemberLeaved.class);
        if (leavedMember == null) {
          return;
        }
        ContextMessage.sendMsg(type, leavedMember);
        break;

      case "groupChanged":
        ChatGroupChangeBean changeBean = GsonUtil.fromJson(payLoad, ChatGroupChangeBean.class);
        if (changeBean == null) {
          return;
        }
        ContextMessage.sendMsg(type, changeBean);
        break;

      case "groupDisbanded":
        GroupDisbanded groupDisbanded = GsonUtil.fromJson(payLoad, GroupDisbanded.class);
        if (groupDisbanded == null) {
          return;
        }
        ContextMessage.sendMsg(type, groupDisbanded);
        break;
      case "groupMessageRead":
        GroupMessageReadAck groupMessageReadAck = GsonUtil.fromJson(payLoad, GroupMessageReadAck.class);
        if (groupMessageReadAck == null) {
          return;
        }
        updateGroupMessageReadAck(groupMessageReadAck);
        break;
      case "friendshipDeparted":
        FriendShipDepartedBean friendShipDepartedBean =  GsonUtil.fromJson(payLoad, FriendShipDepartedBean.class);
        if (friendShipDepartedBean == null) {
          return;
        }
        FriendShipChecker.checkFriendStatus(String.valueOf(friendShipDepartedBean.getPeerId()), isFriends -> {
          if (isFriends) {
            return;
          }
          ContextMessage.sendMsg(type, friendShipDepartedBean);
        });
        break;

      case "groupPurviewChange":
        // Forwarded with an empty string, acting only as a signal.
        ContextMessage.sendMsg(type, "");
        break;
      case "groupTransferApply":
        ContextMessage.sendMsg(type, payLoad);
        break;
      case "groupTransferAgree":
        ContextMessage.sendMsg(type, payLoad);
        break;
      // Only the "chatControl" business is parsed, and only for students; in every other case o
      // stays null and nothing is forwarded, and a null business is treated as "".
      case "refresh":
        PushForImmediatelyUpdate immediatelyUpdate = GsonUtil.fromJson(payLoad, PushForImmediatelyUpdate.class);
        Object o = null;
        if (immediatelyUpdate != null) {
          String business = immediatelyUpdate.getBusiness();
          switch (business == null ? "" : business) {
            case "chatControl": {
              if (!RoleManager.isStudent()) {
                break;
              }
              o = GsonUtil.fromJson(immediatelyUpdate.getContent(), ChatControl.class);
              break;
            }
            default:
              LogUtils.e("暂不支持解析类型");
              break;
          }
        }
        if (o != null) {
          ContextMessage.sendMsg(type, o);
        }
        break;

    }
  }

  private void updateMessageReadAck(MessageReadAck messageReadAck) {
    // Runs on the DB executor, so the read update is queued after pending writes.
    AppExecutors.ExecutorDB.execute(() -> {
      long peerId = messageReadAck.getPeerId();
      long msgId = messageReadAck.getMsgId();
      int readType = messageReadAck.getReadType();
      String sessionId = String.valueOf(peerId);
      // For read type 0 the session-wide read mark advances: peerId 42 and msgId 900 store 900
      // under key "42_SINGLE" in the shared map and in the database; any other type marks just
      // that one message as read.
      if(readType == 0){
        String key = peerId + "_" + "SINGLE";
        CheckMsgReadStatusTask.Companion.getSessionMaxReadMap().put(key, msgId);
        sessionChatMsgReadDaoHelper.updateSessionChatMsgRead(sessionId, "SINGLE", msgId);
      }else {
        ChatMsg chatMsg = chatMsgHelper.getChatMsgByMsgId(sessionId, String.valueOf(msgId));
        if(chatMsg != null){
          chatMsg.setRead(true);
          chatMsgHelper.update(chatMsg);
        }
      }
      // Forwarded in both branches, after the local update, even if the single message was not
      // found.
      ContextMessage.sendMsg("singleMessageRead", messageReadAck);
    });
  }

  private void updateGroupMessageReadAck(GroupMessageReadAck groupMessageReadAck) {
      long groupId = groupMessageReadAck.getGroupId();
      long userId = groupMessageReadAck.getUserId();
      long msgId = groupMessageReadAck.getMsgId();

      // Finds the sender in the group's relations and raises their read mark only when the ack is
      // newer: a stored 50 and an ack of 60 save and forward 60, while an ack of 40 changes
      // nothing. The loop stops at the first update, and the write is queued on the DB executor.
      List<SessionContactRelation> sessionContactRelations = CheckGroupMemberAcksTask.Companion.getSessionContactRelations(String.valueOf(groupId));
      for (int i = 0; i < sessionContactRelations.size(); i++) {
        SessionContactRelation sessionContactRelation = sessionContactRelations.get(i);
        if (sessionContactRelation.getContactId().equals(String.valueOf(userId))) {
          if (sessionContactRelation.getMaxReadMsgId() < msgId) {
            sessionContactRelation.setMaxReadMsgId(msgId);
            AppExecutors.ExecutorDB.execute(() -> SessionContactRelationHelper.getInstance().insertOrReplaceIn(sessionContactRelation));
            ContextMessage.sendMsg("groupMessageRead", groupMessageReadAck);
            break;
          }
        }
      }
  }

  /**
   * Returns true for stale input: null, or a msgId at or below the newest stored msgId of its
   * session. With a stored maximum of 120, ids 118 and 120 are stale and 121 is new; a session
   * with no messages counts as 0, and a session not stored locally counts as not stale.
   */
  private boolean checkMsgOverDate(ChatMsg msg) {
    if (msg == null) {
      return true;
    } else {
      Session load = sessionDaoHelper.load(msg.getSessionId());
      if (load != null) {
        ChatMsg maxMsgId = chatMsgHelper.getMaxMsgId(load.getId());
        long localChatMaxMsgId = maxMsgId == null ? 0 : maxMsgId.getMsgId();
        if (msg.getMsgId() <= localChatMaxMsgId) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * A push is kept only when it parsed and its user id is the logged-in user's.
   */
  private boolean checkValidPushMsg(BaseMsgBean baseBeen) {
    if (baseBeen == null) {
      return false;
    }

    if (!UserInfo.isSelf(baseBeen.getUserId())) {
      return false;
    }

    return true;
  }
}
