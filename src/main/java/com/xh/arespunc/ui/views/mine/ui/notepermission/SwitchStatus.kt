/*
 * Groups four distinct integer constants, 1 to 4, as switch states.
 */
package com.xh.arespunc.ui.views.mine.ui.notepermission

object SwitchStatus {
    val CLOSE = 1
    val TO_OPEN = 2
    val OPEN = 3
    val TO_CLOSE = 4
}
