package com.xh.arespunc.share.presenter;

import com.xh.arespunc.share.view.IHomeWorkDetailView;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * Description:作业
 */
public class HomeWorkDetailPresenter extends XhBasePresenter<IHomeWorkDetailView> {

}
