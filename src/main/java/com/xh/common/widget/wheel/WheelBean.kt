/*
 * Gives each wheel entry the name the picker shows for it.
 */
package com.xh.common.widget.wheel

interface WheelBean {
    val itemName: String
}
