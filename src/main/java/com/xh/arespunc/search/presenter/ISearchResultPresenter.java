/*
 * Declares no members; SearchResultPresenter implements it and defines its search methods itself.
 */
package com.xh.arespunc.search.presenter;

public interface ISearchResultPresenter {
}
