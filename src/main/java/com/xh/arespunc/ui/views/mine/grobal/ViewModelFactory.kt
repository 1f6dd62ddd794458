/*
 * ViewModelProvider calls create with the requested class. Only MineViewModel, or a supertype of
 * it, is built, and it receives the DAO given to this factory. Any other class throws
 * IllegalArgumentException.
 */
package com.xh.arespunc.ui.views.mine.grobal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.xh.arespunc.ui.persistence.ShieldNoteDao
import com.xh.arespunc.ui.views.mine.MineViewModel

/**
 * Builds the Mine tab's view model around the shield-note DAO.
 */
class ViewModelFactory(private val shieldNoteDao: ShieldNoteDao) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MineViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MineViewModel(shieldNoteDao) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
