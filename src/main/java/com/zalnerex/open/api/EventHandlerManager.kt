/*
 * Keeps one process-wide event handler: adding replaces it, and removing clears it only if the
 * given handler is the current one.
 */
package com.zalnerex.open.api

object EventHandlerManager {

    var eventHandler: IXHAPIEventHandler? = null
        private set

    fun addEventHandler(handler: IXHAPIEventHandler) {
        this.eventHandler = handler
    }

    fun removeEventHandler(handler: IXHAPIEventHandler?) {
        if (this.eventHandler == handler) {
            this.eventHandler = null
        }
    }
}
