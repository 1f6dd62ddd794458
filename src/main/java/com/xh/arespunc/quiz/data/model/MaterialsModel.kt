/*
 * Holds a list of materials, empty when none is given.
 */
package com.xh.arespunc.quiz.data.model

data class MaterialsModel(
        val materialList:List<MaterialModel> = ArrayList()
)
