/*
 * Defines a fixed set of family identities, each pairing a drawable, a mutable selection flag, a
 * numeric relation code from 1 to 9, a Chinese display name and a relation string equal to the
 * constant's own name.
 */
package com.xh.common.bean

import com.xh.lib_common.R

/**
 * All properties are var and each enum constant is a single shared instance, so setting selected
 * on one constant changes it for every reader in the process, and nothing here clears the others.
 */
enum class SelectIdentityEntity(
    var resId: Int,
    var selected: Boolean,
    var relation :Int,
    var identityName:String,
    var relationName: String
) {

    /**
     * 爸爸
     */
    FATHER(
        R.drawable.dad,
        false,1,"爸爸","FATHER"
    ),

    /**
     * 妈妈
     */
    MOTHER(
        R.drawable.mom,
        false,2,"妈妈","MOTHER"
    ),

    /**
     * 爷爷
     */
    PATERNAL_GRANDFATHER(
        R.drawable.grandfather,
        false,3,"爷爷","PATERNAL_GRANDFATHER"
    ),

    /**
     * 奶奶
     */
    PATERNAL_GRANDMOTHER(
        R.drawable.grandmother,
        false,4,"奶奶","PATERNAL_GRANDMOTHER"
    ),

    /**
     * 外公
     */
    MATERNAL_GRANDFATHER(
        R.drawable.grandpa,
        false,5,"外公","MATERNAL_GRANDFATHER"
    ),

    /**
     * 外婆
     */
    MATERNAL_GRANDMOTHER(
        R.drawable.grandma,
        false,6,"外婆","MATERNAL_GRANDMOTHER"
    ),

    /**
     *  哥哥
     */
    BROTHER(
        R.drawable.brother,
        false,7,"哥哥","BROTHER"
    ),

    /**
     * 姐姐
     */
    SISTER(
        R.drawable.sister,
        false,8,"姐姐","SISTER"
    ),

    /**
     * 自定义
     */
    OTHER(
        R.drawable.custom,
        false,9 ,"自定义","OTHER"
    )

}
