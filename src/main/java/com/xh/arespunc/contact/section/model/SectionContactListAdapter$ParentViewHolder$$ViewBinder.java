/*
 * Fills the ten view fields of a group row's holder by looking each id up in the source and
 * casting it to the field's type, and clears the same fields on unbind. The group row must
 * therefore contain every id used here, including the edit, delete and shield controls, even
 * though the adapter hides some of them. Bind and unbind must stay in step whenever a field is
 * added or removed.
 */
package com.xh.arespunc.contact.section.model;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.common.widget.CheckView;
import com.xh.common.widget.DrawableStateTextView;

public class SectionContactListAdapter$ParentViewHolder$$ViewBinder<T extends SectionContactListAdapter.ParentViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind (final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The node name, spacer, shield label and silent mark are bound by the same raw ids as in
		// the member row binder, so both row layouts share those ids.
		view = finder.findRequiredView(source, 2131232300, "field 'textNodeName'");
		target.textNodeName = finder.castView(view, 2131232300, "field 'textNodeName'");
		view = finder.findRequiredView(source, R.id.text_child_count, "field 'textChildCount'");
		target.textChildCount = finder.castView(view, R.id.text_child_count, "field 'textChildCount'");
		view = finder.findRequiredView(source, R.id.image_item_state, "field 'imageItemState'");
		target.imageItemState = finder.castView(view, R.id.image_item_state, "field 'imageItemState'");
		view = finder.findRequiredView(source, R.id.iv_contact_include, "field 'ivContactInclude'");
		target.ivContactInclude = finder.castView(view, R.id.iv_contact_include, "field 'ivContactInclude'");
		// Only the checkbox id is taken from com.xh.view.R; all the others resolve through the
		// imported com.xh.arespunc.R.
		view = finder.findRequiredView(source, com.xh.view.R.id.checkbox, "field 'checkbox'");
		target.checkbox = finder.castView(view, com.xh.view.R.id.checkbox, "field 'checkbox'");
		view = finder.findRequiredView(source, 2131232164, "field 'spaceView'");
		target.spaceView = finder.castView(view, 2131232164, "field 'spaceView'");
		view = finder.findRequiredView(source, 2131232284, "field 'editorGroup'");
		target.editorGroup = finder.castView(view, 2131232284, "field 'editorGroup'");
		// The field deleteGroup is filled from the text_delete id and cast to the field's TextView
		// type; the field name and the id name differ, so search by the id when editing the
		// layout.
		view = finder.findRequiredView(source, R.id.text_delete, "field 'deleteGroup'");
		target.deleteGroup = finder.castView(view, R.id.text_delete, "field 'deleteGroup'");
		view = finder.findRequiredView(source, 2131232307, "field 'textShields'");
		target.textShields = finder.castView(view, 2131232307, "field 'textShields'");
		view = finder.findRequiredView(source, 2131231455, "field 'silentMark'");
		target.silentMark = finder.castView(view, 2131231455, "field 'silentMark'");
	}

	@Override
	public void unbind (T target) {
		// Each field bound above is cleared here, in the same order.
		target.textNodeName = null;
		target.textChildCount = null;
		target.imageItemState = null;
		target.ivContactInclude = null;
		target.checkbox = null;
		target.spaceView = null;
		target.editorGroup = null;
		target.deleteGroup = null;
		target.textShields = null;
		target.silentMark = null;
	}
}
