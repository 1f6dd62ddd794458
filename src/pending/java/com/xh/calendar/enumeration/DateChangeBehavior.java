package com.xh.calendar.enumeration;

/**
 * 日期变化的来源
 */
public enum DateChangeBehavior {
    CLICK, PAGE, API
}
