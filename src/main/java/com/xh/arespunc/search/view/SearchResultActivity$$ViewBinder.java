/*
 * Copies the two views a SearchResultActivity needs out of its layout into its recyclerList and
 * titleBar fields, failing with the given field description if either id cannot be found; unbind
 * later clears both fields.
 */
package com.xh.arespunc.search.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;

public class SearchResultActivity$$ViewBinder<T extends com.xh.arespunc.search.view.SearchResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycle_list, "field 'recyclerList'");
        target.recyclerList = finder.castView(view, R.id.recycle_list, "field 'recyclerList'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    }

    /**
     * Nulls both fields so the activity no longer holds views from the layout once it is unbound.
     */
    @Override
    public void unbind(T target) {
        target.recyclerList = null;
        target.titleBar = null;
    }
}
