/*
 * Mutable holder for a message's source, title, summary, attachment name, type and content, plus
 * an H5 link; every field defaults to null.
 */
package com.xh.arespunc.bean

class ModeMsgStyle3(var source: String? = null, var title: String? = null, var summary: String? = null,
                    var appendix: String? = null, var appendixName: String? = null, var appendixType: String? = null,
                    var h5Url: String? = null)
