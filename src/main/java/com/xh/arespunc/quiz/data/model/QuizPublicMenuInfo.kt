/*
 * Holds one menu entry's icon, name, id and mutable selection state.
 */
package com.xh.arespunc.quiz.data.model

class QuizPublicMenuInfo(var iconId: Int, var menuName: String, var menuId: Int, var isSelected: Boolean) {

}
