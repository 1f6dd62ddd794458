/*
 * Callback for a session lookup: subclasses must implement success, may override
 * invalidSessionBack (empty by default), and can call successOnMain to run success on the main
 * thread.
 */
package com.xh.arespunc.chat.model;

import com.xh.common.db.Session;
import com.xh.common.util.ViewUtils;

public abstract class AbstractSessionCallBack {
	public void invalidSessionBack(final Session session){}
	
	public abstract void success(final Session session);
	/** 执行在主线程 */
	public void successOnMain(final Session session) {
		ViewUtils.runOnMain(new Runnable() {
			@Override
			public void run() {
				success(session);
			}
		});
	}
}
