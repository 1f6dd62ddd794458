/*
 * Fixed set of family identities, each pairing a drawable, a selection flag, a relation code from
 * 1 to 9, a Chinese display name and a relation key equal to the constant's own name.
 */
package com.xh.arespunc.bean

import com.xh.arespunc.R

/**
 * All properties are var, and each enum constant is a single shared instance, so setting selected
 * on one constant is seen by every user of it.
 */
enum class SelectIdentityEntity(var resId: Int, var selected: Boolean, var relation: Int, var identityName: String, var relationName: String) {
    FATHER(R.drawable.dad, false, 1, "爸爸", "FATHER"),
    MOTHER(R.drawable.mom, false, 2, "妈妈", "MOTHER"),
    PATERNAL_GRANDFATHER(R.drawable.grandfather, false, 3, "爷爷", "PATERNAL_GRANDFATHER"),
    PATERNAL_GRANDMOTHER(R.drawable.grandmother, false, 4, "奶奶", "PATERNAL_GRANDMOTHER"),
    MATERNAL_GRANDFATHER(R.drawable.grandpa, false, 5, "外公", "MATERNAL_GRANDFATHER"),
    MATERNAL_GRANDMOTHER(R.drawable.grandma, false, 6, "外婆", "MATERNAL_GRANDMOTHER"),
    BROTHER(R.drawable.brother, false, 7, "哥哥", "BROTHER"),
    SISTER(R.drawable.sister, false, 8, "姐姐", "SISTER"),
    OTHER(R.drawable.custom, false, 9, "自定义", "OTHER")
}
