/*
 * Receives an InviteCallResponse when an invite succeeds; declares no failure method.
 */
package com.zalnerex.agora.entity

interface InviteCallBack {
    fun success(response: InviteCallResponse)
}
