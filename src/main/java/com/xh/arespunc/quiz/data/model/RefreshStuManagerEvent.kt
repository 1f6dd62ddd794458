/*
 * Empty class with no state, so its instances carry meaning only through their type.
 */
package com.xh.arespunc.quiz.data.model

class RefreshStuManagerEvent {
}
