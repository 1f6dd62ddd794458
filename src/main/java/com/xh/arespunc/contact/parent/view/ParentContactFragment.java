/*
 * Shows the fragment_parent_contact layout backed by a new ParentContactPresenter. initView and
 * getBundleData are empty, so the screen shows only its static layout.
 */
package com.xh.arespunc.contact.parent.view;

import com.xh.arespunc.R;
import com.xh.arespunc.contact.parent.presenter.ParentContactPresenter;
import com.xh.common.base.BaseFragment;

/**
 * Describe:亲情联系人页面
 */
public class ParentContactFragment extends BaseFragment<IParentContactView,ParentContactPresenter>  {

    @Override
    public ParentContactPresenter initPresenter() {
        return new ParentContactPresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_parent_contact;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void getBundleData() {

    }
}
