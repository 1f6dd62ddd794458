/*
 * Builds a new IndexBean from the current values of an existing one.
 */
package com.xh.arespunc.quiz.data.model

 fun IndexBean.deepCopy(): IndexBean {

    // Arguments are positional, so their order must match IndexBean's constructor.
    return IndexBean(isChecked, createdDate, id, memberCount, modifiedDate, name, teacherId)

}
