package com.xh.arespunc.bean

/**
 * Reply to refusing a friend request; callers only need the call to succeed.
 */
class RefuseFriendReqResBean
