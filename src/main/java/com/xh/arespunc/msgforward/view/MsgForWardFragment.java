/*
 * Fragment where the user picks chat sessions as targets and then sends content to them: forwarded
 * chat messages, web-page group forwards, shared files, or an app-share bundle. Mode flags and
 * content come from the fragment arguments in getBundleData. initView and initData build the
 * session list and the horizontal strip of chosen sessions, then ask MsgForWardListPresenter for
 * data. The presenter answers through the IMsgForWardListView callbacks such as
 * onInitChatListBack, selectSessions and the success and failure methods. The selection itself
 * lives in the presenter, and the selection limits, the confirm button and msgForWardRoute all
 * read it from there.
 */
package com.xh.arespunc.msgforward.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calretro.editor.bean.PictureEditBean;
import com.xh.arespunc.R;
import com.xh.arespunc.bean.ForwardMsgBean;
import com.xh.arespunc.bean.HistoryChatMsgBean;
import com.xh.arespunc.bean.event.ForwardMsgEvent;
import com.xh.arespunc.bean.event.HandWritingNoteEvent;
import com.xh.arespunc.chat.helper.ControlStatusModel;
import com.xh.arespunc.chat.helper.SessionControlHelper;
import com.xh.arespunc.chat.model.ChatListAdapter;
import com.xh.arespunc.chat.view.GroupSendChatListActivity;
import com.xh.arespunc.main.view.MainActivity;
import com.xh.arespunc.msgforward.ShareFileUploadWorker;
import com.xh.arespunc.msgforward.model.MsgForWardListAdapter;
import com.xh.arespunc.msgforward.model.MsgForWardSelectShowAdapter;
import com.xh.arespunc.msgforward.model.MsgForWardShowDialogAdapter;
import com.xh.arespunc.msgforward.presenter.MsgForWardListPresenter;
import com.xh.arespunc.share.ShareHelper;
import com.xh.arespunc.share.bean.WebViewJsBean;
import com.xh.arespunc.share.model.ShareConstant;
import com.xh.arespunc.share.view.ShareAppMsgActivity;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.base.BaseFragment;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.Session;
import com.xh.common.util.AppUtils;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.DialogUtils;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.InterceptorEventRecycleView;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.RegularTitleBar;
import com.xh.common.widget.WidthDensityTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class MsgForWardFragment extends BaseFragment<IMsgForWardListView, MsgForWardListPresenter> implements IMsgForWardListView,
        MsgForWardListAdapter.ItemClickListener, MainActivity.IMainFragment, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Message string handled in onMsgEvent; receiving it reloads the session list through
     * presenter.updateSessionList.
     */
    public final static String REFRESH_SESSION_LIST = "refreshSessionList";
    /**
     * Values of msgSend. On confirm, IMAGE_SEND posts a PictureEditBean, and any other nonzero
     * value posts a HandWritingNoteEvent that carries msgSend. Zero means the normal forwarding
     * route.
     */
    public final static int IMAGE_SEND = 1;
    public final static int HANDWRITING_NOTE_SEND = 2;
    public final static int TXT_NOTE_SEND = 3;
    /**
     * These view fields are filled by the generated binder in onCreateView and set to null again
     * in onDestroyView.
     */
    InterceptorEventRecycleView recycleChatList;
    SwipeRefreshLayout refreshView;
    TextView tvChooseFromContacts;
    LinearLayout llChooseFromGroupSend;
    LinearLayout llChooseFromGroup;
    TextView chooseFromGroupSendTv;
    RegularTitleBar titleBar;
    RecyclerView rvSelectedContent;
    /**
     * Not bound by the binder; initView takes it from the title bar's right text.
     */
    WidthDensityTextView btnSure;
    private WidthDensityTextView tvLeft;
    MsgForWardListAdapter chatListAdapter;
    private List<WebViewJsBean> webViewJsBeans;
    private HistoryChatMsgBean historyChatMsgBean;
    /**
     * Horizontal strip of chosen sessions. initView gives it presenter.getSessions(), and
     * onItemClick refreshes it after every toggle.
     */
    MsgForWardSelectShowAdapter mMsgForWardSelectShowAdapter = new MsgForWardSelectShowAdapter();

    @Override
    protected int layoutId() {
        return R.layout.fragment_msgforward_list;
    }

    @Override
    protected void getBundleData() {
        // With no arguments, every mode flag stays false and the strings keep their defaults, so
        // confirm falls through to the app-share branch of msgForWardRoute.
        if (getArguments() != null) {
            boolean msgForWard = getArguments().getBoolean("msgForWard");
            boolean groupForward = getArguments().getBoolean("groupForward");
            boolean fileShare = getArguments().getBoolean("fileShare");
            // Defaults to 0 when absent, which skips the picture and note shortcut in onClick.
            int msgSend = getArguments().getInt("msgSend", 0);
            String msgContent = getArguments().getString("msgContent");
            String msgType = getArguments().getString("msgType");
            String sessionId = getArguments().getString("sessionId");

            this.msgForWard = msgForWard;
            this.groupForward = groupForward;
            this.fileShare = fileShare;
            this.msgSend = msgSend;
            this.msgContent = msgContent;
            this.msgType = msgType;
            this.sessionId = sessionId;
            // The "msgList" key is read as ForwardMsgBean items in message-forward mode and as
            // WebViewJsBean items in group-forward mode. The meaning of the list depends on which
            // flag the caller set.
            if (msgForWard) {
                oldMsgList = (List<ForwardMsgBean>) getArguments().getSerializable("msgList");
                historyChatMsgBean = (HistoryChatMsgBean) getArguments().getSerializable("historyMsg");
            }
            if (groupForward) {
                webViewJsBeans = (List<WebViewJsBean>) getArguments().getSerializable("msgList");
            }
            // Read in every mode. Bundle.getString returns null when the key is absent, which
            // replaces the "" default.
            shareType = getArguments().getString("shareType");
        }
    }

    @Override
    protected void initView() {
        // Both title-bar texts send clicks to onClick, which tells them apart by comparing view
        // ids.
        tvLeft = titleBar.getLeftText();
        tvLeft.setOnClickListener(this);
        btnSure = titleBar.getRightText();
        btnSure.setOnClickListener(this);
        recycleChatList.setLayoutManager(new LinearLayoutManager(getContext()));
        int lineColor = ContextCompat.getColor(getContext(), R.color.list_view_divider);
        RecycleViewLineDecoration decoration = new RecycleViewLineDecoration(lineColor, 1);
        recycleChatList.setItemAnimator(null);
        recycleChatList.addItemDecoration(decoration);
        recycleChatList.setHasFixedSize(true);
        // initData installs chatListAdapter before asking the presenter for data, because the
        // callbacks that follow (onInitChatListBack, getSessionList) dereference it.
        initData();
        // Disabling the pull gesture means onRefresh cannot be triggered by pulling the list.
        refreshView.setEnabled(false);
        // The group-send row is shown only to teachers. The group row is visible for every role,
        // because both branches of its ternary give VISIBLE.
        llChooseFromGroupSend.setVisibility(RoleManager.isTeacher()?View.VISIBLE:View.GONE);
        llChooseFromGroup.setVisibility(RoleManager.isTeacher()?View.VISIBLE:View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        rvSelectedContent.setLayoutManager(layoutManager);
        rvSelectedContent.setAdapter(mMsgForWardSelectShowAdapter);
        // The chosen-session strip is switched on only for multi-message forwarding. Otherwise it
        // keeps the visibility set in the layout.
        if(oldMsgList != null) {
            rvSelectedContent.setVisibility(View.VISIBLE);
        }
        mMsgForWardSelectShowAdapter.setChatDataList(presenter.getSessions());
    }

    @Override
    public void showProcessBar(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void hideProcessBar() {
        hideProgressDialog();
    }

    private void updateSession() {
        presenter.updateSessionList();
    }

    /**
     * parseBundle runs before initChatDataList so the presenter knows the mode when it loads
     * sessions. The item listener is attached last, after the list exists.
     */
    private void initData() {
        presenter.parseBundle(getArguments());
        chatListAdapter = new MsgForWardListAdapter();
        recycleChatList.setAdapter(chatListAdapter);
        presenter.initChatDataList();
        chatListAdapter.notifyDataSetChanged();
        chatListAdapter.setItemClickListener(this);
    }

    @Override
    public MsgForWardListPresenter initPresenter() {
        return new MsgForWardListPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the view fields from the inflated root. onDestroyView reverses this with
        // ButterKnife.unbind.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onUiReady() {
        super.onUiReady();
        // 更新联系人
        presenter.updateContact();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which is why notifyItemAdd and
        // hideSwipeRefreshView check for null before use.
        ButterKnife.unbind(this);
    }

    /**
     * Selection limits apply only while the presenter has an id list, and tapping an already
     * chosen session is always allowed so it can be deselected. Multi-message forwarding caps the
     * selection at 9 for any role, teachers otherwise at 20, and other roles at 10. Example: a
     * teacher forwarding several messages with 9 chosen is stopped by the first check, while the
     * same teacher in share mode can go on to 20.
     */
    @Override
    public void onItemClick(Session chat, int position) {
        if(presenter.getSessionids() != null){
            if(oldMsgList != null && presenter.getSessionids().size() >= 9 && !presenter.getSessionids().contains(chat.getId())){
                ToastUtil.showToastMessageCenter("最多选择9个会话");
                return;
            }
            if(RoleManager.isTeacher() && presenter.getSessionids().size() >= 20){
                if(!presenter.getSessionids().contains(chat.getId())) {
                    ToastUtil.showToastMessageCenter("最多选择20个会话");
                    return;
                }
            }else if(!RoleManager.isTeacher() && presenter.getSessionids().size() >= 10){
                if(!presenter.getSessionids().contains(chat.getId())){
                    ToastUtil.showToastMessageCenter("最多选择10个会话");
                    return;
                }
            }
        }
        // The presenter adds the session if it is absent and removes it otherwise. The strip is
        // then redrawn in full, since an add or a removal can shift every position in it.
        presenter.addorRemoveSession(chat, position);
        mMsgForWardSelectShowAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemEditorClick(Session chat, int position) {
        // The only action taken here is a toast when the user is not a member of the session.
        // Otherwise nothing happens.
        if(!presenter.checkIsInSession(chat.getId())){
            showToastMessage(R.string.no_in_session);
            return;
        }
    }

    @Override
    public void onItemDeleteClick(Session chat, int position) {
        presenter.deleteSession(chat.getId());
    }

    @Override
    public void onItemShieldsClick(Session chat, int position) {
        presenter.shieldsContactSession(chat);
    }

    @Override
    public void updateSessionSuccess() {
        // Reloads the whole list after a session update, and the data comes back through
        // onInitChatListBack.
        presenter.initChatDataList();
    }

    @Override
    public void onDeleteSessionSuccess() {
    }

    @Override
    public void updateSessionFailed(String msg) {
        showToastMessage(msg);
        hideProcessBar();
    }

    @Override
    public void onDeleteSessionFailed(String msg) {
        showToastMessage(msg);
    }

    @Override
    public List<Session> getSessionList() {
        // Hands the presenter the adapter's own list, so the presenter can find positions for the
        // notifyItem* calls below.
        return chatListAdapter.getChatDataList();
    }

    @Override
    public void notifyItemChange(int position) {
        chatListAdapter.notifyItemChanged(position);
    }

    @Override
    public void notifyItemRemove(int position) {
        chatListAdapter.notifyItemRemoved(position);
    }

    @Override
    public void notifyItemChange(int position, String msg) {
        chatListAdapter.notifyItemChanged(position, msg);
    }

    @Override
    public void notifyItemAdd(int position) {
        chatListAdapter.notifyItemInserted(position);
        // The insert notification goes out first, and only the scroll is skipped when the view has
        // already been unbound.
        if (recycleChatList == null) {
            return;
        }
        recycleChatList.scrollToPosition(0);
    }

    @Override
    public void showMsg(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void hideSwipeRefreshView() {
        if (refreshView != null) {
            refreshView.setRefreshing(false);
        }
    }

    @Override
    public void onInitChatListBack(List<Session> chats) {
        // Replaces the adapter data and redraws every row, not only changed positions.
        chatListAdapter.setChatDataList(chats);
        chatListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMsgEvent(@NotNull String msg) {
        super.onMsgEvent(msg);
        switch (msg) {
            case REFRESH_SESSION_LIST:
                updateSession();
                break;
        }
    }

    @Override
    public void onMsgEvent(@NotNull String msg, Object obj) {
        // For both group-forward events, obj must be a String[] of session ids. A failed cast is
        // caught and reported with a toast, and an empty or null array asks the user to pick a
        // session. The event name "groupForwardGroup" sets the last argument to true and
        // "groupForward" sets it to false. Nothing happens when no web-page items were passed in.
        super.onMsgEvent(msg, obj);
        switch (msg) {
            case "groupForward":
            case "groupForwardGroup":
                if (webViewJsBeans != null&&webViewJsBeans.size()>0) {
                    try {
                        String[] sessions = (String[]) obj;
                        if(sessions != null && sessions.length > 0) {
                            presenter.batchForwardGroupSimple(Arrays.asList(sessions), webViewJsBeans, TextUtils.equals(msg, "groupForwardGroup"));
                        }else{
                            ToastUtil.showToastMessage("请选中会话");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToastMessage("数据转换错误，请重试！");
                    }
                }

                break;
        }
    }

    @Override
    public void selectSessions(ArrayList<String> sessionIds, ArrayList<Session> sessions, int position) {
        // Chooses the adapter mode: every matched branch passes 2, except an empty selection
        // outside message-forward and file-share modes, which passes -1. Selections of two or more
        // in other modes leave the mode unchanged.
        if (this.msgForWard) {
            chatListAdapter.updateModel(2);
        } else if (this.fileShare) {
            chatListAdapter.updateModel(2);
        } else if (sessions.size() == 0) {
            chatListAdapter.updateModel(-1);
        } else if (sessions.size() == 1) {
            if (sessions.get(0).getIsGroupChat()) {
                chatListAdapter.updateModel(2);
            } else {
                chatListAdapter.updateModel(2);
            }
        }
        // The checked ids are pushed to the adapter, and then only the tapped row is rebound with
        // a payload. Example: with 3 sessions chosen, the button shows confirm_select_count
        // formatted with 3.
        chatListAdapter.setChecksessids(sessionIds);
        notifyItemChange(position, "");

        btnSure.setText(getString(R.string.confirm_select_count, sessions.size()));
    }

    @Override
    public void forWardGroupMessageSuccess(String msg) {
        // "need_finish" is broadcast so the host screen can close after a successful forward.
        ContextMessage.sendMsg("need_finish");
        ToastUtil.showToastMessage(msg);
    }

    @Override
    public void forWardGroupMessageError(String msg, List forwardError) {
        // When the presenter supplies a list of failed forwards, its toString is shown in place of
        // msg.
        if (forwardError != null) {
            ToastUtil.showToastMessage(forwardError.toString());
        } else {
            ToastUtil.showToastMessage(msg);
        }
    }

    /**
     * Mode flags filled from arguments. Routing checks msgForWard first, then fileShare, then
     * groupForward, so the first true flag wins.
     */
    private boolean fileShare = false;
    private boolean msgForWard = false;
    private boolean groupForward = false;
    private List<ForwardMsgBean> oldMsgList;
    /**
     * 分享类型
     */
    private String shareType = "";
    private String msgContent = "";
    private String msgType = "";
    private String sessionId = "";
    private int msgSend = 0;


    /**
     * Title-bar clicks are handled by the if-chain below. The switch that follows runs for every
     * click, and tracking is recorded at the end whatever path was taken.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == tvLeft.getId()) {
            Bundle bundle = getArguments();
            // When opened for an external share (non-empty shareType), the task is sent to the
            // back before the back press. If a packageName was passed, the calling app is then
            // told the result with code -2.
            if (bundle != null && !TextUtils.isEmpty(bundle.getString("shareType"))) {
                getActivity().moveTaskToBack(true);
            }
            getActivity().onBackPressed();
            if (bundle != null && bundle.getString("packageName") != null) {
                ShareHelper.INSTANCE.response(getActivity(), bundle.getString("packageName"), -2);
            }
        } else if (v.getId() == btnSure.getId()) {
            // Confirm needs at least one chosen session.
            if (presenter.getSessions() == null || presenter.getSessions().size() <= 0) {
                ToastUtil.showToastMessage(getString(R.string.select_chat));
            } else {
                // Students and teachers first pass through SessionControlHelper's check on the
                // chosen sessions. Every other role goes straight to msgForWardRoute.
                if(RoleManager.isStudent() || RoleManager.isTeacher()) {
                    // The callback is a Kotlin function type, so each path returns null in place
                    // of a Unit value.
                    SessionControlHelper.INSTANCE.sessionsControl(this, presenter.getSessions(), model -> {
                        // The nonzero msgSend branch posts its event, finishes the activity and
                        // returns before model.isPass is read.
                        if(msgSend != 0){
                            if(msgSend == IMAGE_SEND) {
                                EventBus.getDefault().post(new PictureEditBean(msgContent, 3, presenter.getSessionIds()));
                            }else {
                                EventBus.getDefault().post(new HandWritingNoteEvent(msgContent, presenter.getSessionIds(),msgSend));
                            }
                            getActivity().finish();
                            return null;
                        }
                        // When the check fails, a dialog shows the check's message and nothing is
                        // sent.
                        if (model.isPass()) {
                            msgForWardRoute();
                        } else {
                            DialogUtils.sessionControlDialog(getContext(), model.getMsg());
                        }
                        return null;
                    });
                }else{
                    msgForWardRoute();
                }
            }
        }
        switch (v.getId()) {
            //群发
            case R.id.choose_from_group_tv:
            // Both ids share one branch. The boolean passed on is true only for
            // choose_from_group_tv and false for the group-send view.
            case R.id.choose_from_group_send_tv: {
                if(msgForWard){
                    // Forward content is chosen in this order: the multi-message list, then the
                    // history bean serialized to JSON, then the plain msgContent. This matches the
                    // order used in msgForWardImpl.
                    if (oldMsgList != null) {
                        GroupSendChatListActivity.gotoGroupSendChatListActivityFromForward(getActivity(),
                                oldMsgList, v.getId() == R.id.choose_from_group_tv);
                    } else if(historyChatMsgBean != null){
                        String historyMsg = GsonUtil.toJsonStr(historyChatMsgBean);
                        // getArguments() is non-null here, because msgForWard can only become true
                        // when getBundleData found arguments.
                        GroupSendChatListActivity.gotoGroupSendChatListActivityFromForward(getActivity(), historyMsg, msgType, sessionId, v.getId() == R.id.choose_from_group_tv,getArguments().getInt("msgSend"));
                    }else {
                        GroupSendChatListActivity.gotoGroupSendChatListActivityFromForward(getActivity(),
                                msgContent, msgType, sessionId, v.getId() == R.id.choose_from_group_tv,getArguments().getInt("msgSend"));
                    }
                }else if(groupForward){
                    GroupSendChatListActivity.gotoGroupSendChatListActivityFromGroupForward(getActivity(),v.getId() == R.id.choose_from_group_tv);
                }else if(fileShare){
                    GroupSendChatListActivity.gotoGroupSendChatListActivityFromThirdPartForward(getActivity(), msgContent, msgType, sessionId,v.getId() == R.id.choose_from_group_tv);
                }else {
                    // The share path passes the whole arguments bundle on, unchanged.
                    GroupSendChatListActivity.gotoGroupSendChatListActivityFromShare(getActivity(), getArguments(),v.getId() == R.id.choose_from_group_tv);
                }
            }
            break;
            case R.id.tvChooseFromContacts: {
                //联系人分享
                if (getArguments() != null) {
                    Intent intent = new Intent(getActivity(), ShareAppMsgActivity.class);
                    intent.putExtras(getArguments());
                    if(groupForward){
                        intent.putExtra("groupShare", true);
                    }
                    intent.putExtra("userId", UserInfo.getUserId());
                    startActivity(intent);
                }

            }
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Dispatches confirm by mode. Message forwarding goes through a confirmation dialog, while the
     * other modes send straight away.
     */
    private void msgForWardRoute() {
        if (msgForWard) {
            //消息转发逻辑
            msgForWardImpl();
        } else if (fileShare) {
            if (presenter.getSessions() == null || presenter.getSessions().size() <= 0) {
                ToastUtil.showToastMessage(getString(R.string.select_chat));
            } else {
                ArrayList<Session> sessions1 = presenter.getSessions();
                int sessionSize = sessions1.size();
                // Session ids are copied into an array in selection order for the upload worker.
                String[] sessionIds = new String[sessionSize];
                for (int i=0;i<sessionSize;i++){
                    Session s = sessions1.get(i);
                    sessionIds[i] = s.getId();
                }
                ShareFileUploadWorker.Companion.startUploadAndForward(sessionIds,msgContent,msgType);
                // "need_finish" is sent right after the upload and forward is handed to the
                // worker, without waiting for it to finish.
                ContextMessage.sendMsg("need_finish", null);
            }
        } else if (groupForward) {
            // Group-forward mode with no web-page items does nothing on confirm.
            if (webViewJsBeans != null && webViewJsBeans.size() > 0) {
                //分享给会话
                presenter.batchForwardGroup(presenter.getSessions(), webViewJsBeans);
            }
        } else {
            if (presenter.getSessions() == null || presenter.getSessions().size() <= 0) {
                ToastUtil.showToastMessage(getString(R.string.select_chat));
            } else {
                ArrayList<Session> sessions = presenter.getSessions();
                presenter.sendAppSharedMsg(getArguments(), sessions);
            }
        }
    }

    private void msgForWardImpl() {
        if (presenter.getSessions() == null || presenter.getSessions().size() <= 0) {
            ToastUtil.showToastMessage(getString(R.string.select_chat));
        } else {
            // The multi-message layout is inflated when oldMsgList is set, and the single-message
            // layout otherwise. The ids looked up below have to exist in both layouts.
            View view = LayoutInflater.from(getContext()).inflate(oldMsgList != null ? R.layout.muchmsgforward_dialog : R.layout.msgforward_dialog, null);
            WidthDensityTextView msgForwardTv = view.findViewById(R.id.tv_send);
            WidthDensityTextView msgContentTv = view.findViewById(R.id.tv_msg_content);
            if (oldMsgList != null) {
                msgForwardTv.setText("发送");
                final TextView msgCountTv = view.findViewById(R.id.tv_msg_count);
                // Example: 5 messages give a count line with 5. Only the first message is
                // previewed, so oldMsgList must hold at least one item, because get(0) is read.
                msgCountTv.setText("共" + oldMsgList.size() + "条消息");
                msgContentTv.setText(ChatListAdapter.msgDisplayContent(oldMsgList.get(0).getContent(), oldMsgList.get(0).getType(), null));
            } else {
                msgContentTv.setText(ChatListAdapter.msgDisplayContent(msgContent, msgType, null));
                // Single-message mode shows the target count on the send button, for example 3
                // sessions give "发送(3)".
                msgForwardTv.setText("发送" + "(" + presenter.getSessions().size() + ")");
            }
            InterceptorEventRecycleView recycleForward = view.findViewById(R.id.recycle_forward);
            // The chosen target sessions are shown in a grid five columns wide inside the dialog.
            recycleForward.setLayoutManager(new GridLayoutManager(getContext(), 5));
            recycleForward.setItemAnimator(null);
            recycleForward.setHasFixedSize(true);
            MsgForWardShowDialogAdapter msgForwardAdapter = new MsgForWardShowDialogAdapter();
            msgForwardAdapter.setChatDataList(presenter.getSessions());
            recycleForward.setAdapter(msgForwardAdapter);
            AlertDialog alertDialog = showDialog(view);
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            msgForwardTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the presenter call. Success and failure then
                    // arrive through batchForwardMsgSuccess/Failed and the forWardGroupMessage
                    // callbacks.
                    alertDialog.dismiss();
                    if (oldMsgList != null) {
                        presenter.batchForwardMsg(presenter.getSessions(), oldMsgList);
                    } else if (historyChatMsgBean != null) {
                        String msgJson = GsonUtil.toJsonStr(historyChatMsgBean);
                        presenter.forwardSingleMsg(presenter.getSessions(), msgType, msgJson, sessionId);
                    } else {
                        presenter.forwardSingleMsg(presenter.getSessions(), msgType, msgContent, sessionId);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //取消列表上残留的滑动事件
        checkNeedResetSwipeView();
    }

    private void checkNeedResetSwipeView() {
        // A cancel event is sent to the list so that swipe state left over from before the pause
        // does not stay on screen.
        ViewUtils.dispatchMotionEventCancel(recycleChatList);
    }

    @Override
    public void onShareSuccess(String msg) {
        // The calling app receives code 0 only when arguments exist. The broadcast always goes
        // out, with "" as the package when there are no arguments, or null when the key is
        // missing.
        Bundle bundle = getArguments();
        String packageName = "";
        if (bundle != null) {
            packageName = bundle.getString("packageName");
            ShareHelper.INSTANCE.response(getActivity(), packageName, 0);
        }
        ShareConstant.sendShareBroadcast(1, packageName);
        initDialog();

    }

    /**
     * Shows a non-cancelable dialog after a share, so the user has to choose one of its two
     * buttons.
     */
    private void initDialog() {
        String appName = "";
        String packageName = "";
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share_finish, null);
        AlertDialog dialog = showFillDialog(view);
        dialog.setCancelable(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            appName = bundle.getString("appName");
            packageName = bundle.getString("packageName");

        }

        WidthDensityTextView tvCancelShare = view.findViewById(R.id.tv_left);

        tvCancelShare.setTag(dialog);
        // Example: an appName of "X" gives "返回X". An empty or missing name falls back to the
        // generic label.
        tvCancelShare.setText("返回" + (TextUtils.isEmpty(appName) ? "原应用" : appName));
        String finalPackageName = packageName;
        tvCancelShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button reopens the caller by package when one was given, and otherwise
                // sends this task to the back. In both cases it then broadcasts "need_finish".
                if (!TextUtils.isEmpty(finalPackageName)) {
                    AppUtils.launchIntentForPackage(getActivity(), finalPackageName, null);
                } else {
                    getActivity().moveTaskToBack(true);
                }
                dialog.dismiss();
                ContextMessage.sendMsg("need_finish", null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        WidthDensityTextView tvRevoke = view.findViewById(R.id.tv_right);
        WidthDensityTextView comment = view.findViewById(R.id.dialog_content);
        tvRevoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The right button stays in this app and opens MainActivity.
                startActivity(new Intent(getActivity(), MainActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onShareFailed(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void batchForwardMsgSuccess() {
        // Success and failure both post ForwardMsgEvent and broadcast "need_finish", so the screen
        // closes either way. Failure also shows its message.
        EventBus.getDefault().post(new ForwardMsgEvent());
        ContextMessage.sendMsg("need_finish");
    }

    @Override
    public void batchForwardMsgFailed(String msg) {
        showToastMessage(msg);
        EventBus.getDefault().post(new ForwardMsgEvent());
        ContextMessage.sendMsg("need_finish");
    }

    @Override
    public void onRefresh() {
        // Refreshes the unread and shielded lists. initView disables the pull gesture, so this is
        // not triggered by pulling the list.
        presenter.refreshUnReadMsgList();
        presenter.refreshShieldsList();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class finishes destroying the fragment.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
