/*
 * Mutable data holder pairing a user ID with avatar URL and file path.
 */
package com.xh.arespunc.chat.model

data class UserOnlineAnswerModel(
    var userId: String,//--用户ID
    var picUrl: String,//--用户头像
    var filePath: String//--文件路径
) {

}
