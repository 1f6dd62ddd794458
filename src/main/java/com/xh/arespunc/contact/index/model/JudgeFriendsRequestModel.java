/*
 * A process-wide cache that answers whether a friend request is pending between two users. It also
 * gathers the ids of everyone the current user has a pending request with or is already friends
 * with. Requests live in a static map keyed by combined id and are looked up with sourceId + "_" +
 * targetId, so stored ids must use that form. updateFriendsRequestData merges into the map or
 * replaces it. getFriendsRequestList derives the pending set from the map and the verified set
 * from friend contacts in the database, then returns both on the main thread. clean empties every
 * cache.
 */
package com.xh.arespunc.contact.index.model;

import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.IClean;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.Contact;
import com.xh.common.db.FriendsRequest;
import com.xh.common.http.DataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class JudgeFriendsRequestModel implements IClean {
    private static JudgeFriendsRequestModel INSTANCE;
    private static HashMap<String, FriendsRequest> friendsRequestHashMap = new HashMap<>();
    private static Set<String> pendingList = new HashSet<>();
    private static Set<String> verifiedList = new HashSet<>();
    private ContactDaoHelper contactDaoHelper = new ContactDaoHelper();

    private JudgeFriendsRequestModel() {
    }

    public static JudgeFriendsRequestModel getInstance() {
        if (INSTANCE == null) {
            synchronized (JudgeFriendsRequestModel.class) {
                if (INSTANCE == null) {
                    INSTANCE = new JudgeFriendsRequestModel();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Null or empty input returns before the whole-map clear, so an empty refresh never wipes the
     * cache. A request whose combined id is already present replaces the earlier entry.
     */
    public synchronized void updateFriendsRequestData(boolean isWhole, FriendsRequest ...list) {
        if (list == null || list.length == 0) return;
        if (isWhole) {
            friendsRequestHashMap.clear();
        }
        FriendsRequest [] temp = list;
        for (FriendsRequest item : temp) {
            friendsRequestHashMap.put(item.getCombinedId(), item);
        }
    }

    /**
     * The list form keeps the same rules: empty input changes nothing, and isWhole clears the map
     * before the new entries go in.
     */
    public synchronized void updateFriendsRequestData(List<FriendsRequest> list, boolean isWhole) {
        if (list == null || list.size() <= 0) {
            return;
        }
        Iterator<FriendsRequest> iterator = list.iterator();
        if (isWhole) {
            friendsRequestHashMap.clear();
        }
        while (iterator.hasNext()) {
            FriendsRequest item = iterator.next();
            friendsRequestHashMap.put(item.getCombinedId(), item);
        }
    }

    /**
     * Returns a copy taken under the class lock, so callers can iterate while the async refresh
     * rewrites the set.
     */
    public static synchronized Set<String> getVerifiedList() {
        return new HashSet<>(verifiedList);
    }

    /**
     * Only whether an entry exists matters; its status is not checked here.
     */
    public boolean checkPending(String sourceId, String targetId) {
        FriendsRequest item = friendsRequestHashMap.get(sourceId + "_" +targetId);
        return item != null;
    }

    public void removeItem(String combindId) {
        friendsRequestHashMap.remove(combindId);
    }

    public FriendsRequest getRequest(String sourceId, String targetId) {
        return friendsRequestHashMap.get(sourceId + "_" +targetId);
    }

    public void getFriendsRequestList(DataCallback<List<String>> callback) {
        if (friendsRequestHashMap == null) {
            friendsRequestHashMap = new HashMap<>();
        }

        // The map is read under the instance lock that updateFriendsRequestData writes it under.
        synchronized (this) {
            synchronized (JudgeFriendsRequestModel.class) {
                Iterator<FriendsRequest> iterator = friendsRequestHashMap.values().iterator();
                pendingList.clear();
                while (iterator.hasNext()) {
                    FriendsRequest request = iterator.next();
                    // Requests with a null status are skipped, and only status 0 counts as
                    // pending.
                    if (request.getStatus() == null) continue;
                    if (request.getStatus() == 0) {
                        // The stored id is whichever side is not the current user. With current
                        // user 7, both a request 7→12 and a request 12→7 add "12".
                        String id = String.valueOf(UserInfo.getUserId().equals(String.valueOf(request.getSourceId())) ? request.getTargetId() : request.getSourceId());
                        pendingList.add(id);
                    }
                }
            }
        }
        // verifiedList is filled on another thread under the class lock; getVerifiedList hands out
        // a copy to callers.
        AppExecutors.ExecutorAsync.execute(()->{
            // Friend contacts are read from the database off the calling thread.
            List<Contact> contactList = contactDaoHelper.loadFriendContactList(-1);
            List<String> ret;
            synchronized (JudgeFriendsRequestModel.class) {
                verifiedList.clear();
                for (int i = 0; i < contactList.size(); i++) {
                    Contact contact = contactList.get(i);
                    verifiedList.add(contact.getId());
                }
                // Pending ids come first, then friend ids. The two sets are joined without
                // merging, so an id in both appears twice.
                ret = new ArrayList<>(pendingList);
                ret.addAll(verifiedList);
            }

            AppExecutors.mMainThread.execute(()->{
                callback.onSuccess(ret);
            });
        });
    }

    /**
     * The helper is recreated if it is missing, and the answer comes straight from the database
     * rather than from the cached sets.
     */
    public boolean isFriend(String id) {
        if (contactDaoHelper == null) {
            contactDaoHelper = new ContactDaoHelper();
        }
        return contactDaoHelper.isFriend(id);
    }


    @Override
    public void clean() {
        // The id sets are cleared under the same class lock their writers use.
        friendsRequestHashMap.clear();
        synchronized (JudgeFriendsRequestModel.class) {
            pendingList.clear();
            verifiedList.clear();
        }
    }
}
