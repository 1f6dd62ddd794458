package com.xh.arespunc.chat.presenter;

/**
 * Same as ChatDetailPresenter$2: it runs the student permission handling only while a view is
 * attached.
 */
class ChatDetailPresenter$3
implements Runnable {
    final ChatDetailPresenter presenter;

    ChatDetailPresenter$3(ChatDetailPresenter chatDetailPresenter) {
        this.presenter = chatDetailPresenter;
    }

    @Override
    public void run() {
        // Skipped when the view is already detached.
        if (this.presenter.mView != null) {
            this.presenter.mView.studentJurisdictionOper();
        }
    }
}
