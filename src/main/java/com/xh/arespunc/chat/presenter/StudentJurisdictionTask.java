/*
 * Wraps one call to the presenter's view in a Runnable so it can run later. The view is looked up
 * again when it runs, not held from construction.
 */
package com.xh.arespunc.chat.presenter;

/**
 * Runnable that runs the student permission handling on the presenter's view, if it is still
 * attached.
 */
class StudentJurisdictionTask
implements Runnable {
    final ChatDetailPresenter presenter;

    StudentJurisdictionTask(ChatDetailPresenter chatDetailPresenter) {
        this.presenter = chatDetailPresenter;
    }

    @Override
    public void run() {
        // Skipped when the view is already detached.
        if (this.presenter.view() != null) {
            this.presenter.view().studentJurisdictionOper();
        }
    }
}
