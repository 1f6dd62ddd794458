/*
 * Holds one mutable event string, and instances are compared by value.
 */
package com.xh.arespunc.ui.views.mine.model

data class MessageEvent(var event:String)
