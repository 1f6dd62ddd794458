/*
 * Pairs a group chat's id and name with resource items.
 */
package com.xh.arespunc.chat.beans

class SaveGroupFileBean(val groupChatId: String, val groupChatName: String, val resources: List<SaveGroupFileBeanItem>)
