/*
 * Defines a list of ResourceResBeanItem whose two overrides only pass through to ArrayList.
 */
package com.xh.arespunc.chat.beans

class ResourceResBean : ArrayList<ResourceResBeanItem>(){
    override fun removeAt(index: Int): ResourceResBeanItem {
        return super.removeAt(index)
    }

    override val size: Int
        get() = super.size
}
