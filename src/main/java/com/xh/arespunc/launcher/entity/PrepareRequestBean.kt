/*
 * Wraps a single features string; equality compares only that value.
 */
package com.xh.arespunc.launcher.entity

data class PrepareRequestBean(
    val features: String
)
