/*
 * Wraps the group-shield network calls of NetworkReqCompact for one group id. The calls cover
 * reading the shield info, setting explicit add and remove user lists, deriving those lists from a
 * before/after member selection, and switching whole-group or automatic shielding. Results reach
 * the caller only through the DataCallback it passes in.
 */
package com.xh.arespunc.chat.model;

import com.xh.arespunc.bean.ChatGroupMemberBean;
import com.xh.arespunc.bean.GroupShieldInfo;
import com.xh.arespunc.bean.GroupShieldReqBean;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * 群屏蔽的model
 */
public class GroupShieldModel {
    /**
     * 获取群屏蔽
     */
    public void getGroupForbiddenInfo(String groupId, final DataCallback<GroupShieldInfo> dataCallback) {
        NetworkReqCompact.INSTANCE.getGroupForbiddenInfo(groupId, new DataCallback<GroupShieldInfo>() {
            @Override
            public void onSuccess(GroupShieldInfo bean) {
                dataCallback.onSuccess(bean);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // The base onError runs before the error is forwarded to the caller's callback.
                super.onError(errorCode, errorMsg);
                dataCallback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * 更新群屏蔽
     */
    public void updateGroupShieldDirectly(String groupId, List<Integer> adds, List<Integer> removes, DataCallback<Unit> dataCallback) {
        final GroupShieldReqBean reqBean = new GroupShieldReqBean();
        // A null list is left unset on the request bean rather than sent as empty.
        if (adds != null) {
            reqBean.setAdds(adds);
        }

        if (removes != null) {
            reqBean.setRemoves(removes);
        }
        NetworkReqCompact.INSTANCE.updateGroupForbiddenInfo(groupId, reqBean, dataCallback);
    }

    /**
     * 更新群屏蔽
     */
    public void updateGroupShield(String groupId, List<ChatGroupMemberBean> memberList, List<ChatGroupMemberBean> allDataList,
                                  DataCallback<Unit> dataCallback) {
        final GroupShieldReqBean reqBean = new GroupShieldReqBean();

        // Null or empty inputs give empty id lists, so nothing is added or removed on that side.
        List<Integer> allData = new ArrayList<>();
        if (allDataList != null && allDataList.size() > 0) {
            for (int i = 0; i < allDataList.size(); i++) {
                allData.add(allDataList.get(i).getUserId());
            }
        }

        List<Integer> memberData = new ArrayList<>();
        if (memberList != null && memberList.size() > 0) {
            for (int i = 0; i < memberList.size(); i++) {
                memberData.add(memberList.get(i).getUserId());
            }
        }

        // Builds beRemove as a same-size list of nulls, because Collections.copy needs a
        // destination at least as long as its source. The ids from allData then overwrite those
        // nulls.
        Integer[] removes = new Integer[allData.size()];
        List<Integer> beRemove = new ArrayList<>(Arrays.asList(removes));
        Collections.copy(beRemove, allData);
        // Removes is the set of previously shielded ids that are no longer selected. Adds is the
        // set of selected ids that were not previously shielded. For example, all [1,2,3] and
        // members [2,3,4] give removes [1] and adds [4].
        beRemove.removeAll(memberData);

        memberData.removeAll(allData);

        reqBean.setAdds(memberData);
        reqBean.setRemoves(beRemove);

        NetworkReqCompact.INSTANCE.updateGroupForbiddenInfo(groupId, reqBean, dataCallback);
    }

    /**
     * 切换群全员屏蔽
     */
    public void toggleGroupAllShield(String groupId, boolean isOpen, DataCallback<Unit> dataCallback) {
        NetworkReqCompact.INSTANCE.toggleGroupAllShield(groupId, isOpen, dataCallback);
    }

    /**
     * 设置群自动屏蔽
     */
    public void groupAutoShiled(String groupId, boolean isOpen, DataCallback<Unit> dataCallback) {
        NetworkReqCompact.INSTANCE.groupAutoShiled(groupId, isOpen, dataCallback);
    }
}
