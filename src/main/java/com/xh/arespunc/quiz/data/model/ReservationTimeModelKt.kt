/*
 * Defines four integer day-category codes, reachable from Java through ReservationTimeModelKt.
 */
@file:JvmName("ReservationTimeModelKt")

package com.xh.arespunc.quiz.data.model

val HISTORY_DAY = 1

val TODAY =2

val FUTURE_DAY =3

val RECENTLY_DAY = 4
