package com.xh.arespunc.chat.view;

import com.xh.common.base.BaseActivity;
import com.xh.common.base.BaseFragment;
import com.xh.xhcore.common.base.IBaseView;

/**
 * Routes progress and toast calls to BaseFragment or BaseActivity; other implementers get no
 * effect.
 */
public interface ISimpleBaseView extends IBaseView {

    /**
     * Reads only msg[0], so calling with no arguments throws ArrayIndexOutOfBoundsException.
     */
    default void showProgress(String... msg) {
        // The fragment check runs first, so a class that is both types uses the fragment path.
        if(this instanceof BaseFragment){
            ((BaseFragment) this).showProgressDialog(msg[0]);
        }else if(this instanceof BaseActivity) {
            ((BaseActivity) this).showProgressDialog(msg[0]);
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
