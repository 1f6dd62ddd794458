/*
 * Holds keys, user-type codes and micro-service ids. XHApplication uses the service ids as keys in
 * its default micro-server map. UserInfo sets userType to USER_TYPE_STUDENT until a stored user is
 * loaded.
 */
package com.xh.common.constants;

public class UserConstant {

    public static final String USER_TYPE             = "usertype";
    public static final int    USER_TYPE_STUDENT     = 1;
    public static final int    USER_TYPE_TEACHER     = 4;
    public static final String USER_ID               = "usid";
    public static final String PUBLICK_SERVICE_ID = "SB103001";

    public static final String CONTROL_SERVICE_ID = "SB103015";
    public static final String LETTER_SERVICE_ID = "SA101001";
    public static final String XY_QUIZ_SERVICE_ID  = "SA112001";
    public static final String XY_QUIZ2_SERVICE_ID = "SA112003";
    public static final String XY_SERVICE_ID  = "SA107011";
    //资源中心
    public static final String SERVER_RESOURCE_CENTER = "WEB002011";
}
