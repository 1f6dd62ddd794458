/*
 * Finds each view that a member row's holder needs in the given source by its id, casts it to the
 * field's declared type and stores it on the holder. unbind later sets the same eight fields back
 * to null. The two methods have to name the same fields, so adding a view to the holder means
 * editing both.
 */
package com.xh.arespunc.contact.section.model;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.common.widget.CheckView;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.SwipeMenuView;
import com.xh.view.R;

public class SectionContactListAdapter$ChildViewHolder$$ViewBinder<T extends SectionContactListAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {

	/**
	 * The single local view is reused for each lookup; every id and its description string are
	 * passed to both the lookup and the cast so that a failure names the field involved.
	 */
	@Override
	public void bind (final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws with the quoted field description when the id is absent from the
		// row layout, so every id here must exist in both child layouts the adapter can inflate.
		view = finder.findRequiredView(source, 2131231449, "field 'imageHeadPortrait'");
		target.imageHeadPortrait = finder.castView(view, 2131231449, "field 'imageHeadPortrait'");
		view = finder.findRequiredView(source, 2131232300, "field 'textNodeName'");
		target.textNodeName = finder.castView(view, 2131232300, "field 'textNodeName'");
		// The checkbox id comes from the imported com.xh.view.R while the last two ids are
		// qualified with com.xh.arespunc.R, so this row layout mixes ids from both resource
		// classes.
		view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
		target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
		view = finder.findRequiredView(source, 2131232164, "field 'spaceView'");
		target.spaceView = finder.castView(view, 2131232164, "field 'spaceView'");
		view = finder.findRequiredView(source, 2131231455, "field 'silentMark'");
		target.silentMark = finder.castView(view, 2131231455, "field 'silentMark'");
		view = finder.findRequiredView(source, 2131232307, "field 'textShields'");
		target.textShields = finder.castView(view, 2131232307, "field 'textShields'");
		view = finder.findRequiredView(source, com.xh.arespunc.R.id.txt_friends_verified_status, "field 'txtFriendsVerifiedStatus'");
		target.txtFriendsVerifiedStatus = finder.castView(view, com.xh.arespunc.R.id.txt_friends_verified_status, "field 'txtFriendsVerifiedStatus'");
		view = finder.findRequiredView(source, com.xh.arespunc.R.id.sv_main, "field 'svMain'");
		target.svMain = finder.castView(view, com.xh.arespunc.R.id.sv_main, "field 'svMain'");
	}

	@Override
	public void unbind (T target) {
		// Dropping every reference stops the holder from keeping views alive after it is unbound.
		target.imageHeadPortrait = null;
		target.textNodeName = null;
		target.checkbox = null;
		target.spaceView = null;
		target.silentMark = null;
		target.textShields = null;
		target.txtFriendsVerifiedStatus = null;
		target.svMain = null;
	}
}
