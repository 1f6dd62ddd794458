/*
 * Five target kinds; by declaration order, ordinal runs from 0 for SINGLE to 4 for CUSTOM.
 */
package com.xh.arespunc.bean

enum class TargetType {
    SINGLE,
    GROUP,
    CLASS,
    PEIYOU,
    CUSTOM,
}
