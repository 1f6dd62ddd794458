package com.xh.arespunc.bean

/**
 * Reply to a revoke request; callers only need the call to succeed.
 */
class MsgRevokeResBean
