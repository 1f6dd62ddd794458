/*
 * Presenter contract: an HTTP tag accessor and a destroy hook.
 */
package com.xh.common.base;

public interface IBasePresenter {

    String getHttpTag();

    void onDestroy();
}
