/*
 * A Leaf is a selectable end item of the picker tree, always with a Layer parent and no children.
 */
package com.xh.arespunc.picker.data

class Leaf(id:String,name:String,parent:Layer):
    AbstractItem(id, name,parent,false,false){


    override fun toString(): String {
        return "Leaf{, id='$id', name='$name', level='$level', parentId='${parent?.id}', onSelected=$isOnSelected, selectLocked=$isSelectLocked}"
    }


}
