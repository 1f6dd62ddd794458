package com.xh.xhcore.common.base;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: marker type of presenter contracts.
 */
public interface IBasePresenter {
}
