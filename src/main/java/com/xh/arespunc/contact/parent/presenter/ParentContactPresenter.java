/*
 * Presenter for the parent contact screen. It adds nothing beyond XhBasePresenter and the empty
 * presenter interface.
 */
package com.xh.arespunc.contact.parent.presenter;

import com.xh.arespunc.contact.parent.view.IParentContactView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class ParentContactPresenter extends XhBasePresenter<IParentContactView>
        implements IParentContactPresenter {
}
