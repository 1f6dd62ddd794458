/*
 * A typed list of ClassifyModelItem entries; every override only calls the ArrayList version, so
 * it behaves like a plain list.
 */
package com.xh.arespunc.quiz.data.model

class ClassifyModel : ArrayList<ClassifyModelItem>(){
    override val size: Int
        get() {
            return super.size
        }

    override fun contains(element: ClassifyModelItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: ClassifyModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ClassifyModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): ClassifyModelItem {
        return super.removeAt(index)
    }

    /**
     * Removes the first entry equal in all four fields (id, name, userId, value) and returns false
     * if none matches.
     */
    override fun remove(element: ClassifyModelItem): Boolean {
        return super.remove(element)
    }
}
