/*
 * Wires the views of a homework message row into a HomeWorkViewHolder, or into a subclass such as
 * HomeWorkOtherViewHolder, and releases them again. bind first lets the base binder fill the
 * inherited fields, then finds each id in source and stores it in its field. unbind runs after the
 * base unbind and nulls each of those fields. A field added to or renamed in HomeWorkViewHolder
 * needs the matching change in both methods.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class HomeWorkViewHolder$$ViewBinder<T extends HomeWorkViewHolder> extends BaseMsgViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the row, and the quoted text names the
    // field in that failure, so it should match the field.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.txt_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_home_work_title, "field 'textHomeWorkTitle'");
    target.textHomeWorkTitle = finder.castView(view, R.id.text_home_work_title, "field 'textHomeWorkTitle'");
    view = finder.findRequiredView(source, R.id.home_work_creator, "field 'homeWorkCreator'");
    target.homeWorkCreator = finder.castView(view, R.id.home_work_creator, "field 'homeWorkCreator'");
    view = finder.findRequiredView(source, R.id.home_work_create_date, "field 'homeWorkCreateDate'");
    target.homeWorkCreateDate = finder.castView(view, R.id.home_work_create_date, "field 'homeWorkCreateDate'");
    view = finder.findRequiredView(source, R.id.contact_head_portrait, "field 'contactHeadPortrait'");
    target.contactHeadPortrait = finder.castView(view, R.id.contact_head_portrait, "field 'contactHeadPortrait'");
    view = finder.findRequiredView(source, R.id.view_content, "field 'viewContent'");
    // viewContent is stored as a plain View without castView, matching its declared type; initMenu
    // anchors the popup on it.
    target.viewContent = view;
    view = finder.findRequiredView(source, R.id.msg_send_process, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.msg_send_process, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.msg_send_failed, "field 'msgFailedImage'");
    target.msgFailedImage = finder.castView(view, R.id.msg_send_failed, "field 'msgFailedImage'");
    view = finder.findRequiredView(source, R.id.llmsgrevoke, "field 'llmsgrevoke'");
    target.llmsgrevoke = finder.castView(view, R.id.llmsgrevoke, "field 'llmsgrevoke'");
    view = finder.findRequiredView(source, R.id.rel_main, "field 'relMain'");
    target.relMain = finder.castView(view, R.id.rel_main, "field 'relMain'");
    view = finder.findRequiredView(source, R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
    target.tvshowRevokeInfo = finder.castView(view, R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Each field bound above is cleared here, so the holder keeps no view references after unbind.
    target.textTitle = null;
    target.textHomeWorkTitle = null;
    target.homeWorkCreator = null;
    target.homeWorkCreateDate = null;
    target.contactHeadPortrait = null;
    target.viewContent = null;
    target.progressBar = null;
    target.msgFailedImage = null;
    target.llmsgrevoke = null;
    target.relMain = null;
    target.tvshowRevokeInfo = null;
  }
}
