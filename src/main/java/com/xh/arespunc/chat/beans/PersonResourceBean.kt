/*
 * A tree node; resources nests child entries of this type or is null.
 */
package com.xh.arespunc.chat.beans

data class PersonResourceBean(
    var fileName: String,
    var filePath: String,
    var id: String,
    var level: Int,
    var parentId: String,
    var resources: List<PersonResourceBean>?
)
