/*
 * Declares starting an online answer, whose result returns through an HttpCallBack, and ending
 * one, which takes no callback so its outcome is not reported.
 */
package com.xh.arespunc.chat.model;

import com.xh.arespunc.bean.EndOnlineAnswerReqBean;
import com.xh.arespunc.bean.OnlineAnswerReqBean;
import com.xh.arespunc.bean.OnlineAnswerResBean;
import com.xh.xhcore.common.http.XHRequestCallBack;

public interface IOnlineAnswerModel {
    void createOnlineAnswer(String sessionId, OnlineAnswerReqBean onlineAnswerReqBean, XHRequestCallBack.HttpCallBack<OnlineAnswerResBean> callBack);

    void endOnlineAnswer(String answerSessionId, String id, EndOnlineAnswerReqBean endOnlineAnswerReqBean);
}
