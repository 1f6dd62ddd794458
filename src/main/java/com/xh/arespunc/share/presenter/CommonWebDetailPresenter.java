/*
 * Empty presenter typed to the ICommonWebDetail view; it adds nothing to XhBasePresenter.
 */
package com.xh.arespunc.share.presenter;

import com.xh.arespunc.share.view.ICommonWebDetail;
import com.xh.xhcore.common.base.XhBasePresenter;

public class CommonWebDetailPresenter extends XhBasePresenter<ICommonWebDetail> {



}
