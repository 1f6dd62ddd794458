/*
 * Holds an optional list of CustomPropertySet entries, which is null by default.
 */
package com.xh.arespunc.qadetail.bean

data class CustomProperty(
    var customPropertySet: List<CustomPropertySet>? = null
)
