/*
 * Pairs one grade with its list of subject detail records, both mutable.
 */
package com.xh.arespunc.quiz.data.model

class TeacherGradeModel(
    var grade: GradeDetailModel,
    var subject: List<SubjectDetailInfo>
)
