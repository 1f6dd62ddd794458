/*
 * Exposes the single DB thread to coroutines, so they serialize with ExecutorDB tasks.
 */
@file:JvmName("AppExecutorsKt")

package com.xh.arespunc.ui.global

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

val Dispatchers.DB: ExecutorCoroutineDispatcher
    get() = AppExecutors.ExecutorDB.asCoroutineDispatcher()
