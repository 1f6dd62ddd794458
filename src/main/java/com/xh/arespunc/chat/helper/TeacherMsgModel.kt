package com.xh.arespunc.chat.helper

/**
 * A teacher of the school as the teachers query answers it; only the id is read.
 */
class TeacherMsgModel(val id: String)
