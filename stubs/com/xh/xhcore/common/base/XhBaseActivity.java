package com.xh.xhcore.common.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Stand-in for the maker's absent library com.xh.xhcore. onCreate sets the layout, binds the
 * ButterKnife views, creates and attaches the presenter, then calls initView; onDestroy detaches
 * it. An activity restored after the process died (launcher never ran) restarts the app through
 * getLaunchIntent.
 */
public abstract class XhBaseActivity<V, T extends XhBasePresenter<V>> extends AppCompatActivity {
    protected T presenter;
    private ProgressDialog progressDialog;

    protected abstract int getLayoutResId();

    protected abstract T initPresenter();

    protected abstract void initView();

    protected Intent getLaunchIntent() {
        return null;
    }

    protected String getLauncherActivityName() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XhBaseApplication app = XhBaseApplication.getXhBaseApplication();
        if (getClass().getName().equals(getLauncherActivityName())) {
            app.initMemoryKilled();
        } else if (savedInstanceState != null && app.isAppKilled() && getLaunchIntent() != null) {
            startActivity(getLaunchIntent());
            finish();
        }
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        presenter = initPresenter();
        presenter.attach((V) this);
        initView();
    }

    public void showToast(String toast) {
        android.widget.Toast.makeText(this, toast, android.widget.Toast.LENGTH_SHORT).show();
    }

    public void showProgress(String... msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg.length > 0 ? msg[0] : "");
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}
