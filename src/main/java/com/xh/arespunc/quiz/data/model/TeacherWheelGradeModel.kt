/*
 * Pairs one grade with its list of SubjectInfo entries, both mutable.
 */
package com.xh.arespunc.quiz.data.model

class TeacherWheelGradeModel(
    var grade: GradeDetailModel,
    var subject: List<SubjectInfo>
)
