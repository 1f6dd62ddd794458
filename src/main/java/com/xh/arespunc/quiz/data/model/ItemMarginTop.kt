/*
 * Lets an implementing type report the top margin it wants as an integer.
 */
package com.xh.arespunc.quiz.data.model

interface ItemMarginTop {
    val marginTop: Int
}
