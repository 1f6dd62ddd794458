package com.xh.xhcore.common.base;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: a presenter holds its view from attach
 * (called by the base activity/fragment once created) until detach (on destroy).
 */
public class XhBasePresenter<V> {
    protected V mView;

    public void attach(V view) {
        mView = view;
    }

    public void detach() {
        mView = null;
    }
}
