/*
 * Runs a collection search through its own CollectionViewModel and passes each list that the view
 * model publishes to the attached search view.
 */
package com.xh.arespunc.collection.presenter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.xh.arespunc.collection.viewmodel.CollectionViewModel
import com.xh.arespunc.search.view.ISearchBaseView
import com.xh.xhcore.common.base.XhBasePresenter

class CollectionSearchPresenter : XhBasePresenter<ISearchBaseView>() {
    val viewmodel by lazy { CollectionViewModel() }

    fun searchCollection(nameKeyword: String) {
        // The arguments go in order: the keyword as searchWords, type "1", page 0 and page size
        // "1000", so one request asks for up to 1000 matches.
        viewmodel.getCollectionData(nameKeyword,"1",0,"1000")

    }

    override fun attach(mView: ISearchBaseView?) {
        super.attach(mView)
        viewmodel.successList.observe(mView as LifecycleOwner, Observer {
            mView?.showData(it)
        })
    }
}
