/*
 * Read-only holder of one group's fields; equality, hashing and copy cover all eight properties.
 */
package com.xh.arespunc.ui.repository

data class Group(val avatar: String,
                 val createAt: Long,
                 val creator: Long,
                 val id: Long,
                 val name: String,
                 val status: String,
                 val type: String,
                 val version: Int)
