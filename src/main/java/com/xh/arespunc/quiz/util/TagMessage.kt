package com.xh.arespunc.quiz.util

/** Tag attached to a request, naming it. */
class TagMessage(val message: String)
