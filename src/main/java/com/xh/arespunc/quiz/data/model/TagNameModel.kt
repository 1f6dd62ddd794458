/*
 * Wraps a single tag name string as its only property.
 */
package com.xh.arespunc.quiz.data.model

data class TagNameModel(val tagName: String)
