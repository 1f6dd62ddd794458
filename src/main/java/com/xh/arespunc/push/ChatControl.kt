/*
 * Immutable value holding one peer id, compared by that id.
 */
package com.xh.arespunc.push

data class ChatControl(val peerId: String) {
}
