package com.xh.xhcore.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the maker's absent library com.xh.xhcore. onCreate creates and attaches the
 * presenter, then reads the arguments (getBundleData, which may hand them to the presenter); onCreateView inflates layoutId into
 * mRootView; initView runs in onViewCreated once per inflated view; onDestroy detaches.
 */
public abstract class XhBaseFragment<V, T extends XhBasePresenter<V>> extends Fragment {
    protected T presenter;
    protected View mRootView;
    private boolean viewToInit;

    protected abstract int layoutId();

    protected abstract void getBundleData();

    protected abstract T initPresenter();

    protected abstract void initView();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = initPresenter();
        presenter.attach((V) this);
        getBundleData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(layoutId(), container, false);
        viewToInit = true;
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewToInit) {
            viewToInit = false;
            initView();
        }
    }

    @Override
    public void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}
