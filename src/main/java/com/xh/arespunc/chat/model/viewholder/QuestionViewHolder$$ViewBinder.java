/*
 * Looks up each required child view of a question message row by resource id, casts it to the
 * field's widget type and stores it on the holder, then sets the same fields back to null on
 * unbind. Both bind and unbind first call the base message holder's binder, so the shared fields
 * are handled before the ones added here. Each description string names its field, so the finder
 * can say which view was missing or of the wrong type.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.common.widget.ProcessView;

public class QuestionViewHolder$$ViewBinder<T extends QuestionViewHolder> extends BaseMsgViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first and fills the fields declared on BaseMsgViewHolder; without
        // this call those fields would never be set.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.txt_title, "field 'textTitle'");
        target.textTitle = (TextView) finder.castView(view, R.id.txt_title, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.question_create_date, "field 'questionCreateDate'");
        target.questionCreateDate = (TextView) finder.castView(view, R.id.question_create_date, "field 'questionCreateDate'");
        view = finder.findRequiredView(source, R.id.contact_head_portrait, "field 'contactHeadPortrait'");
        target.contactHeadPortrait = (ImageView) finder.castView(view, R.id.contact_head_portrait, "field 'contactHeadPortrait'");
        // viewContent is kept as a plain View with no cast, so any widget type under view_content
        // is accepted.
        view = finder.findRequiredView(source, R.id.view_content, "field 'viewContent'");
        target.viewContent = view;
        view = finder.findRequiredView(source, R.id.msg_send_process, "field 'progressBar'");
        target.progressBar = (ProcessView) finder.castView(view, R.id.msg_send_process, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.msg_send_failed, "field 'msgFailedImage'");
        target.msgFailedImage = (ImageView) finder.castView(view, R.id.msg_send_failed, "field 'msgFailedImage'");
        view = finder.findRequiredView(source, R.id.llmsgrevoke, "field 'llmsgrevoke'");
        target.llmsgrevoke = (FrameLayout) finder.castView(view, R.id.llmsgrevoke, "field 'llmsgrevoke'");
        view = finder.findRequiredView(source, R.id.rel_main, "field 'relMain'");
        target.relMain = (RelativeLayout) finder.castView(view, R.id.rel_main, "field 'relMain'");
        view = finder.findRequiredView(source, R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
        target.tvshowRevokeInfo = (TextView) finder.castView(view, R.id.tvshowRevokeInfo, "field 'tvshowRevokeInfo'");
    }

    @Override
    public void unbind(T target) {
        // The base fields are cleared through the parent binder, mirroring the order used in bind.
        super.unbind(target);
        // Every field set in bind is nulled here, so the holder keeps no references to the row's
        // views after unbinding.
        target.textTitle = null;
        target.questionCreateDate = null;
        target.contactHeadPortrait = null;
        target.viewContent = null;
        target.progressBar = null;
        target.msgFailedImage = null;
        target.llmsgrevoke = null;
        target.relMain = null;
        target.tvshowRevokeInfo = null;
    }
}
