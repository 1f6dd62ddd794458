package com.xh.arespunc.bean.event;

/**
 * Description: 更新联系人后的通知
 */
public class UpdateContactNameEvent {

}
