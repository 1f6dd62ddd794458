/*
 * Asks the server whether the current user and a given peer are friends, and reports the answer
 * through a callback once the request returns.
 */
package com.xh.arespunc.main.model;

import com.xh.arespunc.requestbean.RequestBean;
import com.xh.common.http.AbstractResHttpCallBack;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.logutils.Log;
import com.xh.networkclient.HttpRequest;

/** 好友关系检查器 */
public class FriendShipChecker {
  static String TAG = "FriendShipChecker";

  /**
   * 校验好友关系状态
   *
   * @param peerId 对方的id
   */
  public static void checkFriendStatus(
      String peerId, FriendShipStatusCall friendShipStatusCall) {

    // Sends a GET to the friend-check URL built from peerId and reads the body as a Boolean; the
    // result arrives later, on the HTTP callback.
    NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.GET,
            RequestUrl.checkIsFriend(peerId), new RequestBean(), new AbstractResHttpCallBack<Boolean>(true) {
      @Override
      protected void onSuccess(Boolean aBoolean) {
        // A null body is only logged, so the caller's callback fires only when a real true or
        // false came back.
        if (aBoolean == null ) {
          Log.d(TAG, "checkFriendStatus aBoolean == null ");
          return;
        }
        friendShipStatusCall.friendShipStatusCall(aBoolean);
      }

      @Override
      protected void onFailed(int i, String s) {

  }
    });
  }

  public interface FriendShipStatusCall {

    /**
     * @param isFriends true 已经是好友关系
     */
    void friendShipStatusCall(boolean isFriends);
  }
}
