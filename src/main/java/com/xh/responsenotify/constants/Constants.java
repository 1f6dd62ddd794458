package com.xh.responsenotify.constants;

/**
 * Package and service action that a sender binds to in order to reach the receiving app.
 */
public interface Constants {

    /**
     * 接收端 package name
     */
    String RESPONSE_PACKAGE_NAME = "com.xh.arespunc";

    /**
     * 消息服务 action
     */
    String SERVICE_ACTION = "com.xh.arespunc.appMessengerService";

}
