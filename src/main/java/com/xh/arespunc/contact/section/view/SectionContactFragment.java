/*
 * Shows the sectioned contact list. On resume it picks the group types to load from the user's
 * role and the fragment arguments, asks the presenter to load them, and fills
 * SectionContactListAdapter with the result. The adapter also serves as the IContactIndexCall
 * handed to the parent page, and after each load students refresh their friend requests. EventBus
 * events and ContextMessage messages trigger reloads, shield status and talk permission updates,
 * and pending request count changes in place.
 */
package com.xh.arespunc.contact.section.view;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.arespunc.bean.event.FriendsRequestPendingCnt;
import com.xh.arespunc.bean.event.RefreshChatControlViewEvent;
import com.xh.arespunc.contact.BaseContactFragment;
import com.xh.arespunc.contact.interfaces.IContactFragment;
import com.xh.arespunc.contact.interfaces.IContactIndexCall;
import com.xh.arespunc.contact.interfaces.IContactListFragment;
import com.xh.arespunc.contact.section.model.SectionContactListAdapter;
import com.xh.arespunc.contact.section.presenter.SectionContactPresenter;
import com.xh.arespunc.launcher.entity.AssociatedParent;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.utils.PermissionUtil;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.FriendsRequest;
import com.xh.common.db.FriendsRequestPending;
import com.xh.common.db.GroupContact;
import com.xh.common.util.ContextMessage;
import com.xh.common.widget.MenuDialog;
import com.xh.common.widget.ObserveScrollStateRecyclerView;
import com.xh.common.widget.ProcessView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SectionContactFragment extends BaseContactFragment<ISectionContactView,SectionContactPresenter> implements ISectionContactView, IContactFragment {

    public static String TAG = "SectionContactFragment";

    /**
     * True when the FROM_PAGE argument is FROM_PAGE_MAIN. It widens the student group types and
     * turns on the friend request fetch.
     */
    private boolean fromMain;

    ProcessView progressBar;

    RecyclerView recycleContactList;

    /**
     * These group type values go to the presenter in type arrays. Type 9 is also matched in its
     * string form in onRefreshChatControlView.
     */
    final int SCHOOL_GROUP  = 0;

    public static final int TEACHER_GROUP_TYPE = 4;

    public static final int TYPE_GROUP_FAMILY = 9;

    public static final int TYPE_GROUP_PAIR_RESEARCH = 12;


    /**
     * The adapter is created with the fragment, so obtainCall returns the same adapter before and
     * after the view exists.
     */
    SectionContactListAdapter contactListAdapter = new SectionContactListAdapter();

    /**
     * Set only when the parent fragment implements IContactListFragment. It stays null otherwise,
     * and onResume then skips reloads once data has been loaded.
     */
    IContactListFragment iContactListFragment;

    @Override
    protected void initView() {
        // Requires arguments to be present. A missing FROM_PAGE leaves fromMain false.
        fromMain = "FROM_PAGE_MAIN".equals(getArguments().getString("FROM_PAGE"));
    }

    @Override
    public SectionContactPresenter initPresenter() {
        return new SectionContactPresenter(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView. Without it, neither @Subscribe method
        // receives events.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recycleContactList.setLayoutManager(layoutManager);
        // Item animations are off, so in-place notifyItemChanged updates of counts redraw without
        // animation.
        recycleContactList.setItemAnimator(null);
        recycleContactList.setAdapter(contactListAdapter);

        recycleContactList.addOnScrollListener(new ObserveScrollStateRecyclerView.OnScrollListener());

        // The parent is looked up once the view exists. Its menu type decides later reloads in
        // onResume.
        Fragment useFragment = getParentFragment();
        if (useFragment instanceof  IContactListFragment){
            iContactListFragment = (IContactListFragment) useFragment;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // 已加载过数据时，只有父页面处于默认菜单状态才重新刷新
        if( isLoadedData() ){
            // A missing parent interface counts as a non-default menu, so a loaded list is kept.
            if( iContactListFragment == null || iContactListFragment.getCurrentMenuType() != -1 ){
                return;
            }
        }

        // Readiness is announced before the load starts.
        ContextMessage.sendMsg(IContactIndexCall.ICONTACT_FRAGMENT_READY,hashCode());
        checkRefresh();
        // Marked as loaded before any result arrives, so the next resume already applies the menu
        // type check.
        setLoadedData(true);
    }


    @Override
    protected int layoutId() {
        return R.layout.fragment_section_contact;
    }

    @Override
    protected void getBundleData() {
    }

    // 检查刷新
    private void checkRefresh(){
        // With a noRefresh argument the progress view is hidden and nothing loads. Missing
        // arguments count as a refresh.
        if( getArguments() != null ? getArguments().getBoolean("noRefresh") : false ){
            progressBar.setVisibility(View.GONE);
            return;
        }
        onRefreshData();

    }



    @Subscribe(threadMode  = ThreadMode.MAIN)
    public void onRefreshChatControl(RefreshChatControlViewEvent msg) {
        // Runs alongside onRefreshChatControlView for the same event type, so each such event both
        // reloads and patches the current list.
        Log.d("xhhyj", "刷新数据 onRefreshChatControl");
        onRefreshData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean destroyed() {
        // Delegates to the base class's view-destroyed flag.
        return isViewDestroyed();
    }

    @Override
    public void onCreateCustomGroup(List<BaseContact> baseContacts) {
        // 什么也不做

    }

    @Override
    public IContactIndexCall obtainCall() {
        // Returns the adapter itself, so list, search and selection calls from the parent act
        // directly on what this fragment displays.
        return contactListAdapter;
    }

    @Override
    public void onCustomGroupAlertShow(TextView alertView) {
        // 什么也不做
    }

    @Override
    public void onRefreshData() {
        // Without a presenter the refresh is dropped.
        if( presenter == null ){
            return;
        }
        int[] type;
        if( RoleManager.isStudent() ) {  // 如果是学生
            boolean msgForWard = getArguments().getBoolean("msgForWard", false);  // 是否转发
            String msgType = getArguments().getString("msgType", "");     // 消息类型
            // Students from the main page, or forwarding a text message, load family and teacher
            // groups, giving {9, 4}.
            if( fromMain || (msgForWard && (msgType.equals("SINGLE_TEXT")||msgType.equals("GROUP_TEXT"))) ){
                type = new int[]{TYPE_GROUP_FAMILY, TEACHER_GROUP_TYPE};
            }else {
                // Otherwise the constantType argument picks the groups: teacher adds 4, then
                // parents adds 9, whatever the list order, so [parents, teacher] gives {4, 9}. A
                // list with neither gives an empty array, and a missing or empty list gives {4}.
                ArrayList<String> stringArrayList = getArguments().getStringArrayList("constantType");

                if (stringArrayList != null && stringArrayList.size() > 0) {
                    List<Integer> typeList = new ArrayList<>();


                    if (stringArrayList.contains("teacher")) {
                        typeList.add(TEACHER_GROUP_TYPE);
                    }

                    if (stringArrayList.contains("parents")) {
                        typeList.add(TYPE_GROUP_FAMILY);
                    }


                    int[] typeArr = new int[typeList.size()];
                    for (int i = 0; i < typeList.size(); i++) {
                        typeArr[i] = typeList.get(i);
                    }
                    type = typeArr;
                } else {
                    type = new int[]{TEACHER_GROUP_TYPE};
                }

            }
            // Forwarding an image replaces the choice with the groups whose camera permission is
            // held and loads them through the no-friends variant. For example, only
            // CHAT_CAMERA_FAMILY gives {9}. With neither permission, the earlier array loads
            // through the normal call.
            if( msgForWard && (msgType.equals("SINGLE_IMAGE")||msgType.equals("GROUP_IMAGE")) ){
                // 按老师、家长的照相权限筛选
                boolean teacherCamera = PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_CAMERA");
                boolean familyCamera = PermissionUtil.INSTANCE.isHasPermissionNew("CHAT_CAMERA_FAMILY");
                List<Integer> cameraTypeList = new ArrayList<>();
                if (teacherCamera == true) {
                    cameraTypeList.add(TEACHER_GROUP_TYPE);
                }
                if (familyCamera == true) {
                    cameraTypeList.add(TYPE_GROUP_FAMILY);
                }
                if( cameraTypeList.size() > 0){
                    int[] cameraTypeArr = new int[cameraTypeList.size()];
                    for (int i = 0; i < cameraTypeList.size(); i++) {
                        cameraTypeArr[i] = cameraTypeList.get(i);
                    }
                    type = cameraTypeArr;
                    presenter.getContactTreeListStuNofriends(type);
                    return;
                }
            }
        }else{
            // Non-students load school, teacher and pair research groups, {0, 4, 12}, and the
            // arguments are ignored.
            type = new int[]{SCHOOL_GROUP, TEACHER_GROUP_TYPE, TYPE_GROUP_PAIR_RESEARCH};
        }

        presenter .getContactTreeList(type);
    }

    @Override
    public void onContactListBack(List<BaseContact> baseContactList) {
        // Called on the main thread, posted there by the presenter. The adapter receives fromMain
        // along with the list, then redraws fully.
        progressBar.setVisibility(View.GONE);
        contactListAdapter.setContactList(baseContactList,fromMain);
        contactListAdapter.notifyDataSetChanged();
        extend();
    }

    /**
     * Only students trigger the friend request and contact data refresh after a load.
     */
    private void extend(){
        if( RoleManager.isStudent() ){
            presenter .refreshFriendsReq(fromMain);
        }

    }



    @Override
    public List<MenuDialog.MenuInfo> onMenuShow() {
        // The presenter builds the menu items according to the student role.
        return ((SectionContactPresenter) presenter).initPopMenuItems();
    }


    @Override
    public void onMsgEvent(String msg,Object t) {
        super.onMsgEvent(msg,t);
     switch (msg){//通讯录刷新，新的朋友申请，屏蔽状态的更新
         case "contactListRefresh"://通讯录刷新
             onRefreshData();
             break;
         case "actionContactShieldsUpdate"://屏蔽状态通知
             // The payload is cast unchecked to List and handed to the adapter.
             contactListAdapter.refreshSessionShieldStatus((List)t);

             break;
         case "newMakeFriendRequest"://新的朋友申请消息
             // Non-students return at once, which also ends onMsgEvent, since nothing follows the
             // switch.
             if( RoleManager.isStudent() != true ) {
                 return;
             }
             FriendsRequest request = (FriendsRequest) t;
             // Only a request aimed at the current user with status 0 counts. A null status is
             // skipped rather than unboxed.
             if (UserInfo.getUserId().equals(String.valueOf(request.getTargetId())) && request.getStatus()!=null && request.getStatus() == 0) {
                 // 有新的请求给我
                 EventBus.getDefault().post(new FriendsRequestPendingCnt(1));
                 List<BaseContact> contactList = contactListAdapter.getContactList();//新的朋友数量显示
                 // Only the first FriendsRequestPending entry is incremented, and only that row
                 // redraws. If the list has none, only the EventBus post takes effect.
                 for (int i = 0; i < contactList.size(); i++) {
                     BaseContact baseContact = contactList.get(i);
                     if( baseContact instanceof FriendsRequestPending){
                         FriendsRequestPending pending = (FriendsRequestPending) baseContact;
                         pending.setCount(pending .getCount()+1);
                         contactListAdapter.notifyItemChanged(i);
                         break;
                     }
                 }
             }
            break;

     }
    }

    @Override
    public void onMsgEvent(String event) {
        super.onMsgEvent(event);
        switch (event){
            case "restContactListSelect":// 重置多选状态
                // Clears the adapter's multi-select state. Other events are left to the base
                // class.
                contactListAdapter.resetChooseStatus();
                break;
        }

    }

    @Subscribe(threadMode  = ThreadMode.MAIN)
    public void onRefreshChatControlView(RefreshChatControlViewEvent event) {
        // Patches talk permissions in the current list without reloading. A relation in family
        // group type 9 takes enableTalk from the associated parent whose id, as a string, equals
        // its contact id.
        List<BaseContact> contactList = contactListAdapter.getContactList();
        if( contactList == null || contactList.size() == 0 || event.getAssociatedParents().size() == 0 ){
            return;
        }
        boolean changed = false;
        for (int i = 0; i < contactList.size(); i++) {
            BaseContact baseContact = contactList.get(i);
            if( baseContact instanceof GroupContact ){
                GroupContact groupContact = (GroupContact) baseContact;
                // 收起状态的家长分组：更新其子项后结束遍历
                if( "9".equals(groupContact.getType()) && !groupContact.getChildrenExpand() ){
                    List<ChildGroupRelation> relationList = groupContact.getChildGroupRelationList();
                    if( relationList != null ){
                        for (ChildGroupRelation relation : relationList) {
                            for (AssociatedParent parent : event.getAssociatedParents()) {
                                // Each relation takes only its first matching parent.
                                if( relation.getContactId().equals(String.valueOf(parent.getId())) ){
                                    relation.setEnableTalk(parent.getEnableTalk());
                                    changed = true;
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
            }else if( baseContact instanceof ChildGroupRelation ){
                ChildGroupRelation relation = (ChildGroupRelation) baseContact;
                if( Integer.parseInt("9") == relation.getGroupType() ){
                    for (AssociatedParent parent : event.getAssociatedParents()) {
                        if( relation.getContactId().equals(String.valueOf(parent.getId())) ){
                            relation.setEnableTalk(parent.getEnableTalk());
                            changed = true;
                            break;
                        }
                    }
                }
            }
        }
        // A full redraw happens only when at least one relation matched.
        if( changed ){
            contactListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyFriendRequest(int request) {
        // Forwards the pending request count computed by the presenter to the adapter.
        if( contactListAdapter != null ){
            contactListAdapter.notifyFriendRequest(request);
        }
    }

}
