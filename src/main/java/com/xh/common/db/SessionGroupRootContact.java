/*
 * Adds nothing to RootContact; it only gives that type a distinct subclass.
 */
package com.xh.common.db;

public class SessionGroupRootContact extends RootContact {
}
