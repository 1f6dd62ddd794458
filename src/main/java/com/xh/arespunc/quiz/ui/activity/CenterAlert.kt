package com.xh.arespunc.quiz.ui.activity

/** Alert shown in the middle of the question page. */
class CenterAlert
