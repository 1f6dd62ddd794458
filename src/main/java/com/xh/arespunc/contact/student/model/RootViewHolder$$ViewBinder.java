/*
 * Binds and releases the three views of a root row holder: level tag, state icon and root name.
 * Each lookup throws if the row lacks the id or the view has another type. unbind nulls all three.
 */
package com.xh.arespunc.contact.student.model;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class RootViewHolder$$ViewBinder<T extends RootViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ivLevelTag = finder.castView(finder.findRequiredView(source, R.id.iv_level_tag, "field 'ivLevelTag'"), R.id.iv_level_tag, "field 'ivLevelTag'");
        target.imageItemState = finder.castView(finder.findRequiredView(source, R.id.image_item_state, "field 'imageItemState'"), R.id.image_item_state, "field 'imageItemState'");
        target.textRootName = finder.castView(finder.findRequiredView(source, R.id.text_root_name, "field 'textRootName'"), R.id.text_root_name, "field 'textRootName'");
    }

    @Override
    public void unbind(T target) {
        target.ivLevelTag = null;
        target.imageItemState = null;
        target.textRootName = null;
    }
}
