/*
 * Callbacks a presenter uses to report online-answer creation and toggle the launch UI.
 */
package com.xh.arespunc.chat.view;

import com.xh.arespunc.bean.OnlineAnswerResBean;

public interface IAVChatView {

    void showCreateOnlineSuccess(final OnlineAnswerResBean t);

    void showCreateOnlineFailed(final String errorMessage);

    void showLaunchUI(boolean isHidden);


}
