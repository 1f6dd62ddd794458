/*
 * Tracks picked Leaf items, unique by id, and publishes them through selectedList for other
 * screens; submit sends the current picks through the student repository.
 */
package com.xh.arespunc.picker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.xh.arespunc.picker.data.Leaf
import com.xh.arespunc.picker.data.model.QuizAddStudentRequest
import com.xh.arespunc.picker.data.model.StudentAuthority
import com.xh.arespunc.picker.data.repository.ISchoolStudentsRepository

class QuizTeacherAddStudentsViewModel: ViewModel() {

    private val _selectedList = mutableListOf<Leaf>()
    // 避免添加重复项
    private val selectedMap = mutableMapOf<String, Leaf>()
    // 其他界面监听改变
    val selectedList = MutableLiveData<MutableList<Leaf>>(_selectedList)

    fun load() = ISchoolStudentsRepository.instance.loadStudents()

    /**
     * 2 adds and any other value removes; observers fire once per call, and only if something
     * changed.
     */
    fun updateSelections(operation: Int, items: List<Leaf>){
        var change = false
        if (operation == 2){
            items.forEach {
                if (!selectedMap.containsKey(it.id)) {
                    selectedMap[it.id] = it
                    _selectedList.add(it)
                    change = true
                }
            }
        } else {
            items.forEach {
                val removed = selectedMap.remove(it.id)
                if (removed != null){
                    _selectedList.remove(removed)
                    change = true
                }
            }
        }
        if (change){
            selectedList.value = _selectedList
        }
    }

    /**
     * toLong throws NumberFormatException for any non-numeric id.
     */
    fun submit(request: QuizAddStudentRequest) = ISchoolStudentsRepository.instance
        .requestAddStudents(request, _selectedList.map {
            StudentAuthority(
                it.id.toLong()
            )
        }.toList())
}
