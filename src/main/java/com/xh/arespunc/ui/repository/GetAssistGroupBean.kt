/*
 * Response wrapper that holds one Group under the field group.
 */
package com.xh.arespunc.ui.repository

data class GetAssistGroupBean(
    val group: Group
)
