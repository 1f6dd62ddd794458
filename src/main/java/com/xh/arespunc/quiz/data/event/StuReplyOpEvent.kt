/*
 * Event carrying a single integer, deleteCount, and nothing else.
 */
package com.xh.arespunc.quiz.data.event

class StuReplyOpEvent(val deleteCount: Int)
