/*
 * Manages the single student WebSocket connection. build() turns SyncConfig values and tags into a
 * JSON auth string. connect() resolves the server address and opens the channel through
 * WebSocketClientHandle, sending that string in the Auth header, and its callbacks broadcast each
 * state change through ContextMessage. When a close was not requested (handClose false),
 * showRepeatConnect waits about two seconds and retries up to three times, then broadcasts a user
 * warning instead. closeConnect sets handClose and clears hasInit so that neither the close
 * callback nor checkOnline schedules a retry. Call build() before connect(), since connectTo does
 * nothing while the auth string is empty.
 */
package com.xh.sockethelper;

import android.text.TextUtils;

import com.xh.common.util.ContextMessage;
import com.xh.common.util.GsonUtil;
import com.xh.sockethelper.bean.CommandBean;
import com.xh.sockethelper.bean.SocketMessage;
import com.xh.sockethelper.bean.WsRequestBean;
import com.xh.sockethelper.config.CacheHelper;
import com.xh.sockethelper.config.SyncConfig;
import com.xh.sockethelper.util.AbstractRxAsyncTask;
import com.xh.sockethelper.util.NetWorkCheckHelper;
import com.xh.sockethelper.util.ZhLog;
import com.xh.startservicehelper.StartServiceHelper;
import com.xh.websocket.WebSocketClientHandle;
import com.xh.xhcore.common.http.XHMicroServer;

import java.util.ArrayList;
import java.util.HashMap;

import org.java_websocket.handshake.ServerHandshake;

public class WebSocketHelper {
  public static final String SOCKET_CODE = "SB103020";
  public static final String DEFAULT_S = "air-ykt";
  /**
   * Copied into the auth request by build() and into every outgoing command by sendMsgToTagUser.
   */
  private ArrayList<String> tags;
  /**
   * JSON of the WsRequestBean made by build(), sent as the Auth header; while it is empty,
   * connectTo returns without connecting.
   */
  private String connectAuth;
  /**
   * Reconnect attempts since the last successful open or reset; it stays within 0..MAX_REPEATCOUNT
   * because showRepeatConnect only increments it below that limit and resets it on reaching it.
   */
  private int currentRepeatCount = 0;
  private static final int MAX_REPEATCOUNT = 3;
  private static WebSocketHelper studentWebSocketHelper;
  private WebSocketClientHandle webSocketClientHandle;
  //是否手动关闭ws通道
  private boolean handClose = false;
  //是否已经初始化
  private boolean hasInit = false;
  /**
   * Resolved again from SOCKET_CODE on every connectTo, so an address change takes effect on the
   * next connect.
   */
  private String wsServerUrl;

  /**
   * Returns the shared instance, creating it on the first call while holding the class lock;
   * build() returns this same static instance.
   */
  public static WebSocketHelper getInstance() {
    synchronized (WebSocketHelper.class) {
      if (studentWebSocketHelper == null) {
        synchronized (WebSocketHelper.class) {
          if (studentWebSocketHelper == null) {
            studentWebSocketHelper = new WebSocketHelper();
          }
        }
      }
      return studentWebSocketHelper;
    }
  }

  public WebSocketHelper() {
    webSocketClientHandle = WebSocketClientHandle.getInstanceForStudent();
  }

  /**
   * isReconnect is only passed on as the payload of the ws_connect_success broadcast.
   */
  public void connect(boolean isReconnect) {
    this.connectTo(isReconnect);
  }

  /**
   * Ignores checkOnline's result; it retries only after initialization, with network, and when the
   * channel is not already open.
   */
  public void reConnect() {
    checkOnline();
  }

  /**
   * 手动关闭长连接
   * 1、重置当前重连次数；
   * 2、设置初始化标志为false；
   * 3、设置手动关闭；
   * 4、关闭长连接，停止保活服务；
   */
  public void closeConnect() {
    resetRepeat();
    hasInit = false;
    // handClose is set before closing so that onClose, if it fires, sees a manual close and skips
    // the retry.
    handClose = true;
    webSocketClientHandle.closeConnection();
    StartServiceHelper.getInstance().stopKeepAliveService();
  }

