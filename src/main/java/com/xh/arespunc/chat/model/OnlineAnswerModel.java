/*
 * Implements IOnlineAnswerModel by sending requests through NetworkReqCompact.INSTANCE: a POST to
 * start an online answer for a session and a PUT to end one.
 */
package com.xh.arespunc.chat.model;

import com.xh.arespunc.bean.EndOnlineAnswerReqBean;
import com.xh.arespunc.bean.OnlineAnswerReqBean;
import com.xh.arespunc.bean.OnlineAnswerResBean;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.http.XHRequestCallBack;

public class OnlineAnswerModel implements IOnlineAnswerModel {
    @Override
    public void createOnlineAnswer(String sessionId, OnlineAnswerReqBean onlineAnswerReqBean, XHRequestCallBack.HttpCallBack<OnlineAnswerResBean> callBack) {
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.POST, RequestUrl.onlineAnswer(sessionId), onlineAnswerReqBean, callBack);
    }

    @Override
    public void endOnlineAnswer(String sessionId, String id, EndOnlineAnswerReqBean endOnlineAnswerReqBean) {
        // Passes null as the callback, so the PUT is sent without the caller learning whether it
        // succeeded; sessionId and id both go into the URL.
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.PUT, RequestUrl.endOnlineAnswer(sessionId, id), endOnlineAnswerReqBean, null);
    }
}
