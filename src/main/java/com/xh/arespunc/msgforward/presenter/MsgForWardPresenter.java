/*
 * Binds XhBasePresenter to IMsgForWardView and adds no members of its own.
 */
package com.xh.arespunc.msgforward.presenter;

import com.xh.arespunc.msgforward.view.IMsgForWardView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class MsgForWardPresenter extends XhBasePresenter<IMsgForWardView> implements IMsgForWardPresenter {

}
