/*
 * Builds a fixed three-grade school in memory from lazy id generators, and answers add requests
 * with a default response straight away. Both methods fill their LiveData before returning, so
 * observers see the value as soon as they subscribe.
 */
package com.xh.arespunc.picker.data.repository

import androidx.lifecycle.MediatorLiveData
import com.xh.arespunc.picker.data.model.Clazz
import com.xh.arespunc.picker.data.model.Grade
import com.xh.arespunc.picker.data.model.QuizAddStudentRequest
import com.xh.arespunc.picker.data.model.QuizAddStudentsResponse
import com.xh.arespunc.picker.data.model.SchoolStudentsModel
import com.xh.arespunc.picker.data.model.Student
import com.xh.arespunc.picker.data.model.StudentAuthority

class MockSchoolStudentsRepository : ISchoolStudentsRepository {

    override fun loadStudents(): MediatorLiveData<SchoolStudentsModel> {
        val data = MediatorLiveData<SchoolStudentsModel>()
        // The id counters are shared by every iteration of the generators below;
        // a new iteration yields the last produced student again first, hence drop(1).
        var studentId = 1L
        fun studentGenerator(): Sequence<Student> = sequence {
            while (true) {
                yield(Student(studentId, "学生${studentId}"))
                studentId++
            }
        }

        val studentGenerator = studentGenerator()
        var classId = 1L
        val defaultStudentCount = 3
        // A studentCount of zero or less gives the class an empty list and leaves the student
        // counter untouched.
        fun classGenerator(
            gradeId: Int,
            nameFormat: String,
            studentCount: Int = defaultStudentCount
        ): Sequence<Clazz> = sequence {
            var i = 1
            while (true) {
                // The student list is built before the class is yielded. For example, the first
                // class with students gets ids 2, 3 and 4, with id 1 dropped, and the next gets 5,
                // 6 and 7, because a stopped take leaves studentId on the last yielded id.
                yield(
                    Clazz(
                        classId, gradeId, String.format(nameFormat, i),
                        if (studentCount > 0) studentGenerator.drop(1).take(studentCount).toList()
                        else emptyList()
                    )
                )
                classId++
                i++
            }
        }

        var high = SchoolStudentsModel(
            0, "智通学校", arrayListOf(
                Grade(31, "高一", classGenerator(31, "高一（%d）", 0).take(3).toList()),
                Grade(
                    32, "高二", listOf(
                        classGenerator(32, "高二（%d）").take(1)
                            .first(),
                        classGenerator(32, "高二（%d）", 0).take(1)
                            .first(),
                        classGenerator(32, "高二（%d）").take(1)
                            .first(),
                        classGenerator(32, "高二（%d）", 0).take(1)
                            .first(),
                        classGenerator(32, "高二（%d）").take(10)
                            .first()
                    )
                ),
                Grade(
                    33, "高三", classGenerator(33, "高三（%d）").take(3)
                        .toList()
                )
            )
        )
        // setValue must run on the main thread, so this method has to be called from it.
        data.value = high
        return data
    }

    override fun requestAddStudents(
        request: QuizAddStudentRequest,
        authorities: List<StudentAuthority>
    ): MediatorLiveData<QuizAddStudentsResponse> {
        // The request and authorities are ignored, and the response uses its default arguments.
        val data = MediatorLiveData<QuizAddStudentsResponse>()
        data.value = QuizAddStudentsResponse()
        return data
    }
}
