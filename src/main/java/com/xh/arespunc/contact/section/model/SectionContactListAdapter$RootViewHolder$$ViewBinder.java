/*
 * Fills the four view fields of a root row's holder: the icon, the expand-state arrow, the name
 * and the pending marker. unbind clears the same four fields.
 */
package com.xh.arespunc.contact.section.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class SectionContactListAdapter$RootViewHolder$$ViewBinder<T extends SectionContactListAdapter.RootViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind (final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The field is named tv_level_tag but is bound to the iv_level_tag id and cast to an
		// ImageView.
		view = finder.findRequiredView(source, R.id.iv_level_tag, "field 'tv_level_tag'");
		target.tv_level_tag = finder.castView(view, R.id.iv_level_tag, "field 'tv_level_tag'");
		view = finder.findRequiredView(source, R.id.image_item_state, "field 'imageItemState'");
		target.imageItemState = finder.castView(view, R.id.image_item_state, "field 'imageItemState'");
		view = finder.findRequiredView(source, R.id.text_root_name, "field 'textRootName'");
		target.textRootName = finder.castView(view, R.id.text_root_name, "field 'textRootName'");
		view = finder.findRequiredView(source, R.id.pending_count, "field 'pendingCount'");
		// The pending marker is stored without castView because its field is declared as a plain
		// View.
		target.pendingCount = view;
	}

	@Override
	public void unbind (T target) {
		target.tv_level_tag = null;
		target.imageItemState = null;
		target.textRootName = null;
		target.pendingCount = null;
	}
}
