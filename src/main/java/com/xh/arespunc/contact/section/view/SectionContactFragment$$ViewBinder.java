/*
 * Binds the fragment's contact RecyclerView and progress view from the layout by id into its
 * package-visible fields. Binding fails, naming the field, if either view is absent. Unbind clears
 * both fields, so the fragment holds no views after its view is destroyed.
 */
package com.xh.arespunc.contact.section.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.common.widget.ProcessView;

public class SectionContactFragment$$ViewBinder<T extends SectionContactFragment>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = finder.findRequiredView(source, R.id.recycle_contact_list, "field 'recycleContactList'");
		target.recycleContactList = finder.castView(view, R.id.recycle_contact_list, "field 'recycleContactList'");
		view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
		target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
	}

	@Override
	public void unbind(T target) {

		target.recycleContactList = null;
		target.progressBar = null;
	}
}
