package com.xh.arespunc.chat.helper

import com.xh.arespunc.R

fun getResTypeDrawable(type: Int): Int {
    return when (type) {
        1,9 -> R.drawable.ic_vedio
        2 -> R.drawable.ic_audio
        3,4 -> R.drawable.ic_weike
        5 -> R.drawable.ic_ppt
        6 -> R.drawable.ic_word
        7 -> R.drawable.ic_img
        8 -> R.drawable.ic_pdf
        12 -> R.drawable.ic_excel
        13 -> R.drawable.ic_wenben
        14 -> R.drawable.ic_writing_note
        else -> R.drawable.ic_other
    }
}
