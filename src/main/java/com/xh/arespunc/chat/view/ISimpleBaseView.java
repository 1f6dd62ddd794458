/*
 * Supplies default progress and toast helpers that cast this to BaseFragment or BaseActivity and
 * forward the call.
 */
package com.xh.arespunc.chat.view;

import com.xh.common.base.BaseActivity;
import com.xh.common.base.BaseFragment;
import com.xh.xhcore.common.base.IBaseView;

public interface ISimpleBaseView extends IBaseView {

    /**
     * Reads only msg[0]; calling with no arguments passes a null message.
     */
    default void showProgress(String... msg) {
        String text = msg.length > 0 ? msg[0] : null;
        // The fragment check comes first, so a type that is both would take the fragment path; an
        // implementer that is neither gets no dialog and no error.
        if(this instanceof BaseFragment){
            ((BaseFragment) this).showProgressDialog(text);
        }else if(this instanceof BaseActivity) {
            ((BaseActivity) this).showProgressDialog(text);
        }
    }
    default void hideProgress() {
        if(this instanceof BaseFragment){
            ((BaseFragment) this).hideProgress();
        }else if(this instanceof BaseActivity){
            ((BaseActivity) this).hideProgress();
        }
    }
    default void showToast(String toast) {
        if(this instanceof BaseFragment){
            ((BaseFragment) this).showToast(toast);
        }else if(this instanceof BaseActivity){
            ((BaseActivity) this).showToast(toast);
        }
    }
}
