/*
 * Wires the views of an exam message row into an ExamViewHolder, or into a subclass such as
 * ExamOtherViewHolder, which the T bound allows, and releases them again. bind lets the base
 * binder set the inherited fields, then finds each id in source and stores it in the matching
 * field. unbind nulls the same fields after the base binder has run. Any field added to
 * ExamViewHolder needs a line in both methods.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class ExamViewHolder$$ViewBinder<T extends ExamViewHolder> extends BaseMsgViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each required lookup fails when its id is missing from the row, and the error names the
    // quoted field.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.txt_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_exam_title, "field 'textExamTitle'");
    target.textExamTitle = finder.castView(view, R.id.text_exam_title, "field 'textExamTitle'");
    view = finder.findRequiredView(source, R.id.tv_exam_date, "field 'tvExamDate'");
    target.tvExamDate = finder.castView(view, R.id.tv_exam_date, "field 'tvExamDate'");
    view = finder.findRequiredView(source, R.id.contact_head_portrait, "field 'contactHeadPortrait'");
    target.contactHeadPortrait = finder.castView(view, R.id.contact_head_portrait, "field 'contactHeadPortrait'");
    view = finder.findRequiredView(source, R.id.view_content, "field 'viewContent'");
    // viewContent is a plain View, so no cast is needed; it is the anchor that initMenu hands to
    // the popup.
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

    // Nulling in unbind keeps the holder from holding the row's views after release.
    target.textTitle = null;
    target.textExamTitle = null;
    target.tvExamDate = null;
    target.contactHeadPortrait = null;
    target.viewContent = null;
    target.progressBar = null;
    target.msgFailedImage = null;
    target.llmsgrevoke = null;
    target.relMain = null;
    target.tvshowRevokeInfo = null;
  }
}
