/*
 * Plain class holding a nullable title, a mutable list of Line entries and a link, all defaulting
 * to null.
 */
package com.xh.arespunc.bean

class ModeMsgStyle2(var title:String? = null,var lines:MutableList<Line>? = null,var link:String? = null)
