/*
 * Binds and releases the single name view of a plain item row holder. The lookup throws if the row
 * layout has no view with that id.
 */
package com.xh.arespunc.contact.student.model;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class ItemViewHolder$$ViewBinder<T extends ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.itemName = finder.castView(finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
    }

    @Override
    public void unbind(T target) {
        target.itemName = null;
    }
}
