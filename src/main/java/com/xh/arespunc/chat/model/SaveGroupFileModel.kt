/*
 * Sends group-file requests that all use the same server type. It also turns a flat list of
 * personal resources into a folder tree. classifyPersonResources builds a fixed root and attaches
 * the items whose parentId is "0". setPersonResourceChildren then adds their descendants
 * recursively by matching parentId to id. The result lists the root first, followed by the
 * top-level items. getPersonResourceTestData supplies a sample flat list for that tree building.
 */
package com.xh.arespunc.chat.model

import com.xh.arespunc.chat.beans.GroupResourceBean
import com.xh.arespunc.chat.beans.PersonResourceBean
import com.xh.arespunc.chat.beans.SaveGroupFileBean
import com.xh.arespunc.chat.beans.SaveGroupFileBeanItem
import com.xh.common.constants.UserInfo
import com.xh.common.http.NetworkReqCompact
import com.xh.common.util.GsonUtil
import com.xh.networkclient.HttpRequest
import com.xh.xhcore.common.http.XHRequestCallBack

class SaveGroupFileModel {

    fun getAllGroupFileSpace(
        requestCallBack: XHRequestCallBack.HttpCallBack<List<SaveGroupFileBean>>?,
    ) {
        // Lists group-chat folders for the current user, whose id is placed in the path.
        NetworkReqCompact.requestWithObject(
            "SA107011",
            HttpRequest.RequestMethod.GET,
            "/XHDataCenter/api/v1/users/" + "${UserInfo.getUserId()}" + "/groupChats/folder",
            null,
            requestCallBack
        )

    }

    fun saveGroupFile(
        groupResourceBean: GroupResourceBean,
        requestCallBack: XHRequestCallBack.HttpCallBack<String>?,
    ) {
        // POSTs the bean as the request body. The group chat id in the path is taken from that
        // same bean.
        NetworkReqCompact.requestWithObject(
            "SA107011",
            HttpRequest.RequestMethod.POST,
            "/XHDataCenter/api/v1/groupChats/" + "${groupResourceBean.groupChatId}" + "/resources",
            groupResourceBean,
            requestCallBack
        )

    }

    fun getAllPersonResource(
        requestCallBack: XHRequestCallBack.HttpCallBack<List<PersonResourceBean>>?,
    ) {
        // Unlike the folder request, the user id travels here as a query parameter.
        NetworkReqCompact.requestWithObject(
            "SA107011",
            HttpRequest.RequestMethod.GET,
            "/XHDataCenter/api/v1/personResource/file" + "?userId=${UserInfo.getUserId()}",
            null,
            requestCallBack
        )

    }

    fun classifyPersonResources(
        personResources: List<PersonResourceBean>?,
    ): List<SaveGroupFileBeanItem> {
        // The root is built from constants. Its boolean argument is true only when at least one
        // resource exists, and its children start as null.
        val rootDirectory = SaveGroupFileBeanItem(
            "",
            "",
            -1,
            "",
            false,
            -1,
            "",
            "",
            "",
            "0",
            "",
            -1,
            0,
            "我的文件",
            "",
            "",
            "",
            -1,
            -1,
            -1,
            -1,
            -1,
            false,
            personResources.isNullOrEmpty().not(),
            null
        )
        val result = arrayListOf<SaveGroupFileBeanItem>()
        // For null input the root keeps null children and the result holds only the root. An empty
        // list gives the root an empty children list.
        personResources?.let {
            val rootChildren = arrayListOf<SaveGroupFileBeanItem>()
            // Each resource is copied into the tree item type by a JSON round trip, and its
            // display name is taken from fileName.
            personResources.forEach { resource ->
                val soup =
                    GsonUtil.fromJson(
                        SaveGroupFileBeanItem::class.java,
                        GsonUtil.toJsonStr(resource)
                    )
                soup.name = resource.fileName
                // Only top-level entries go under the root; deeper ones are reached through the
                // recursive call.
                if ("0" == resource.parentId) {
                    setPersonResourceChildren(soup, it)
                    rootChildren.add(soup)
                }
            }
            rootDirectory.children = rootChildren
        }
        result.add(rootDirectory)
        // The result stays flat at one level, the root followed by the top-level items. With the
        // sample data this is root, 1, 2, 3, where 1 holds 11, 11 holds 111, and 2 holds 22.
        rootDirectory.children?.let {
            result.addAll(it)
        }
        return result
    }

    /**
     * Each call scans and converts the whole list, keeping only entries whose parentId equals this
     * item's id. Every kept entry gets its own children filled before it is added. A leaf ends
     * with an empty list.
     */
    private fun setPersonResourceChildren(
        parentPersonResource: SaveGroupFileBeanItem,
        personResources: List<PersonResourceBean>,
    ) {
        val children = arrayListOf<SaveGroupFileBeanItem>()
        personResources.forEach {
            val soup =
                GsonUtil.fromJson(
                    SaveGroupFileBeanItem::class.java,
                    GsonUtil.toJsonStr(it)
                )
            soup.name = it.fileName
            if (parentPersonResource.id == it.parentId) {
                setPersonResourceChildren(soup, personResources)
                children.add(soup)
            }
        }
        parentPersonResource.children = children
    }

    /**
     * Sample tree with three top-level folders: 1 leads to 11 and then 111, 2 leads to 22, and 3
     * has no children.
     */
    fun getPersonResourceTestData(): List<PersonResourceBean> {
        val personResources = arrayListOf<PersonResourceBean>()
        val personResource =
            PersonResourceBean(
                "测试文件夹1",
                "",
                "1",
                1,
                "0",
                null
            )
        val personResource11 =
            PersonResourceBean(
                "测试文件夹11",
                "",
                "11",
                2,
                "1",
                null
            )
        val personResource111 =
            PersonResourceBean(
                "测试文件夹111",
                "",
                "111",
                3,
                "11",
                null
            )
        val personResource2 =
            PersonResourceBean(
                "测试文件夹2",
                "",
                "2",
                1,
                "0",
                null
            )
        val personResource22 =
            PersonResourceBean(
                "测试文件夹22",
                "",
                "22",
                2,
                "2",
                null
            )

        val personResource3 =
            PersonResourceBean(
                "测试文件夹3",
                "",
                "3",
                1,
                "0",
                null
            )
        personResources.add(personResource)
        personResources.add(personResource11)
        personResources.add(personResource111)
        personResources.add(personResource2)
        personResources.add(personResource22)
        personResources.add(personResource3)
        return personResources
    }

}
