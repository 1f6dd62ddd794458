/*
 * Turns a group session, or a list of contact ids, into a JSON array of id and name objects read
 * from the local contact tables, writing a missing name as an empty string.
 */
package com.xh.arespunc.ui.utils

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.xh.arespunc.entity.ContactDaoHelper
import com.xh.arespunc.entity.SessionContactRelationHelper

object ContactUtil {
    @JvmStatic
    fun getContactListFromGroupOrSingleStu(idList: ArrayList<String>,isGroupChat:Boolean): JsonArray {
        // For a group chat only idList[0] is used, as the session whose linked contact ids are
        // looked up; an empty list returns an empty array.
        val contactIdList = if(isGroupChat){
            if(idList.size == 0)return JsonArray();
            SessionContactRelationHelper().queryContactList(idList[0])
        }else idList;
        val contactList = ContactDaoHelper().getContactList(contactIdList)
        val contactJsonArray = JsonArray()
        for (index in 0 until   contactList.size){
            val contactJson = JsonObject()
            val c = contactList[index]
            contactJson.addProperty("id",c.id)
            contactJson.addProperty("name",c?.name?:"")
            contactJsonArray.add(contactJson)
        }
        return contactJsonArray
    }
}
