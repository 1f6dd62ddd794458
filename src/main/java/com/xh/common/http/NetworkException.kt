package com.xh.common.http

/**
 * A request that the server answered with an error code.
 */
class NetworkException(val code: Int, val msg: String) : Exception(msg)
