/*
 * Integer environment codes; UserInfo and XHApplication compare a user's stored environment
 * against them.
 */
package com.xh.common.constants;

/**
 * 公共应用参数
 */

public class AppConfig {
    public static final int ENVIRMENT_PRODUCT   = 1;
    public static final int ENVIRMENT_TEST      = 2;
    public static final int ENVIRMENT_DEVELOP   = 3;

    public static final int ENVIRMENT_PREANNOUNCEMENT_DEVELOP   = 4;
}
