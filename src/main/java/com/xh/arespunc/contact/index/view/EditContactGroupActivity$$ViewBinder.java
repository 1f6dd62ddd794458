/*
 * Binds the views of EditContactGroupActivity to its fields and sends clicks on the back button
 * and the confirm text to the activity's onClick. bind looks up each required view, casts it into
 * the matching field and attaches a debounced listener where one is needed. unbind clears the same
 * five fields.
 */
package com.xh.arespunc.contact.index.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xh.arespunc.R;

public class EditContactGroupActivity$$ViewBinder<T extends EditContactGroupActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * findRequiredView fails when the view is absent, and uses the description string to name the
	 * field in the error. So every one of these five views must exist in the layout.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, 2131230797, "field 'btnBack' and method 'onClick'");
		target.btnBack = finder.castView(view, 2131230797, "field 'btnBack'");
		// A DebouncingOnClickListener drops repeat taps that come before the first one is handled,
		// so a burst of taps calls onClick only once.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
		target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
		view = finder.findRequiredView(source, R.id.text_confirm, "field 'textConfirm' and method 'onClick'");
		target.textConfirm = finder.castView(view, R.id.text_confirm, "field 'textConfirm'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.recycle_group_member_list, "field 'recycleGroupMemberList'");
		target.recycleGroupMemberList = finder.castView(view, R.id.recycle_group_member_list, "field 'recycleGroupMemberList'");
	}

	/**
	 * Only the field references are cleared. The click listeners stay attached to the views.
	 */
	@Override
	public void unbind(T target) {
		target.btnBack = null;
		target.textTitle = null;
		target.textConfirm = null;
		target.toolbar = null;
		target.recycleGroupMemberList = null;
	}
}
