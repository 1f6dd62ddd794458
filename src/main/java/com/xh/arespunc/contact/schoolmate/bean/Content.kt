/*
 * Holds one user entry: userId, name, and a nullable avatar and avatarMd5.
 */
package com.xh.arespunc.contact.schoolmate.bean

data class Content(val avatar: String?,
                   val avatarMd5: String?,
                   val name: String,
                   val userId: Long)
