/*
 * Describes the query for one search page: size 20 by default, pages counted from 0, and schoolId
 * read from UserInfo each time an instance is built.
 */
package com.xh.arespunc.contact.schoolmate.bean

import com.xh.common.constants.UserInfo

data class SearchRequestParams(
    val size: Int = 20,
    val page: Int = 0,
    val schoolId: Int? = UserInfo.getSchoolId(),
    val excludeReviewingSchool: Boolean = false
)
