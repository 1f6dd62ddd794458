/*
 * Extends the base search view, redeclaring showData with the same untyped List parameter.
 */
package com.xh.arespunc.search.view;

import java.util.List;

public interface ISearchLocalContactView extends ISearchBaseView {
    @Override
    void showData(List data);
}
