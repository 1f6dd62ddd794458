package com.xh.xhmenu.view;

/**
 * Stand-in for the maker's absent library com.xh.xhmenu: the floating message menu; callers only
 * hold a (null) reference to it.
 */
public class XHFloatMenu {
}
