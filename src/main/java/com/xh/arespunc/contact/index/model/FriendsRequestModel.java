/*
 * Fetches, creates and marks read friend requests over the network, and keeps a local copy in
 * step. Fetching sends the server time stored under the "FriendsRequest" version key as lastTime.
 * The newer server time and the returned requests are then saved on the database executor. After
 * that save, the caller is answered on the main thread and the in-memory cache in
 * JudgeFriendsRequestModel is rebuilt from the database. Errors from every request are passed
 * unchanged to the caller's callback.
 */
package com.xh.arespunc.contact.index.model;

import com.xh.arespunc.bean.FriendRequestListResBean;
import com.xh.arespunc.entity.FriendsRequestDaoHelper;
import com.xh.arespunc.entity.VersionConfigHelper;
import com.xh.arespunc.requestbean.AddFriendsReqBean;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.FriendsRequest;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsRequestModel implements IFriendsRequestModel {
    VersionConfigHelper versionConfigHelper = new VersionConfigHelper();
    FriendsRequestDaoHelper friendsRequestDaoHelper = new FriendsRequestDaoHelper();

    @Override
    public void getFriendsRequest(DataCallback<FriendRequestListResBean> dataCallback) {
        long version = versionConfigHelper.getVersion("FriendsRequest");
        Map<String, String> map = new HashMap<>();
        map.put("lastTime", String.valueOf(version));
        map.put("userId", UserInfo.getUserId());
        map.put("isAll", String.valueOf(true));
        NetworkReqCompact.INSTANCE.getFriendsRequest(map, new DataCallback<FriendRequestListResBean>() {
            @Override
            public void onSuccess(FriendRequestListResBean bean) {
                // The insert, the main-thread callback and the cache refresh are queued in this
                // order from one database-executor task, so the callback and the refresh both
                // start after the rows are written.
                AppExecutors.ExecutorDB.execute(()->{
                    // If the reply's current time equals the stored version, nothing is saved.
                    // Otherwise the version moves forward even when the request list is empty, for
                    // example from stored 100 to 150.
                    if (bean != null && version != bean.getCurrentTime()) {
                        versionConfigHelper.updateVersion("FriendsRequest", bean.getCurrentTime());
                        List<FriendsRequest> friendsRequestList = bean.getRequests();
                        if (friendsRequestList != null && friendsRequestList.size() > 0) {
                            for (FriendsRequest item : friendsRequestList) {
                                // Each request converts its joined-info fields with its own
                                // methods before it is stored.
                                item.sourceJoinedInfoConvertStr();
                                item.targetJoinedInfoConvertStr();
                            }
                        }
                        friendsRequestDaoHelper.insert(friendsRequestList);
                    }
                    AppExecutors.mMainThread.execute(()->{
                        dataCallback.onSuccess(bean);
                    });

                    AppExecutors.ExecutorAsync.execute(()->{

                        // Rebuilds the shared map from the database's valid pending requests,
                        // clearing it first. An empty result leaves the map untouched, because
                        // updateFriendsRequestData returns before clearing on empty input.
                        List<FriendsRequest> data = friendsRequestDaoHelper.getValidPendingRequestList();
                        JudgeFriendsRequestModel.getInstance().updateFriendsRequestData(data, true);
                    });
                });
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                dataCallback.onError(errCode, errMsg);
            }
        });
    }

    @Override
    public void addFriendsRequest(AddFriendsReqBean reqBean, DataCallback<List<FriendsRequest>> dataCallback) {
        NetworkReqCompact.INSTANCE.postFriendsRequest(reqBean, new DataCallback<List<FriendsRequest>>() {
            @Override
            public void onSuccess(List<FriendsRequest> list) {
                // Combined ids are set on each returned request before the list reaches the caller
                // or the database.
                if (list != null && list.size() > 0) {
                    for (FriendsRequest item : list) {
                        item.initCombinedId();
                    }
                }
                // The caller is answered on the network callback's thread before the rows are
                // stored; the insert runs later on the database executor.
                dataCallback.onSuccess(list);
                AppExecutors.ExecutorDB.execute(()->{
                    friendsRequestDaoHelper.insert(list);
                });

            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                dataCallback.onError(errCode, errMsg);
            }
        });
    }

    /**
     * Only the server is told. No local rows or cached requests change here.
     */
    @Override
    public void friendsRequestRead(List<String> requestIds, DataCallback<String> dataCallback) {
        Map<String, List<String>> map = new HashMap<>();
        map.put("requestIds", requestIds);
        NetworkReqCompact.INSTANCE.friendsRequestRead(map, new DataCallback<String>() {
            @Override
            public void onSuccess(String s) {
                dataCallback.onSuccess(s);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                dataCallback.onError(errCode, errMsg);
            }
        });
    }
}
