/*
 * Copies the four views of AudioRecordDialog from its layout into the dialog's fields, and clears
 * them again on unbind.
 */
package com.xh.arespunc.chat.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class AudioRecordDialog$$ViewBinder<T extends AudioRecordDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from source, so every one of these ids must
    // exist in the dialog layout; castView then casts each view to its field's type.
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.img_audio, "field 'imgAudio'");
    target.imgAudio = finder.castView(view, R.id.img_audio, "field 'imgAudio'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txt_content, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.img_audio_cancel, "field 'imgAudioCancel'");
    target.imgAudioCancel = finder.castView(view, R.id.img_audio_cancel, "field 'imgAudioCancel'");
  }

  @Override
  public void unbind(T target) {
    // With the fields nulled, the null checks in setTime and showTime skip their work after
    // unbind.
    target.txtTime = null;
    target.imgAudio = null;
    target.txtContent = null;
    target.imgAudioCancel = null;
  }
}
