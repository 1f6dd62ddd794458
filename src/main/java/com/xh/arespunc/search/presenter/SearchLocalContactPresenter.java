/*
 * Searches local contacts and session groups off the main thread and hands the results to an
 * attached ISearchBaseView. Each asynchronous search follows the same sequence: return if no view
 * is attached, show a loading message, run the query on AppExecutors.ExecutorDB, then post back to
 * AppExecutors.mMainThread, where the view is checked again because it may have detached during
 * the query. Results go out through showData, an empty result through showEmptyData, and an
 * exception through showMsg, with loading hidden in every branch. The mixed search builds a list
 * of typed wrappers, one per non-empty section, and searchContact chooses its group codes from the
 * current role.
 */
package com.xh.arespunc.search.presenter;

import com.xh.arespunc.contact.group.db.SessionGroup;
import com.xh.arespunc.contact.group.db.SessionGroupHelper;
import com.xh.arespunc.launcher.model.AssociatedParentRepository;
import com.xh.arespunc.search.model.SearchContentModel;
import com.xh.arespunc.search.view.ISearchBaseView;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.db.SearchLocalContactBean;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchLocalContactPresenter<V extends ISearchBaseView> extends XhBasePresenter<V> implements ISearchLocalContactPresenter {

    public static final int QUERY_LIMIT = 4;
    /**
     * This limit is passed to the model for the friend section of the mixed search and for the
     * two-argument group search; the mixed search's typed queries pass the same -1 as a literal.
     */
    public static final int QUERY_ALL = -1;

    /**
     * Adds nothing for a null or empty list, so no empty section reaches the view. Otherwise it
     * wraps the list under the given type and copies the wrapper's contact type back onto each
     * bean, so every bean carries the same type as its section. result is a raw List because it
     * mixes these wrappers with session group wrappers.
     */
    private void addContactListToWrapper(List result, List<SearchLocalContactBean> contactList, String type) {
        if(null != contactList && contactList.size() > 0){
            SearchLocalContactBean.Wrapper wrapper = new SearchLocalContactBean.Wrapper(contactList, type);
            for(SearchLocalContactBean bean : contactList){
                bean.setContactType(wrapper.getContactType());
            }
            result.add(wrapper);
        }
    }

    /**
     * Follows the same empty-list rule as above; the session groups are wrapped with the type, but
     * the items themselves are not stamped.
     */
    private void addSessionGroupListToWrapper(List result,List<SessionGroup> sessionGroupList,String contactType){
        if(null != sessionGroupList && sessionGroupList.size() > 0) {
            SessionGroup.Wrapper sessionGroupsWrapper = new SessionGroup.Wrapper(sessionGroupList, contactType);
            result.add(sessionGroupsWrapper);
        }
    }
    /**
     * ============================== Model ==================================================
     */
    SearchContentModel searchContentModel = new SearchContentModel();
    /**
     * Obtained from SessionGroupHelper's companion accessor rather than constructed here, unlike
     * the contact model above.
     */
    SessionGroupHelper sessionGroupHelper = SessionGroupHelper.Companion.getSInstance();

    /**
     * 1.亲人号,0
     * 2.朋友建群入群,3
     * 3.学生的家长,9
     * 4.老师的家长,1
     * 5.老师的课程服务号,1
     * */
    @Override
    public void searchContactByMixedGroup(String group, String keyWard, int limit) {
        if(mView == null)
            return;

        mView.showLoading("\u641c\u7d22\u4e2d");

        // Every database query below runs on the DB executor; the view is touched only inside the
        // mMainThread posts.
        AppExecutors.ExecutorDB.execute(() -> {
            try {
                List result = new ArrayList();
                // group is tested with String.contains, a substring check rather than a split on
                // commas, so a code also matches inside a longer one, such as "0" inside "20".
                // When "3" is present, session groups matched by name are added first, under
                // section type "20".
                if (group.contains("3"))
                    addSessionGroupListToWrapper(result,sessionGroupHelper.loadDataByName(keyWard),"20");

                // The role decides which model type lists feed each section: teachers query "0,12"
                // for section "0" and "1,5" for section "1", while other roles query "4" for
                // section "0" and "9" for section "9".
                if (RoleManager.isTeacher()) {
                    if (group.contains("0")) {
                        List<SearchLocalContactBean> parentBean = searchContentModel.searchLocalContactBeanListInType(keyWard, "0,12", -1);
                        addContactListToWrapper(result,parentBean,"0");
                    }
                    if (group.contains("1")) {
                        List<SearchLocalContactBean> courseBean = searchContentModel.searchLocalContactBeanListInType(keyWard, "1,5", -1);
                        addContactListToWrapper(result,courseBean,"1");
                    }
                }else {
                    if (group.contains("0")) {
                        List<SearchLocalContactBean> parentBean = searchContentModel.searchLocalContactBeanListInType(keyWard, "4", -1);
                        addContactListToWrapper(result,parentBean,"0");
                    }
                    if (group.contains("9")) {
                        List<SearchLocalContactBean> friendsBean = searchContentModel.searchLocalContactBeanListInType(keyWard, "9", -1);
                        if (friendsBean != null) {
                            Iterator<SearchLocalContactBean> it = friendsBean.iterator();
                            while (it.hasNext()) {
                                SearchLocalContactBean c = it.next();
                                // A "9" bean is kept only if judgeEnableFromServerOnly allows its
                                // contact id. The id must parse as a long, otherwise
                                // NumberFormatException lands in the catch below and the whole
                                // search reports an error.
                                if (!AssociatedParentRepository.Companion.getInstance().judgeEnableFromServerOnly(Long.parseLong(c.getContactId()))) {
                                    it.remove();
                                }
                            }
                        }
                        addContactListToWrapper(result,friendsBean,"9");
                    }
                }

                // Friend matches come last, queried with QUERY_ALL, under section type "3".
                if (group.contains("3")) {
                    List<SearchLocalContactBean> friends = searchContentModel.searchLocalContactByFriend(keyWard, QUERY_ALL);
                    addContactListToWrapper(result,friends,"3");
                }

                // result holds one wrapper per non-empty section, so size 0 means every section
                // was empty or skipped. For example, with no session groups and only friend
                // matches, the view gets a one-element list.
                AppExecutors.mMainThread.execute(() -> {
                    if(mView != null){
                        if(result.size() == 0)
                            mView.showEmptyData("");
                        else
                            mView.showData(result);
                        mView.hideLoading();
                    }
                });

            }catch (Exception e) {
                e.printStackTrace();
                // Any failure, whether thrown by the model or by parsing an id, replaces the
                // partial results with an error message; nothing collected so far is shown.
                AppExecutors.mMainThread.execute(() -> {
                    if (mView != null) {
                        mView.showMsg("\u67e5\u8be2\u51fa\u9519");
                        mView.hideLoading();
                    }
                });
            }

        });
    }

    @Override
    public void searchContactByFriend(String keyWard, int limit) {
        if(mView == null)
            return;

        mView.showLoading("\u641c\u7d22\u4e2d");

        AppExecutors.ExecutorDB.execute(() -> {
            try {
                // Unlike the mixed search, this passes the caller's limit straight to the model
                // and shows the flat bean list without section wrappers.
                List<SearchLocalContactBean> result = searchContentModel.searchLocalContactByFriend(keyWard, limit);
                AppExecutors.mMainThread.execute(() -> {
                    if (mView != null) {
                        mView.hideLoading();
                        if(null != result && result.size() != 0){
                            mView.showData(result);
                        }else
                            mView.showEmptyData("");
                    }
                });

            }catch (Exception e) {
                e.printStackTrace();
                AppExecutors.mMainThread.execute(() -> {
                    if (mView != null) {
                        mView.showMsg("\u67e5\u8be2\u51fa\u9519");
                        mView.hideLoading();
                    }
                });
            }

        });
    }

    /**
     * A synchronous overload: it runs the typed query on the caller's thread and returns the
     * model's list without showing loading or touching the view. group is the type list string
     * handed to the model as is.
     */
    public List<SearchLocalContactBean> searchContactByGroup(String group, String keyWard, int limit){
        return searchContentModel.searchLocalContactBeanListInType(keyWard, group, limit);
    }

    @Override
    public void searchContactByGroup(String group, String keyWard) {
        if(mView == null)
            return;

        mView.showLoading("\u641c\u7d22\u4e2d");

        AppExecutors.ExecutorDB.execute(() -> {
            try {
                // Always asks for QUERY_ALL. group is passed as the type list, in the same form
                // the mixed search uses, such as "0,12".
                List<SearchLocalContactBean> result = searchContentModel.searchLocalContactBeanListInType(keyWard, group, QUERY_ALL);
                AppExecutors.mMainThread.execute(() -> {
                    if (mView != null) {
                        mView.hideLoading();
                        if(null != result && result.size() != 0){
                            mView.showData(result);
                        }else
                            mView.showEmptyData("");
                        LogUtils.d("mark",null != result ? result.size() + "":"null");
                    }
                });

            }catch (Exception e) {
                e.printStackTrace();
                AppExecutors.mMainThread.execute(() -> {
                    if (mView != null) {
                        mView.showMsg("\u67e5\u8be2\u51fa\u9519");
                        mView.hideLoading();
                    }
                });
            }

        });
    }

    public void searchSessionGroup(String name){
        if(mView == null)
            return;

        mView.showLoading("\u641c\u7d22\u4e2d");

        AppExecutors.ExecutorDB.execute(() -> {
            try {
                // Shows raw SessionGroup items rather than wrapped sections, so the view receives
                // a different item type than it gets from the mixed search.
                List<SessionGroup> result = sessionGroupHelper.loadDataByName(name);
                AppExecutors.mMainThread.execute(() -> {
                    if (mView != null) {
                        mView.hideLoading();
                        if(null != result && result.size() != 0){
                            mView.showData(result);
                        }else
                            mView.showEmptyData("");
                        LogUtils.d("mark",null != result ? result.size() + "":"null");
                    }
                });

            }catch (Exception e) {
                e.printStackTrace();
                AppExecutors.mMainThread.execute(() -> {
                    if (mView != null) {
                        mView.showMsg("\u67e5\u8be2\u51fa\u9519");
                        mView.hideLoading();
                    }
                });
            }

        });
    }

    @Override
    public void searchContact(String keyWard, int limit) {
        // Builds the mixed group string from the role and always appends the "20" code: a teacher
        // gets "0,1,3,20" and anyone else gets "0,3,9,20". The int 20 is concatenated as text, so
        // the result stays a comma-separated string.
        String group;
        if(RoleManager.isTeacher())
            group = "0,1,3";
        else
            group = "0,3,9";
        group += ","+20;
        searchContactByMixedGroup(group,keyWard,limit);
    }
}
