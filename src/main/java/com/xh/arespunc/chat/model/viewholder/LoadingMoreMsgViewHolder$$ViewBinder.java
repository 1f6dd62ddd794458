/*
 * Fills the two views of a LoadingMoreMsgViewHolder from the layout by id, and clears them again
 * on unbind.
 */
package com.xh.arespunc.chat.model.viewholder;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class LoadingMoreMsgViewHolder$$ViewBinder<T extends LoadingMoreMsgViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is missing from source, and castView fails if the view
        // is not the field's type, so a layout mismatch shows up here and not later as a null
        // field.
        target.loadingMore = finder.castView(finder.findRequiredView(source, R.id.load_more_server_msg, "field 'loadingMore'"), R.id.load_more_server_msg, "field 'loadingMore'");
        target.progressBar = finder.castView(finder.findRequiredView(source, R.id.load_more_msg_process, "field 'progressBar'"), R.id.load_more_msg_process, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        target.loadingMore = null;
        target.progressBar = null;
    }
}
