/*
 * Wires each view field of a child contact row holder to the matching view inside the row, and
 * clears those fields again. bind looks up every view by id in source, casts it to the field's
 * declared type and assigns it. unbind sets the same ten fields back to null. ButterKnife.bind in
 * the holder's constructor reaches this class, and it writes the fields directly, so they must
 * stay visible within the package.
 */
package com.xh.arespunc.contact.student.model;

import butterknife.ButterKnife;

import com.xh.view.R;

public class ChildViewHolder$$ViewBinder<T extends ChildViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws with the quoted field text when the row layout has no view with
        // that id, and castView throws when the view is not the field's type. So every id listed
        // here must exist in the row layout.
        target.imageHeadPortrait = finder.castView(finder.findRequiredView(source, 2131231449, "field 'imageHeadPortrait'"), 2131231449, "field 'imageHeadPortrait'");
        target.textNodeName = finder.castView(finder.findRequiredView(source, 2131232300, "field 'textNodeName'"), 2131232300, "field 'textNodeName'");
        target.checkbox = finder.castView(finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'"), R.id.checkbox, "field 'checkbox'");
        target.spaceView = finder.castView(finder.findRequiredView(source, 2131232164, "field 'spaceView'"), 2131232164, "field 'spaceView'");
        target.silentMark = finder.castView(finder.findRequiredView(source, 2131231455, "field 'silentMark'"), 2131231455, "field 'silentMark'");
        target.textShields = finder.castView(finder.findRequiredView(source, 2131232307, "field 'textShields'"), 2131232307, "field 'textShields'");
        // From here on the ids come from the app's own resource class, while checkbox uses the
        // imported view-library one.
        target.txtFriendsVerifiedStatus = finder.castView(finder.findRequiredView(source, com.xh.arespunc.R.id.txt_friends_verified_status, "field 'txtFriendsVerifiedStatus'"), com.xh.arespunc.R.id.txt_friends_verified_status, "field 'txtFriendsVerifiedStatus'");
        target.txtGroup = finder.castView(finder.findRequiredView(source, com.xh.arespunc.R.id.txt_group, "field 'txtGroup'"), com.xh.arespunc.R.id.txt_group, "field 'txtGroup'");
        target.svMain = finder.castView(finder.findRequiredView(source, com.xh.arespunc.R.id.sv_main, "field 'svMain'"), com.xh.arespunc.R.id.sv_main, "field 'svMain'");
        target.tvRemarkName = finder.castView(finder.findRequiredView(source, com.xh.arespunc.R.id.tv_remark_name, "field 'tvRemarkName'"), com.xh.arespunc.R.id.tv_remark_name, "field 'tvRemarkName'");
    }

    @Override
    public void unbind(T target) {
        target.imageHeadPortrait = null;
        target.textNodeName = null;
        target.checkbox = null;
        target.spaceView = null;
        target.silentMark = null;
        target.textShields = null;
        target.txtFriendsVerifiedStatus = null;
        target.txtGroup = null;
        target.svMain = null;
        target.tvRemarkName = null;
    }
}
