package com.xh.arespunc.bean

/**
 * Reply to the version report; callers ignore it.
 */
class UploadVersionResBean
