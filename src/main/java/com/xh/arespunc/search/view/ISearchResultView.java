package com.xh.arespunc.search.view;

/**
 * 搜索结果
 */
public class ISearchResultView {
}
