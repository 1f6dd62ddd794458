/*
 * Mediates between the section contact fragment and its models. Load requests for group-type
 * arrays go to a SectionContactModel built with this presenter. Results return through
 * onContactListBack, which moves to the main thread before reaching the view. The presenter also
 * builds a role-dependent popup menu. For students it refreshes pending friend requests and
 * contact data, reporting through the view, EventBus and ContextMessage messages.
 */
package com.xh.arespunc.contact.section.presenter;

import com.xh.arespunc.R;
import com.xh.arespunc.bean.FriendRequestListResBean;
import com.xh.arespunc.bean.event.FriendsRequestPendingCnt;
import com.xh.arespunc.contact.index.model.FriendsRequestModel;
import com.xh.arespunc.contact.section.model.ISectionContactModel;
import com.xh.arespunc.contact.section.model.SectionContactModel;
import com.xh.arespunc.contact.section.view.ISectionContactView;
import com.xh.arespunc.entity.FriendsRequestDaoHelper;
import com.xh.arespunc.entity.VersionConfigHelper;
import com.xh.arespunc.launcher.model.ILauncherModel;
import com.xh.arespunc.launcher.model.LauncherModel;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.db.BaseContact;
import com.xh.common.http.DataCallback;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.MenuDialog;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SectionContactPresenter extends XhBasePresenter<ISectionContactView> implements ISectionContactPresenter {

    private LauncherModel launcherModel;
    FriendsRequestModel friendsRequestModel;
    VersionConfigHelper versionConfigHelper;
    FriendsRequestDaoHelper friendsRequestDaoHelper;

    ISectionContactModel sectionContactModel;


    /**
     * All helpers are created eagerly. The view is stored before the model is built, and the model
     * keeps a reference back to this presenter so its results reach onContactListBack.
     */
    public SectionContactPresenter(ISectionContactView mView) {
        launcherModel = new LauncherModel();
        friendsRequestModel = new FriendsRequestModel();
        versionConfigHelper = new VersionConfigHelper();
        friendsRequestDaoHelper = new FriendsRequestDaoHelper();
        this.mView = mView;
        sectionContactModel = new SectionContactModel(this);
    }


    @Override
    public void getContactTreeList(int[] type) {
        sectionContactModel.getContactTreeList(type);
    }

    @Override
    public void getContactTreeListStuNofriends(int[] type) {
        sectionContactModel.getContactTreeListStuNofriends(type);
    }

    @Override
    public void onContactListBack(List<BaseContact> baseContactList) {
        // Results may arrive off the main thread, so delivery is posted to it. mView is checked
        // inside the posted block because it may be cleared by the time the block runs.
        ViewUtils.runOnMain(() -> {
            if( mView == null ){
                return;
            }
            mView.onContactListBack(baseContactList);
        });
    }

    @Override
    public List<MenuDialog.MenuInfo> initPopMenuItems() {
        // Students get only the update entry. Other roles get update, add friend and create group
        // chat, in that order.
        List<MenuDialog.MenuInfo> menuList = new ArrayList<>();
        MenuDialog.MenuInfo manualUpdate = new MenuDialog.MenuInfo("更新通讯录", R.drawable.chat_add_list_icon, 4);
        if (RoleManager.isStudent() == true){
            menuList.add(manualUpdate);

        }else{
            MenuDialog.MenuInfo addFriends = new MenuDialog.MenuInfo("添加私友", R.drawable.chat_plus_add_icon, 1);
            MenuDialog.MenuInfo createChatsGroup = new MenuDialog.MenuInfo("创建群聊", R.drawable.chat_plus_chats_icon, 2);
            menuList.add(manualUpdate);
            menuList.add(addFriends);
            menuList.add(createChatsGroup);

        }

        return menuList;
    }

    @Override
    public void deleteGroup(String id) {

    }

    @Override
    public void deleteGroupSuccess() {

    }

    @Override
    public void deleteGroupFailed(String msg) {

    }


    /**
     * The fragment calls this for students after each list load. With fromMain it fetches friend
     * requests, then counts stored requests with status 0 on the DB executor and reports the count
     * on the main thread; a null list counts as 0. The contact data update below runs whether or
     * not fromMain is set.
     */
    public void refreshFriendsReq(boolean fromMain){
        if( mView == null ){
            return;
        }
        if( fromMain ){
            friendsRequestModel.getFriendsRequest(new DataCallback<FriendRequestListResBean>() {
                @Override
                public void onSuccess(FriendRequestListResBean data) {
                    AppExecutors.ExecutorDB.execute( () -> {
                        List<?> list;
                        list = friendsRequestDaoHelper.getNotDeletedRequestListByStatus(0);
                        AppExecutors.mMainThread.execute( () -> {
                            int count;
                            if (list == null) {
                                count = 0;
                            }else{
                                count = list.size();
                            }
                            // The view is checked again because the database read is asynchronous
                            // and mView may have been cleared meanwhile.
                            if( mView != null ) {
                                mView.notifyFriendRequest(count);
                            }
                            //通知刷新朋友申请数量
                            EventBus.getDefault().post(new FriendsRequestPendingCnt(count));
                        });
                    });

                }
            });
        }

            // Only a changed result sends the contact list refresh message. The wait indicator
            // hide message is sent on success and on failure alike.
            launcherModel.updateContactData(new ILauncherModel.UpdateDataCallBack() {
                @Override
                public void updateSuccess(boolean result) {
                    LogUtils.d("updateContactData", "isChanged = "+result);
                    if( result == true ) {
                        ContextMessage.sendMsg("refreshContactList");
                    }
                    ContextMessage.sendMsg("MSG_HIDE_WAIT_MOMENT");
                }
                @Override
                public void updateFailed(int i, String s) {
                    ContextMessage.sendMsg("MSG_HIDE_WAIT_MOMENT");
                }
            },false);
    }
}
