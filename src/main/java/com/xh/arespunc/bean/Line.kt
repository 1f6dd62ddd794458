/*
 * Mutable holder with a required Int type and nullable subTitle and content. It is not a data
 * class, so equality is by reference.
 */
package com.xh.arespunc.bean

class Line (var type:Int, var subTitle:String? = null,var content:String? = null)
