/*
 * Holds app-defined permission name strings as constants, grouped in a nested permission class.
 */
package com.xh.arespunc;

/** 清单注册 */
public final class Manifest {

    /** 添加权限 */
    public static final class permission {
        /** 应用自定义权限 */
        public static final String sendMessage = "com.xh.arespunc.sendMessage";
        public static final String RECEIVE_MSG = "com.xh.arespunc.permission.RECEIVE_MSG";
    }

}
