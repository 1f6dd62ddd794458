package com.xh.xhcore.common.base;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: the view contract the presenters talk to.
 */
public interface IBaseView {

    void showToast(String toast);

    void showProgress(String... msg);

    void hideProgress();
}
