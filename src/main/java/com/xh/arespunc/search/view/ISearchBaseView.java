/*
 * Callbacks a search screen implements to show results, loading progress, empty state, errors and
 * messages.
 */
package com.xh.arespunc.search.view;

import java.util.List;

public interface ISearchBaseView {
    void showData(List dataList);

    void showLoading(String message);

    void hideLoading();

    void showEmptyData(String msg);

    void showError();

    void showMsg(String msg);
}
