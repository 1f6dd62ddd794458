package com.xh.arespunc.bean

/**
 * Reply to an unshield request; callers only need the call to succeed.
 */
class UnShieldsContactResBean
