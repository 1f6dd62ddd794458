/*
 * Wires the views of a course message row into a CourseViewHolder and releases them again. bind
 * first lets BaseMsgViewHolder$$ViewBinder fill the inherited fields, then finds each id in source
 * through the finder and stores it in the matching public field of the holder. unbind runs after
 * the base unbind and nulls those same fields. Every id here must exist in the row layout, and a
 * field added to or removed from CourseViewHolder needs the same change in both methods.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class CourseViewHolder$$ViewBinder<T extends CourseViewHolder> extends BaseMsgViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the holder's inherited fields are set before the course
    // fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from source, and its error names the quoted
    // field text, so that text should stay in step with the field.
    view = finder.findRequiredView(source, R.id.contact_head_portrait, "field 'contactHeadPortrait'");
    target.contactHeadPortrait = finder.castView(view, R.id.contact_head_portrait, "field 'contactHeadPortrait'");
    view = finder.findRequiredView(source, R.id.text_course_title, "field 'textCourseTitle'");
    target.textCourseTitle = finder.castView(view, R.id.text_course_title, "field 'textCourseTitle'");
    view = finder.findRequiredView(source, R.id.text_course_subtitle, "field 'textCourseSubtitle'");
    target.textCourseSubtitle = finder.castView(view, R.id.text_course_subtitle, "field 'textCourseSubtitle'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // divider is declared as a plain View, so the found view is stored without castView.
    target.divider = view;
    view = finder.findRequiredView(source, R.id.course_duration, "field 'courseDuration'");
    target.courseDuration = finder.castView(view, R.id.course_duration, "field 'courseDuration'");
    view = finder.findRequiredView(source, R.id.course_date, "field 'courseDate'");
    target.courseDate = finder.castView(view, R.id.course_date, "field 'courseDate'");
    view = finder.findRequiredView(source, R.id.play_course_download_view, "field 'circleDownLoadView'");
    // castView converts to the field's declared type; both play_course_download_view and
    // play_course_downloading_pic end up as CircleDownLoadView.
    target.circleDownLoadView = finder.castView(view, R.id.play_course_download_view, "field 'circleDownLoadView'");
    view = finder.findRequiredView(source, R.id.play_course_downloading_pic, "field 'downloadingPic'");
    target.downloadingPic = finder.castView(view, R.id.play_course_downloading_pic, "field 'downloadingPic'");
    view = finder.findRequiredView(source, R.id.msg_view_content, "field 'msgViewContent'");
    target.msgViewContent = finder.castView(view, R.id.msg_view_content, "field 'msgViewContent'");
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

    // Clearing every bound field lets the holder drop its references to the row's views once
    // unbound.
    target.contactHeadPortrait = null;
    target.textCourseTitle = null;
    target.textCourseSubtitle = null;
    target.divider = null;
    target.courseDuration = null;
    target.courseDate = null;
    target.circleDownLoadView = null;
    target.downloadingPic = null;
    target.msgViewContent = null;
    target.progressBar = null;
    target.msgFailedImage = null;
    target.llmsgrevoke = null;
    target.relMain = null;
    target.tvshowRevokeInfo = null;
  }
}
