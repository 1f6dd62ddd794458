/*
 * Declares local contact searches by keyword, friend, group codes or mixed group codes; every
 * method is void, so results must leave through another route, such as a view.
 */
package com.xh.arespunc.search.presenter;

public interface ISearchLocalContactPresenter {
    void searchContact(String keyward,int limit);
    void searchContactByFriend(String keyWard,int limit);
    void searchContactByGroup(String group,String keyWard);
    void searchContactByMixedGroup(String group,String keyWard,int limit);
}
