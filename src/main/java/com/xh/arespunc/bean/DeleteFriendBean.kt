package com.xh.arespunc.bean

/**
 * Reply to a friend deletion; callers only need the call to succeed.
 */
class DeleteFriendBean
