/*
 * Switches between a RecyclerView, an empty view and an error view as its adapter reports changes.
 * The constructor checks the empty state once. Each onChanged then asks errorCallback whether the
 * list is in error and updates both helper views.
 */
package com.xh.arespunc.picker.ui.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EmptyDataObserver(
    private val recyclerView: RecyclerView?,
    private val emptyView: View?,
    private val errorView: View?,
    private val errorCallback: () -> Boolean
) : RecyclerView.AdapterDataObserver() {

    init {
        // Runs at construction, so an adapter that already has zero items shows the empty view
        // before any change arrives.
        checkIfEmpty()
    }

    private fun checkIfEmpty(error: Boolean = false) {
        if (emptyView != null && recyclerView!!.adapter != null) {
            // For example, with itemCount 0 and no error the empty view shows and the list is
            // hidden. With error true the empty view stays hidden even at 0 items.
            val emptyViewVisible = !error && recyclerView.adapter!!.itemCount == 0
            emptyView.visibility = if (emptyViewVisible) View.VISIBLE else View.GONE
            recyclerView.visibility = if (emptyViewVisible) View.GONE else View.VISIBLE
        }
    }

    private fun checkIfError(error: Boolean = false) {
        if (errorView != null && recyclerView!!.adapter != null) {
            errorView.visibility = if (error) View.VISIBLE else View.GONE
            recyclerView.visibility = if (error) View.GONE else View.VISIBLE
        }
    }

    override fun onChanged() {
        super.onChanged()
        // errorCallback is queried again on every full change, so the error state comes from the
        // caller at that moment.
        if (errorCallback()) {
            checkIfError(true)
            checkIfEmpty(true)
        } else {
            checkIfEmpty()
            checkIfError()
        }
    }

    /**
     * Only passes to super, so range notifications such as notifyItemChanged do not update the
     * empty or error views.
     */
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        super.onItemRangeChanged(positionStart, itemCount)
    }
}
