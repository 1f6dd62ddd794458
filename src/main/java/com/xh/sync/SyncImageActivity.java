/*
 * Runs the shared board screen of an answer call: it works out from the launch data which side
 * this user is, points the socket layer at the other user and session, and fills a ViewPager2 with
 * one page per QuizMsgBean through SynImageAdapter. Local page turns and added pages go out as
 * PAGE and ADD_PAGE messages. Incoming ones are replayed on the main thread with mRemotePaging
 * set, so they are not echoed back, and every other message type goes to the adapter for the page
 * in view. A bound VoiceFloatingService ends the voice call on hang-up, and onDestroy undoes the
 * listener, socket and session set up in initView.
 */
package com.xh.sync;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.xh.arespunc.R;
import com.xh.arespunc.databinding.ActivityHandwritingBinding;
import com.xh.arespunc.ui.global.CompactMvpActivity;
import com.xh.common.constants.UserInfo;
import com.xh.common.util.GsonUtil;
import com.xh.sockethelper.MessageHandleForDefaultHelper;
import com.xh.sockethelper.WebSocketHelper;
import com.xh.sockethelper.bean.SocketMessage;
import com.xh.sockethelper.config.SyncConfig;
import com.xh.sockethelper.interfaces.IConnectStatus;
import com.xh.startservicehelper.StartServiceHelper;
import com.xh.sync.bean.QuizMsgBean;
import com.zalnerex.agora.service.VoiceFloatingService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Shared board of an online answer call: pages of image and handwriting kept in step with the
 * other side over the websocket. The answering side (the receiver) writes first.
 */
public class SyncImageActivity extends CompactMvpActivity implements MessageHandleForDefaultHelper.OnMessageHandlerListener {
    /**
     * Key under which launch stores the OnlineAnswerData and initView reads it back.
     */
    private static final String EXTRA_DATA = "online_answer_data";

    /**
     * Who answers (receiver) and who called, the session, and the first page's image.
     */
    public static class OnlineAnswerData implements Serializable {
        /**
         * The enclosing activity reads these fields directly. The object travels in the Intent as
         * a Serializable, and the second launch also copies it through Gson, so the field names
         * are its JSON keys.
         */
        private String sessionId;
        private String sessionType;
        private String receiverId;
        private String receiverRole;
        private String callerId;
        private String callerRole;
        private String imageUrl;

        public OnlineAnswerData(String sessionId, String sessionType, String receiverId, String receiverRole,
                                String callerId, String callerRole, String imageUrl) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.receiverId = receiverId;
            this.receiverRole = receiverRole;
            this.callerId = callerId;
            this.callerRole = callerRole;
            this.imageUrl = imageUrl;
        }

