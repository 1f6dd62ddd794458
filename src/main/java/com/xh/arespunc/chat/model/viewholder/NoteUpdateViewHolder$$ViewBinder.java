/*
 * Fills the message and button text views of a NoteUpdateViewHolder by id, and nulls them on
 * unbind so the holder no longer references the layout.
 */
package com.xh.arespunc.chat.model.viewholder;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class NoteUpdateViewHolder$$ViewBinder<T extends NoteUpdateViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field name is used only in the error raised when the id is missing or the
        // view cannot be cast.
        target.tvMsg = finder.castView(finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'"), R.id.tv_msg, "field 'tvMsg'");
        target.tvButton = finder.castView(finder.findRequiredView(source, R.id.tv_button, "field 'tvButton'"), R.id.tv_button, "field 'tvButton'");
    }

    @Override
    public void unbind(T target) {
        target.tvMsg = null;
        target.tvButton = null;
    }
}
