/*
 * Declares how a presenter starts an online answer session for a chat code and ends one by chat
 * code and answer id.
 */
package com.xh.arespunc.chat.presenter;

import com.xh.arespunc.bean.EndOnlineAnswerReqBean;
import com.xh.arespunc.bean.OnlineAnswerReqBean;

public interface IAVChatPresenter {
    /**
     * 请求开始视频通话
     */
    void createOnlineAnswer(String chatCode, OnlineAnswerReqBean reqBean);

    /**
     * 结束视频通话
     */
    void endOnlineAnswer(String chatCode, String answerId, EndOnlineAnswerReqBean reqBean);
}
