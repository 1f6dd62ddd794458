/*
 * Binds each view of a chat-list row into the matching field of ChatListViewHolder by resource id,
 * and clears those fields again on unbind. ChatListViewHolder's constructor reaches this class
 * through ButterKnife.bind, so bind runs once for every holder that is created.
 */
package com.xh.arespunc.chat.model;

import android.view.View;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

/**
 * ChatListViewHolder的view绑定器
 */
public class GroupSendChatListAdapter$ChatListViewHolder$$ViewBinder<T extends GroupSendChatListAdapter.ChatListViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails at once, naming the field in the message, if the id is missing
        // from the layout. castView then converts the found view to the field's declared type, so
        // a type mismatch between layout and field also fails during binding rather than later.
        target.textChatName = finder.castView(finder.findRequiredView(source, R.id.textChatName, "field 'textChatName'"), R.id.textChatName, "field 'textChatName'");
        target.textLastMsg = finder.castView(finder.findRequiredView(source, R.id.textLastMsg, "field 'textLastMsg'"), R.id.textLastMsg, "field 'textLastMsg'");
        target.textLastMsgTime = finder.castView(finder.findRequiredView(source, R.id.textLastMsgTime, "field 'textLastMsgTime'"), R.id.textLastMsgTime, "field 'textLastMsgTime'");

        target.textEditor = finder.castView(finder.findRequiredView(source, R.id.text_editor, "field 'textEditor'"), R.id.text_editor, "field 'textEditor'");
        target.textDelete = finder.castView(finder.findRequiredView(source, R.id.text_delete, "field 'textDelete'"), R.id.text_delete, "field 'textDelete'");
        target.textShields = finder.castView(finder.findRequiredView(source, R.id.text_shields, "field 'textShields'"), R.id.text_shields, "field 'textShields'");
        target.groupHeadPortraitLayout = finder.castView(finder.findRequiredView(source, R.id.group_head_portrait_layout, "field 'groupHeadPortraitLayout'"), R.id.group_head_portrait_layout, "field 'groupHeadPortraitLayout'");
        target.headPortraitText = finder.castView(finder.findRequiredView(source, R.id.headPortraitText, "field 'headPortraitText'"), R.id.headPortraitText, "field 'headPortraitText'");
        target.msgCount = finder.castView(finder.findRequiredView(source, R.id.msg_count, "field 'msgCount'"), R.id.msg_count, "field 'msgCount'");
        target.msgService = finder.castView(finder.findRequiredView(source, R.id.text_msg_service, "field 'msgService'"), R.id.text_msg_service, "field 'msgService'");

        // groupChatTag is declared as a plain View, so the view is assigned with a direct cast and
        // castView is not used.
        target.groupChatTag = (View) finder.findRequiredView(source, R.id.view_group_tag, "field 'groupChatTag'");
        target.silentMark = finder.castView(finder.findRequiredView(source, R.id.silent_mark, "field 'silentMark'"), R.id.silent_mark, "field 'silentMark'");
        target.checkImg = finder.castView(finder.findRequiredView(source, R.id.check_img, "field 'checkImg'"), R.id.check_img, "field 'checkImg'");
        target.svTop = finder.castView(finder.findRequiredView(source, R.id.sv_top, "field 'svTop'"), R.id.sv_top, "field 'svTop'");
    }

    @Override
    public void unbind(T target) {
        // Each field that bind assigns is set back to null here, so the holder stops referencing
        // its views after unbind.
        target.textChatName = null;
        target.textLastMsg = null;
        target.textLastMsgTime = null;

        target.textEditor = null;
        target.textDelete = null;
        target.textShields = null;
        target.groupHeadPortraitLayout = null;
        target.headPortraitText = null;
        target.msgCount = null;
        target.msgService = null;

        target.groupChatTag = null;
        target.silentMark = null;
        target.checkImg = null;
        target.svTop = null;
    }
}
