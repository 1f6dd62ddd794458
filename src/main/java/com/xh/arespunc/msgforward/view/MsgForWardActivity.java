/*
 * Hosts the message forwarding screen. Static launchers pack content, type, session id and flags
 * into intent extras, and the activity copies all extras into a fresh MsgForWardFragment inside
 * fragment_container, both on first init and on each new intent. It listens on EventBus for
 * picture-edit and handwriting-note events and closes itself when either arrives. Share outcomes
 * come back through the IMsgForWardView callbacks: success sets a result, backs out and broadcasts
 * NEED_FINISH, while failure notifies the source package, if there is one, with -1.
 */
package com.xh.arespunc.msgforward.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calretro.editor.bean.PictureEditBean;
import com.xh.arespunc.R;
import com.xh.arespunc.app.ResponseApplication;
import com.xh.arespunc.bean.ForwardMsgBean;
import com.xh.arespunc.bean.HistoryChatMsgBean;
import com.xh.arespunc.bean.event.HandWritingNoteEvent;
import com.xh.arespunc.msgforward.presenter.MsgForWardPresenter;
import com.xh.arespunc.share.ShareHelper;
import com.xh.arespunc.share.bean.WebViewJsBean;
import com.xh.arespunc.share.model.ShareConstant;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.constants.UserInfo;
import com.xh.common.util.AppUtils;
import com.xh.common.util.ContextMessage;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.XHLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgForWardActivity extends BaseActivity<IMsgForWardView, MsgForWardPresenter> implements IMsgForWardView {
    /**
     * GROUP_FORWARD and MSG_LIST equal the extra keys the launchers write, so readers can use
     * these constants instead of literals.
     */
    public static final String GROUP_FORWARD = "groupForward";
    public static final String GROUP_FORWARD_GROUP = "groupForwardGroup";
    public static final String HISTORY_MSG = "historyMsg";
    public static final String MSG_LIST = "msgList";
    public static final String TAG = "MsgForWardActivity";
    public static final String SHARE_FINISH = "share_finish";

    @Bind(R.id.fragment_container)
    FrameLayout fragmentContainer;
    /**
     * Tag that, when received through onMsgEvent, makes the activity finish or first run the
     * success path.
     */
    public static final String NEED_FINISH = "need_finish";

    /**
     * Forwards one message from an existing session, marking msgForWard and recording the current
     * user id at launch time.
     */
    public static void launcher(Context context, String msg, String msgType, String sessionId) {
        Intent intent = new Intent(context, MsgForWardActivity.class);
        intent.putExtra("msgContent", msg);
        intent.putExtra("msgType", msgType);
        intent.putExtra("sessionId", sessionId);
        //ForWardMessage传递值
        intent.putExtra("msgForWard", true);
        intent.putExtra("userId", UserInfo.getUserId());
        context.startActivity(intent);
    }


    /**
     * Share entry with no session or user id; fileShare is passed through to the fragment
     * unchanged.
     */
    public static void launcher(Context context, String msg, String msgType, boolean fileShare) {
        Intent intent = new Intent(context, MsgForWardActivity.class);
        intent.putExtra("msgContent", msg);
        intent.putExtra("msgType", msgType);
        intent.putExtra("fileShare", fileShare);
        context.startActivity(intent);
    }

    /**
     * The list is cast to Serializable, so callers must pass a serializable List; it is stored
     * under msgList with the groupForward flag.
     */
    public static void launcher(Context context, List<WebViewJsBean> msg, boolean forWard) {
        Intent intent = new Intent(context, MsgForWardActivity.class);
        intent.putExtra("msgList", (Serializable) msg);
        intent.putExtra("groupForward", forWard);
        context.startActivity(intent);
    }

    public static final String NEED_SEND_SHARE = "NEED_SEND_SHARE";


    /**
     * typeList is cast to ArrayList, so any other List type throws ClassCastException; it is
     * stored under constantType next to onlySingle.
     */
    public static void launcher(Context context, String msg, String msgType, String sessionId, boolean onlySingle, List<String> typeList) {
        Intent intent = new Intent(context, MsgForWardActivity.class);
        intent.putExtra("msgContent", msg);
        intent.putExtra("msgType", msgType);
        intent.putExtra("sessionId", sessionId);
        //ForWardMessage传递值
        intent.putExtra("msgForWard", true);
        intent.putExtra("onlySingle", onlySingle);
        intent.putStringArrayListExtra("constantType", (ArrayList<String>) typeList);
        intent.putExtra("userId", UserInfo.getUserId());
        context.startActivity(intent);
    }

    public static void launcher(Context context, String msg, String msgType, String sessionId, boolean onlySingle, List<String> typeList, int msgSend) {
        Intent intent = new Intent(context, MsgForWardActivity.class);
        intent.putExtra("msgContent", msg);
        intent.putExtra("msgType", msgType);
        intent.putExtra("sessionId", sessionId);
        //ForWardMessage传递值
        intent.putExtra("msgForWard", true);
        intent.putExtra("msgSend", msgSend);
        intent.putExtra("onlySingle", onlySingle);
        intent.putStringArrayListExtra("constantType", (ArrayList<String>) typeList);
        intent.putExtra("userId", UserInfo.getUserId());
        context.startActivity(intent);
    }

    /**
     * Batch forward of ForwardMsgBean items under msgList; the list must be serializable for the
     * cast to succeed.
     */
    public static void launcher(Context context, List<ForwardMsgBean> msg) {
        Intent intent = new Intent(context, MsgForWardActivity.class);
        //ForWardMessage传递值
        intent.putExtra("msgForWard", true);
        intent.putExtra("msgList", (Serializable) msg);
        intent.putExtra("userId", UserInfo.getUserId());
        context.startActivity(intent);
    }

    /**
     * Forwards a history chat message stored under HISTORY_MSG, together with its type and session
     * id.
     */
    public static void launcher(Context context, String msgType, HistoryChatMsgBean msg, String sessionId) {
        Intent intent = new Intent(context, MsgForWardActivity.class);
        //ForWardMessage传递值
        intent.putExtra("msgForWard", true);
        intent.putExtra("msgType", msgType);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra(HISTORY_MSG, msg);
        intent.putExtra("userId", UserInfo.getUserId());
        context.startActivity(intent);
    }

    /**
     * The empty override skips super, so nothing is written to outState, including fragment state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            switchFragment(getTabFragment(intent));
        }
    }

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            switchFragment(getTabFragment(getIntent()));
        }
    }

    @Override
    public MsgForWardPresenter initPresenter() {
        return new MsgForWardPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XHApplication xhApplication = (XHApplication) getApplication();
        if (xhApplication.isAppKilled()){
            xhApplication.initMemoryKilled();
            XHLog.d("ShareAppMsgActivity","initMemoryKilled");
        }

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (TextUtils.isEmpty(UserInfo.getUserId())) {
            UserInfo.initUserInfo(ResponseApplication.mContext);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handPictureEditBean(PictureEditBean event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handHandWritingNoteEvent(HandWritingNoteEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 功能描述： 获得每一个TabFragment
     */
    private Fragment getTabFragment(Intent intent) {
        // Copies every intent extra into the fragment arguments, so the fragment reads the same
        // keys the launchers wrote.
        Fragment fragment = new MsgForWardFragment();
        Bundle bundle = new Bundle();
        bundle.putAll(intent.getExtras());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 功能描述：改变Fragment
     */
    private void switchFragment(Fragment fragment) {
        // Fragments come fresh from getTabFragment, so isAdded is false and each one is added;
        // commitAllowingStateLoss lets the commit run even after state saving, where commit would
        // throw.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            ft.add(R.id.fragment_container, fragment);
        }
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_msgforward;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent intentData = getIntent();
            if (intentData != null) {
                String shareType = intentData.getStringExtra("shareType");
                String shareFromPackageName = intentData.getStringExtra("packageName");
                if ("IMAGE".equals(shareType) || ShareConstant.isHomeWork(intentData.getExtras())) {
                    AppUtils.launchIntentForPackage(MsgForWardActivity.this, shareFromPackageName, null);
                }
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onMsgEvent(String tag, Object bean) {
        super.onMsgEvent(tag, bean);
        if (NEED_FINISH.equals(tag)) {
            if (bean != null) {
                onShareSuccess(bean.toString());
            } else {
                finish();
            }
        }

    }

    @Override
    public void onMsgEvent(String tag) {
        super.onMsgEvent(tag);
        if (NEED_FINISH.equals(tag) && !isFinishing()) {
            finish();
        }
    }

    @Override
    public void onShareSuccess(String msg) {
        ContextMessage.sendMsg("CHOOSE_ITEM", false);
        showToastMessage("分享成功");
        Intent replyIntent = new Intent();
        replyIntent.setAction("com.xh.arespunc.share");
        replyIntent.putExtra("shareResult", msg);
        setResult(UserInfo.intUserId(), replyIntent);
        LogUtils.d(TAG, "onShareSuccess = " + msg);
        onBackPressed();
        ContextMessage.sendMsg(NEED_FINISH);
    }


    @Override
    public void onShareFailed(String msg) {
        if (!TextUtils.isEmpty(getFromPackageName())) {
            ShareHelper.INSTANCE.response(MsgForWardActivity.this, getFromPackageName(), -1);
        }
        showToastMessage(msg);
    }

    public String getFromPackageName() {
        // Returns an empty string when there is no intent and null when the extra is absent;
        // callers check both with TextUtils.isEmpty.
        return getIntent() != null ? getIntent().getStringExtra("packageName") : "";
    }

    @Override
    public void showProcess(String msg) {
        showProgressDialog(msg);
    }


    @Override
    public void hideProcess() {
        hideProgressDialog();
    }

}
