package com.xh.common.base;

import com.xh.xhcore.common.base.XhBaseActivity;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * Base of the image preview and crop screens: a presenter-backed screen whose layout, presenter
 * and views come from the subclass.
 */
public abstract class IMGBaseActivity<V, P extends XhBasePresenter<V>> extends XhBaseActivity<V, P> {
}
