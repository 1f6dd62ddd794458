package com.xh.calendar.enumeration;

/**
 * 选中模式：单选，翻页时不默认选中
 */
public enum CheckModel {
    SINGLE_DEFAULT_UNCHECKED
}
