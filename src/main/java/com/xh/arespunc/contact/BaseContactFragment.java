/*
 * Abstract base fragment for contact screens that adds a per-instance flag recording whether the
 * screen has already loaded its data; subclasses set and read it themselves.
 */
package com.xh.arespunc.contact;

import com.xh.common.base.BaseFragment;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * 通讯录相关BaseFragment
 */
public abstract class BaseContactFragment<V, T extends XhBasePresenter<V>> extends BaseFragment<V, T> {

    private boolean isLoadedData;

    @Override
    public void onResume() {
        super.onResume();
    }

    public boolean isLoadedData() {
        return isLoadedData;
    }

    /**
     * 记录当前界面是否已加载过数据
     */
    public void setLoadedData(boolean loadedData) {
        isLoadedData = loadedData;
    }
}
