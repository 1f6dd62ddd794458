/*
 * Listener that search adapters call with the tapped row's id.
 */
package com.xh.arespunc.search;

public interface ISearchCallBack {
    void onItemClick(String id);
}
