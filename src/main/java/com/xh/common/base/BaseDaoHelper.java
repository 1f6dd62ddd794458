/*
 * Exposes the app-wide ExecutorDB executor as a static field shared by every subclass.
 */
package com.xh.common.base;

import com.xh.arespunc.ui.global.AppExecutors;

import java.util.concurrent.ExecutorService;

public class BaseDaoHelper {

    protected static ExecutorService executorService = AppExecutors.ExecutorDB;
}
