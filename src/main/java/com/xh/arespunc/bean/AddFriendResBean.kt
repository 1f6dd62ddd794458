package com.xh.arespunc.bean

/**
 * Reply to a friend request; callers only need the call to succeed.
 */
class AddFriendResBean
