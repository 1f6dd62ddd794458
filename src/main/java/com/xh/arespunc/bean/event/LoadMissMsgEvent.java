package com.xh.arespunc.bean.event;

/**
 * Posted after missing messages were loaded, so the session list refreshes.
 */
public class LoadMissMsgEvent {
}
