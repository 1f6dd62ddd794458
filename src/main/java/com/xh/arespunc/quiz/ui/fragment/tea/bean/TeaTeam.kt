package com.xh.arespunc.quiz.ui.fragment.tea.bean

/** A teacher's student group; id -1 stands for all groups. */
data class TeaTeam(var id: Long? = null, var name: String? = null)
