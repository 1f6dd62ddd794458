/*
 * Passes online-answer requests from the audio/video chat view to an OnlineAnswerModel that the
 * presenter creates itself. Creating an answer reports success or failure back to the view through
 * the model's callback. Ending an answer passes no callback, so no result ever reaches the view.
 */
package com.xh.arespunc.chat.presenter;

import com.xh.arespunc.bean.EndOnlineAnswerReqBean;
import com.xh.arespunc.bean.OnlineAnswerReqBean;
import com.xh.arespunc.bean.OnlineAnswerResBean;
import com.xh.arespunc.chat.model.IOnlineAnswerModel;
import com.xh.arespunc.chat.model.OnlineAnswerModel;
import com.xh.arespunc.chat.view.IAVChatView;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.XHRequestCallBack;

public class AVChatPresenter extends XhBasePresenter<IAVChatView> implements IAVChatPresenter {
    private IOnlineAnswerModel onlineAnswerModel;

    public AVChatPresenter(IAVChatView view) {
        mView = view;
        onlineAnswerModel = new OnlineAnswerModel();
    }

    @Override
    public void createOnlineAnswer(String token, OnlineAnswerReqBean reqBean) {
        onlineAnswerModel.createOnlineAnswer(token,reqBean, new XHRequestCallBack.HttpCallBack<OnlineAnswerResBean>() {
            @Override
            public void success(OnlineAnswerResBean responseBody) {
                // The null check drops a result that arrives while no view is attached, instead of
                // throwing.
                if (mView != null) {
                   mView.showCreateOnlineSuccess(responseBody);
                }
            }

            @Override
            public void failed(int code, String msg) {
                if (mView != null) {
                    // Only the message string is passed to the view, and the failure code is
                    // discarded.
                    mView.showCreateOnlineFailed(msg);
                }
            }
        });
    }

    @Override
    public void endOnlineAnswer(String token, String answerId, EndOnlineAnswerReqBean reqBean) {
        // No callback is given here, so neither success nor failure of ending the answer reaches
        // the view.
        onlineAnswerModel.endOnlineAnswer(token,answerId,reqBean);
    }
}
