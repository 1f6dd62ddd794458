/*
 * Wires the eleven view fields of a parent row holder to views inside the row, and clears them
 * again. bind resolves each id in source, casts the view to the field's type and assigns it.
 * unbind nulls the same eleven fields, so the holder no longer refers to the row's views.
 */
package com.xh.arespunc.contact.student.model;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class ParentViewHolder$$ViewBinder<T extends ParentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // An id absent from the inflated row, or a view of the wrong type, makes findRequiredView
        // or castView throw with the quoted field text. So every view listed here is required in
        // this layout.
        target.textNodeName = finder.castView(finder.findRequiredView(source, 2131232300, "field 'textNodeName'"), 2131232300, "field 'textNodeName'");
        target.textChildCount = finder.castView(finder.findRequiredView(source, R.id.text_child_count, "field 'textChildCount'"), R.id.text_child_count, "field 'textChildCount'");
        target.textEnrollYear = finder.castView(finder.findRequiredView(source, R.id.text_enroll_year, "field 'textEnrollYear'"), R.id.text_enroll_year, "field 'textEnrollYear'");
        target.imageItemState = finder.castView(finder.findRequiredView(source, R.id.image_item_state, "field 'imageItemState'"), R.id.image_item_state, "field 'imageItemState'");
        target.ivContactInclude = finder.castView(finder.findRequiredView(source, R.id.iv_contact_include, "field 'ivContactInclude'"), R.id.iv_contact_include, "field 'ivContactInclude'");
        // The checkbox id comes from the view library's resource class, while the others here use
        // this app's.
        target.checkbox = finder.castView(finder.findRequiredView(source, com.xh.view.R.id.checkbox, "field 'checkbox'"), com.xh.view.R.id.checkbox, "field 'checkbox'");
        target.spaceView = finder.castView(finder.findRequiredView(source, 2131232164, "field 'spaceView'"), 2131232164, "field 'spaceView'");
        target.textEditor = finder.castView(finder.findRequiredView(source, 2131232284, "field 'textEditor'"), 2131232284, "field 'textEditor'");
        target.textDelete = finder.castView(finder.findRequiredView(source, R.id.text_delete, "field 'textDelete'"), R.id.text_delete, "field 'textDelete'");
        target.textShields = finder.castView(finder.findRequiredView(source, 2131232307, "field 'textShields'"), 2131232307, "field 'textShields'");
        target.silentMark = finder.castView(finder.findRequiredView(source, 2131231455, "field 'silentMark'"), 2131231455, "field 'silentMark'");
    }

    @Override
    public void unbind(T target) {
        // After this runs, code that reads these fields gets null until bind is called again.
        target.textNodeName = null;
        target.textChildCount = null;
        target.textEnrollYear = null;
        target.imageItemState = null;
        target.ivContactInclude = null;
        target.checkbox = null;
        target.spaceView = null;
        target.textEditor = null;
        target.textDelete = null;
        target.textShields = null;
        target.silentMark = null;
    }
}
