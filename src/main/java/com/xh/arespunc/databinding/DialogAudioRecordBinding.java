/*
 * Binds the dialog_audio_record layout. inflate builds the tree, and bind finds the two images,
 * the centre RelativeLayout and the content and time texts by ID, then builds the binding from
 * them and the LinearLayout root. Any absent ID ends bind with a NullPointerException naming it.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class DialogAudioRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAudio;

  @NonNull
  public final ImageView imgAudioCancel;

  @NonNull
  public final RelativeLayout rlCenter;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtTime;

  private DialogAudioRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAudio,
      @NonNull ImageView imgAudioCancel, @NonNull RelativeLayout rlCenter,
      @NonNull TextView txtContent, @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.imgAudio = imgAudio;
    this.imgAudioCancel = imgAudioCancel;
    this.rlCenter = rlCenter;
    this.txtContent = txtContent;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so the parent only lends layout params;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_audio_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioRecordBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID in id, so after a break the failing ID is known.
    int id;
    missingId: {
      id = R.id.img_audio;
      ImageView imgAudio = rootView.findViewById(id);
      if (imgAudio == null) {
        break missingId;
      }

      id = R.id.img_audio_cancel;
      ImageView imgAudioCancel = rootView.findViewById(id);
      if (imgAudioCancel == null) {
        break missingId;
      }

      id = R.id.rl_center;
      RelativeLayout rlCenter = rootView.findViewById(id);
      if (rlCenter == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = rootView.findViewById(id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = rootView.findViewById(id);
      if (txtTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all five
      // lookups succeed.
      return new DialogAudioRecordBinding((LinearLayout) rootView, imgAudio, imgAudioCancel,
          rlCenter, txtContent, txtTime);
    }
    // Example: a layout lacking rl_center but having both images stops at that lookup, and the
    // message ends in id/rl_center; the two text views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