        public String getReceiverId() {
            return receiverId;
        }

        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }

        public String getReceiverRole() {
            return receiverRole;
        }

        public void setReceiverRole(String receiverRole) {
            this.receiverRole = receiverRole;
        }
    }

    public static void launch(Context context, OnlineAnswerData data) {
        Intent intent = new Intent(context, SyncImageActivity.class).putExtra(EXTRA_DATA, data);
        // FLAG_ACTIVITY_NEW_TASK is needed when an activity is started from a context that is not
        // an Activity, such as a service or the application.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * From a call screen: onlineAnswerData names the receiver, caller and image the same way;
     * the call itself (avChatData) goes on without this screen.
     */
    public static void launch(Context context, Object avChatData, Object onlineAnswerData) {
        // The object is written to JSON and read back as OnlineAnswerData, so only fields whose
        // JSON names match (sessionId, receiverId, imageUrl and so on) carry over; anything else
        // is dropped, and missing fields stay null.
        launch(context, GsonUtil.fromJson(OnlineAnswerData.class, GsonUtil.toJsonStr(onlineAnswerData)));
    }

    private ActivityHandwritingBinding mBinding;
    /**
     * Holds the pages and the drawing tasks of each page; the activity only tells it which page is
     * current and which side writes.
     */
    private final SynImageAdapter mAdapter = new SynImageAdapter();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True while a page change asked for by the other board is applied here.
     */
    private boolean mRemotePaging;
    private long mStartTime;
    /**
     * Shows the time since mStartTime as minutes and seconds and reposts itself every second until
     * onDestroy clears the handler. After 125 s it shows 02:05; past 99 minutes the minutes simply
     * grow to three digits.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long seconds = (System.currentTimeMillis() - mStartTime) / 1000;
            mBinding.tvDuration.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * The running call (VoiceFloatingService), bound as the call screens bind it, for the hang-up.
     */
    private VoiceFloatingService mVoiceService;
    private final ServiceConnection mCallConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mVoiceService = ((VoiceFloatingService.VoiceFloatingBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mVoiceService = null;
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_handwriting;
    }

    @Override
    public void initView() {
        super.initView();
        // Binds the view already inflated from getLayoutResId, the first child of the content
        // frame, instead of inflating a second copy.
        mBinding = ActivityHandwritingBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        OnlineAnswerData data = (OnlineAnswerData) getIntent().getSerializableExtra(EXTRA_DATA);
        // This user is the receiver when its id equals receiverId. The socket peer is then the
        // caller; otherwise it is the receiver.
        boolean receiver = TextUtils.equals(UserInfo.getUserId(), data.receiverId);
        SyncConfig.getInstance().setChatToUserId(receiver ? data.callerId : data.receiverId, 0, data.sessionId);
        // The connection and the listener are set up before any page exists. Incoming messages are
        // posted to the main handler, so none runs before initView returns.
        WebSocketHelper.getInstance().build().connect(false);
        MessageHandleForDefaultHelper.getInstance().addOnMessageHandlerListener(this);

        SyncSendTask syncSendTask = new SyncSendTask();
        // One SyncSendTask serves both as the stroke sender wrapped by StrokesSendTask and as the
        // page's own sender.
        mAdapter.setTask(new StrokesSendTask(syncSendTask), new StrokesRestoreTask(null), syncSendTask, new SyncReceiveTask());
        // The receiver starts as the writer, as the class comment says; a PROVIDER message can
        // change this later.
        mAdapter.setProvider(receiver);
        ArrayList<QuizMsgBean> pages = new ArrayList<>();
        pages.add(new QuizMsgBean(data.imageUrl));
        mAdapter.setNewData(pages);
        ViewPager2 pager = mBinding.imageViewPager2;
        pager.setAdapter(mAdapter);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Skips a selection of the page already bound, such as the first selection of page
                // 0 or a repeat, so the current page is not snapshotted and rebound onto itself.
                if (position == mAdapter.getCurrentPos()) return;
                // The old page's shape drawing is cancelled and its content snapshotted before the
                // new page is bound, because afterwards getCurrentPos points at the new page.
                mAdapter.cancelGeometryView(mAdapter.getCurrentPos());
                mAdapter.snapshotCurrent();
                mAdapter.bindCurrentView(position);
                // Only turns made here are announced. Turns applied from a remote PAGE or ADD_PAGE
                // run while mRemotePaging is set; without the flag they would bounce back to the
                // sender.
                if (!mRemotePaging) send(SyncSendTask.PAGE, String.valueOf(position));
            }
        });
        // Posted so that init runs after the adapter is set and the pager's pending layout. Only
        // the writer then sends its board size (DIMENSION) to the other side.
        pager.post(() -> {
            mAdapter.init(0, this, mBinding.handWritingTools, mBinding.ivClear, mBinding.ivProvider, mAdapter.isProvider());
            if (mAdapter.isProvider()) mAdapter.sendDimension();
        });
        mBinding.ivAddPage.setOnClickListener(v -> {
            // The add goes out before the page change that addPage sends, so the other board
            // has the page it is sent to.
            send(SyncSendTask.ADD_PAGE, "");
            addPage();
        });
        // ViewPager2 clamps an out-of-range index to the first or last page, so these buttons stop
        // at either end.
        mBinding.ivGoLeft.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() - 1));
        mBinding.ivGoRight.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() + 1));
        mBinding.ivHangup.setOnClickListener(v -> {
            // The service ends the call only while it is the running call; if this bind alone
            // created it, sendSignal returns at once. The board closes either way.
            if (mVoiceService != null) mVoiceService.sendSignal();
            finish();
        });
        // BIND_AUTO_CREATE creates the service if it is not running, but a bind does not run
        // onStartCommand, so no call is started by this line.
        bindService(new Intent(this, VoiceFloatingService.class), mCallConnection, BIND_AUTO_CREATE);
        mBinding.llLoading.setVisibility(View.GONE);
        // The clock counts from when the board opens, not from when the voice call connected.
        mStartTime = System.currentTimeMillis();
        mTick.run();
    }

    private void addPage() {
        // An added page has no background image. Moving the pager to the new last page fires
        // onPageSelected.
        mAdapter.addData(mAdapter.getData().size(), new QuizMsgBean(null));
        mBinding.imageViewPager2.setCurrentItem(mAdapter.getItemCount() - 1);
    }

    private void send(int type, String data) {
        // Goes straight to the socket service for the chat peer, unlike SyncSendTask.send, which
        // needs a page group.
        StartServiceHelper.getInstance().sendSocketMsgToChatUser(SyncSendTask.message(type, data));
    }

    /**
     * Called off the main thread by the socket service.
     */
    @Override
    public boolean onMessageHandler(SocketMessage socketMessage) {
        // The work moves to the main thread because it touches the adapter and the views.
        mHandler.post(() -> {
            if (socketMessage.getType() == SyncSendTask.ADD_PAGE) {
                // The flag is held only around addPage, so the page change that addPage causes is
                // not sent back as PAGE.
                mRemotePaging = true;
                addPage();
                mRemotePaging = false;
            } else if (socketMessage.getType() == SyncSendTask.PAGE) {
                // The page the other board shows exists there: pages this board lacks are added.
                int page = Integer.parseInt(socketMessage.getData());
                while (mAdapter.getItemCount() <= page) mAdapter.addData(mAdapter.getData().size(), new QuizMsgBean(null));
                // Example: with 2 pages, a PAGE of 4 first adds pages at indexes 2, 3 and 4, so
                // the pager can move to index 4. The flag keeps this turn from being sent back.
                mRemotePaging = true;
                mBinding.imageViewPager2.setCurrentItem(page);
                mRemotePaging = false;
            } else {
                // Stroke, writer, image and size messages apply to the page on screen, whichever
                // page the sender drew on.
                mAdapter.receiveMsg(mBinding.imageViewPager2.getCurrentItem(), socketMessage);
            }
        });
        // Every message is reported as handled, including types this board does not act on.
        return true;
    }

    /**
     * The channel's state as WebSocketHelper reports it on the app's message bus.
     */
    @Override
    public void onMsgEvent(String msg, Object object) {
        // Any other status string leaves the banner as it is.
        if (IConnectStatus.WS_CONNECT_SUCCESS.equals(msg)) {
            mBinding.tvBadNet.setVisibility(View.GONE);
        } else if (IConnectStatus.WS_CONNECT_FAILE.equals(msg)) {
            mBinding.tvBadNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(mCallConnection);
        // Clearing the handler stops the clock and drops posted messages that have not run yet.
        // After the next steps, incoming messages no longer reach this board, and the socket and
        // the peer settings are dropped.
        mHandler.removeCallbacksAndMessages(null);
        MessageHandleForDefaultHelper.getInstance().removeOnMessageHandlerListener(this);
        WebSocketHelper.getInstance().closeConnect();
        SyncConfig.getInstance().clear();
    }
}
