/*
 * Wraps MMKVUtil as a typed key-value store that sends each key either to a per-user file named
 * after the current user id or to one global file. The NIM account and token keys go to the global
 * file and all other keys to the per-user file. put and get use the same routing, so a value is
 * read back from the file it was written to. The constants name the settings, permissions and
 * guide flags stored through it.
 */
package com.xh.arespunc.ui.utils

import com.xh.common.constants.UserInfo
import com.xh.common.util.FileUtil
import com.xh.xhcore.common.util.MMKVUtil

object XyMmkvUtil {
    //通用配置
    const val VOICE_CALL_RING = "VOICE_CALL_RING"//语音响铃 常用服务使用

    //学生配置
    const val NOTE_DISABLE = "NOTE_DISABLE"//答疑室 禁用笔记 常用服务使用
    const val CHAT_CAMERA = "CHAT_CAMERA"//除了答疑室其他地方使用拍照 常用服务使用
    const val CHAT_PHOTO = "CHAT_PHOTO"//其他地方使用相册 常用服务使用
    const val ASSIST_CAMERA_DISABLE = "ASSIST_CAMERA_DISABLE"//答疑室 禁用拍照答疑 常用服务使用
    const val STUDENT_MESSAGE_REVOKE = "STUDENT_MESSAGE_REVOKE"//学生撤回消息 常用服务使用
    const val MESSAGE_NOTIFY = "MESSAGE_NOTIFY"//desc:消息免打扰
    const val SHOW_QUIZ_GUIDE = "SHOW_QUIZ_GUIDE"//班级圈引导是否显示
    const val SHOW_QUIZ_PRE_TAG_NOTE_GUIDE = "SHOW_QUIZ_PRE_TAG_NOTE_GUIDE"//标签笔记引导一是否显示
    const val SHOW_QUIZ_USER_INFO_GUIDE = "SHOW_QUIZ_USER_INFO_GUIDE"//标签笔记引导二是否显示
    const val SHOW_QUIZ_TAG_NOTE_GUIDE = "SHOW_QUIZ_TAG_NOTE_GUIDE"//标签笔记引导三是否显示
    const val DISABLE_CREATE_GROUP = "DISABLE_CREATE_GROUP"//禁止创建群聊 常用服务使用

    //家长端配置
    const val WORD_FAVORITE = "WORD_FAVORITE"//单词生词本 常用服务使用
    const val WRITE_FAVORITE = "WRITE_FAVORITE"//作文生词本 常用服务使用

    const val AI_QA = "AI_QA"//AI问答
    const val TAG_NOTE = "TAG_NOTE"//标签笔记

    //通用
    const val VOICE_MESSAGE = "VOICE_MESSAGE"//什么场景的语音服务关闭后都不能发送
    const val CHAT_CAMERA_FAMILY = "CHAT_CAMERA_FAMILY"//上传图片用相机
    const val CHAT_PHOTO_FAMILY = "CHAT_PHOTO_FAMILY"//上传图片用相册
    const val VOICE_MESSAGE_FAMILY = "VOICE_MESSAGE_FAMILY"//语音留言服务 发送文字留言聊天框

    //图片引用
    const val KEY_ASSIST = "KEY_ASSIST"//关联图片

    //里面放的所有key的权限
    const val ALLOW_PERMISSION = "ALLOW_PERMISSION"

    //<editor-fold desc="NIM相关">
    const val NIM_ACCOUNT = "NIM_ACCOUNT"//云信accid
    const val NIM_TOKEN = "NIM_TOKEN"//云信token
    //</editor-fold>

    //SUBJECT_LIST
    const val SUBJECT_LIST = "SUBJECT_LIST"


    /**
     * 每用户一个文件
     */
    private fun filePath(): String {
        // The user id is read on each call, so the same key resolves to a different file after the
        // current user changes.
        return FileUtil.getPackageFileBasePath().absolutePath + "/mmkv_" + UserInfo.getUserId()
    }

    /**
     * 全局一个文件
     */
    private fun globalFilePath() = FileUtil.getGlobalFileBasePath().absolutePath + "/mmkv_global"

    @JvmStatic
    fun put(key: String, value: Any) {
        // The routing test is a substring check against NIM_ACCOUNT plus an equality check against
        // NIM_TOKEN.
        if (NIM_ACCOUNT.contains(key) || key == NIM_TOKEN) {
            MMKVUtil.put(globalFilePath(), key, value)
        } else {
            MMKVUtil.put(filePath(), key, value)
        }
    }

    @JvmStatic
    fun clearNimAccount() {
        // Clears the account by overwriting both entries in the global file with empty strings.
        put(NIM_ACCOUNT, "")
        put(NIM_TOKEN, "")
    }


    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> get(key: String, t: T): T {
        var value: T? = null
        val path = if (NIM_ACCOUNT.contains(key) || key == NIM_TOKEN) {
            globalFilePath()
        } else {
            filePath()
        }
        // The runtime type of the default picks which typed read is used. A default of any other
        // type leaves value null, and that null is returned cast to T.
        when (t) {
            is String -> value = MMKVUtil.getString(path, key, t) as T
            is Int -> value = MMKVUtil.getInt(path, key, t) as T
            is Boolean -> value = MMKVUtil.getBoolean(path, key, t) as T
            is Float -> value = MMKVUtil.getFloat(path, key, t) as T
            is Long -> value = MMKVUtil.getLong(path, key, t) as T
        }
        return value as T
    }

}
