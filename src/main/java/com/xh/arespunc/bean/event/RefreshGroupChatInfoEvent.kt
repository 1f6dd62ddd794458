/*
 * Event naming the group whose chat info should be refreshed.
 */
package com.xh.arespunc.bean.event

data class RefreshGroupChatInfoEvent (val groupId: String)