  private void connectTo(boolean isReconnect) {
    // hasInit is set even when the checks below return early, so checkOnline can later retry a
    // connect that never started.
    hasInit = true;
    if (NetWorkCheckHelper.getInstance().noNetWorkCheck()) {
      // Marking the close as manual stops onClose and a pending retry task from reconnecting;
      // build() or a later showRepeatConnect clears it again.
      handClose = true;
      return;
    }
    if (TextUtils.isEmpty(connectAuth)) {
      return;
    }
    wsServerUrl = XHMicroServer.getInstance().getActualIp(SOCKET_CODE);
    HashMap<String, String> header = new HashMap<>();
    header.put("Auth", connectAuth);

    ZhLog.logws("Socket:ws地址:" + wsServerUrl + "  连接参数:" + header.toString());
    webSocketClientHandle.connect(wsServerUrl, header, new WebSocketClientHandle.IWsClientConnCallBackListener() {
      @Override
      public void onOpen(ServerHandshake serverHandshake) {
        // Resets the attempt counter, so each later drop starts again from the first of three
        // retries.
        connectSuccess();
        //启动保活服务
        StartServiceHelper.getInstance().startKeepAliveService();
        handClose = false;
        ContextMessage.sendMsg("ws_connect_success", isReconnect);
        ZhLog.logws("通道建立成功");
      }

      @Override
      public void onMessage(String message) {
        // Every text frame is handed to StartServiceHelper as the raw string.
        StartServiceHelper.getInstance().doHandleSocketMsgService(message);
      }

      @Override
      public void onClose(int code, String reason, boolean remote) {
        ZhLog.logws("quiz_guide_tag_note_stu socket:handClose:" + handClose);
        //不是手动关闭通道，尝试重连
        if (!handClose) {
          showRepeatConnect();
        }
        // code + reason is string concatenation: code 1006 with reason "abc" is sent as "1006abc".
        ContextMessage.sendMsg("ws_connect_faile", code + reason);
        ZhLog.logws("socketclose  code:" + code + " reason:" + reason + "  remote:" + remote);
      }

      @Override
      public void onError(Exception exception) {
        // onError and onHasError broadcast the same event name, with the exception message or the
        // error string as payload.
        ContextMessage.sendMsg("ws_connect_error", exception.getMessage());
        ZhLog.logws("Socket:连接错误:" + exception.getMessage());
      }

      @Override
      public void onException(Exception exception) {
        ZhLog.logws("Socket:异常:" + exception.getMessage());
      }

      @Override
      public void onHasError(String error) {
        ContextMessage.sendMsg("ws_connect_error", error);
        ZhLog.logws("Socket:连接出错:" + error);
      }
    });
  }

  public void sendKeepAlive() {
    webSocketClientHandle.sendPing();
  }

  private void resetRepeat() {
    currentRepeatCount = 0;
  }

  private void connectSuccess() {
    resetRepeat();
  }

  public WebSocketHelper build() {
    // Clearing handClose re-enables automatic retries after an earlier closeConnect.
    handClose = false;
    WsRequestBean wsRequestBean = new WsRequestBean();
    wsRequestBean.setBoundId(SyncConfig.getInstance().getClassRoomId());
    wsRequestBean.setUserId(SyncConfig.getInstance().getMyUserId() + "");
    wsRequestBean.setRole(SyncConfig.getInstance().getUserRole());
    wsRequestBean.setTags(tags);
    wsRequestBean.setV(DEFAULT_S);
    // The auth string is fixed here; later changes to SyncConfig or tags take effect only after
    // build() runs again.
    connectAuth = GsonUtil.toJsonStr(wsRequestBean);
    // Returns the static instance, which is null unless getInstance has run, not necessarily this
    // object.
    return studentWebSocketHelper;
  }

