/*
 * Builds a ViewModelFactory around the ShieldNoteDao taken from the MineDatabase instance for the
 * given context.
 */
package com.xh.arespunc.ui.views.mine.grobal

import android.content.Context

import com.xh.arespunc.ui.persistence.MineDatabase

object ViewModelFactoryInjection {
    fun provideViewModelFactory(context: Context): ViewModelFactory {
        return ViewModelFactory(
            MineDatabase.getInstance(context)
                .shieldNoteDao()
        )
    }
}
