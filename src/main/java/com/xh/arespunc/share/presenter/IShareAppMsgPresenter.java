/*
 * Contract for the presenter behind ShareAppMsgActivity. It has a startup hook, then calls that
 * send shared content, forward one message or a batch to chosen contacts, and map a contact
 * selection to ids.
 */
package com.xh.arespunc.share.presenter;

import android.os.Bundle;

import com.xh.arespunc.bean.ForwardMsgBean;
import com.xh.common.db.ChildGroupRelation;

import java.util.List;

public interface IShareAppMsgPresenter {
    /**
     * activity 创建
     */
    void onActivityCreated();


    /**
     * 应用内会话发送
     */
    void sendAppMsg(Bundle bundle, List<ChildGroupRelation> mSelectedDestination, int position);

    /**
     * 与外界转发消息
     */
    void sendForwardMsg(String shareContent, String shareContentHint, List contacts, int action, String destId);

    /**
     * 与单个用户转发信息
     */
    void forwardSingleMsg(String msgType, String msgContent, List mSelectedDestination, int position, String destId);

    /**
     * 群发消息
     */
    void sendForwardMsg(List<ChildGroupRelation> contacts, List<ForwardMsgBean> forwardMsgList,int position,String destId);

    /**
     * Turns the selection into id strings; ShareAppMsgActivity puts them in a PictureEditBean
     * event when its msgSend extra is 1.
     */
    List<String> getSendIds(List<ChildGroupRelation> mSelectedDestination);
}