  public void showRepeatConnect() {
    //如果app不在前台,不需要重连
    if (!ContextMessage.isAppOnForeground()) {
      return;
    }
    //如果无网络，不需要重连
    if (NetWorkCheckHelper.getInstance().noNetWorkCheck()) {
      return;
    }
    // handClose is cleared only after the foreground and network checks pass, so a retry skipped
    // for those reasons leaves it unchanged.
    handClose = false;
    // No retry while the channel is open or while the handle's isExecuteTag is true.
    if (webSocketClientHandle.isOpen() || webSocketClientHandle.isExecuteTag()) {
      return;
    }
    new AbstractRxAsyncTask<String>() {
      @Override
      protected String call() {
        // Waits 20 × 100 ms, about two seconds; once handClose becomes true, the remaining passes
        // skip the sleep, and an interrupt ends the wait early.
        for (int i = 1; i <= 20; i++) {
          try {
            if (!handClose) {
              Thread.sleep(100);
            }
          } catch (InterruptedException e) {
            e.printStackTrace();
            break;
          }
        }
        return "";
      }

      @Override
      protected void onResult(String result) {
        // A closeConnect during the wait cancels this retry.
        if (handClose) {
          return;
        }
        // With MAX_REPEATCOUNT 3, counts 0, 1 and 2 become attempts 1, 2 and 3; when a close
        // arrives with the count at 3, it is reset to 0 and the warning is broadcast instead of a
        // fourth connect.
        if (currentRepeatCount < MAX_REPEATCOUNT) {
          currentRepeatCount++;
          ZhLog.logws("正在第 " + currentRepeatCount + " 次重连");
          ContextMessage.sendMsg("ws_connect_reconnect", currentRepeatCount);
          connect(true);
        } else {
          resetRepeat();
          ZhLog.logws("需要提示再次连接是否继续");
          ContextMessage.sendMsg("ws_connect_need_warn_user", "");
        }
      }
    }.execute();
  }

  /***
   * 无网络状态，手动关闭长连接
   */
  public void noNetWorkCloseConnect() {
    // Unlike closeConnect, this leaves handClose and hasInit as they are, so if onClose then fires
    // it still calls showRepeatConnect, which returns early while noNetWorkCheck reports no
    // network.
    resetRepeat();
    webSocketClientHandle.closeConnection();
  }

  /**
   * Returns true only when the channel is open; otherwise, once initialized and with network, it
   * schedules a delayed retry and returns false even though that retry may succeed later.
   */
  public boolean checkOnline() {
    //还没初始化，不给重连
    if(!hasInit){
      return false;
    }
    if (NetWorkCheckHelper.getInstance().noNetWorkCheck()) {
      return false;
    }
    if (webSocketClientHandle != null && webSocketClientHandle.isOpen()) {
      return true;
    }
    showRepeatConnect();
    return false;
  }

  /**
   * Uses the same open test as checkOnline but never schedules a retry.
   */
  public boolean checkOnlineOnly() {
    if (webSocketClientHandle != null && webSocketClientHandle.isOpen()) {
      return true;
    }
    return false;
  }

  /**
   * Wraps socketMessage in a CommandBean addressed to studentId and sends it as JSON over the
   * current channel.
   */
  public void sendMsgToTagUser(SocketMessage socketMessage, int studentId) {
    CommandBean commandBean = new CommandBean();
    // cId comes from CacheHelper.generateKey; the numeric cmd, gt and rt values are the same for
    // every message sent here.
    commandBean.setcId(CacheHelper.getInstance().generateKey() + "");
    commandBean.setCmd(2);
    commandBean.setFrom(SyncConfig.getInstance().getMyUserId() + "");
    commandBean.setGt(0);
    commandBean.setRt(1);
    commandBean.setId(studentId + "");
    commandBean.setTags(tags);
    commandBean.setSmsg(socketMessage);
    String sendMsg = GsonUtil.toJsonStr(commandBean);
    ZhLog.logws("收到消息内容:" + sendMsg);
    webSocketClientHandle.sendMsg(sendMsg);
  }

}
