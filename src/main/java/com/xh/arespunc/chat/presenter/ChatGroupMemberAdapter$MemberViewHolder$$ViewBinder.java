/*
 * Looks up the avatar ImageView and the name TextView in source and stores them in
 * memberHeadPortrait and tvName, so a missing id fails at bind time through findRequiredView.
 * unbind nulls both fields so the holder stops holding those views.
 */
package com.xh.arespunc.chat.presenter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class ChatGroupMemberAdapter$MemberViewHolder$$ViewBinder<T extends ChatGroupMemberAdapter.MemberViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.memberHeadPortrait = finder.castView((ImageView) finder.findRequiredView
                (source, R.id.member_head_portrait, "field 'memberHeadPortrait'"), R.id.member_head_portrait, "field 'memberHeadPortrait'");
        target.tvName = finder.castView((TextView) finder.findRequiredView
                (source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    }

    @Override
    public void unbind(T target) {
        target.memberHeadPortrait = null;
        target.tvName = null;
    }
}
