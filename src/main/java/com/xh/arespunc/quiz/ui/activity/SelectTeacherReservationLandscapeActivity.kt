/*
 * Reuses the teacher reservation screen unchanged under its own class.
 */
package com.xh.arespunc.quiz.ui.activity

class SelectTeacherReservationLandscapeActivity : SelectTeacherReservationActivity()
