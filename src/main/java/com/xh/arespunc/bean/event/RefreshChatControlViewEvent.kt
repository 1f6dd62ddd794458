/*
 * Event that carries associated parents to refresh a chat control view.
 */
package com.xh.arespunc.bean.event

import com.xh.arespunc.launcher.entity.AssociatedParent

data class RefreshChatControlViewEvent(val associatedParents: List<AssociatedParent>)
