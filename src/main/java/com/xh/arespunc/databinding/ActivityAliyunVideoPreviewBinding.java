/*
 * Binds the activity_aliyun_video_preview layout to typed fields: a TextureView, a SeekBar, three
 * ImageButtons and the LinearLayout controlContainer, all found under a ConstraintLayout root. The
 * inflate methods inflate that layout, optionally attach it to a parent, and pass the root to
 * bind. bind looks up the six children in a fixed order and constructs the binding only when every
 * one is present. Otherwise it throws, naming the first missing child.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ActivityAliyunVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnForward;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final ImageButton btnRewind;

  @NonNull
  public final LinearLayout controlContainer;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextureView textureView;

  private ActivityAliyunVideoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnForward, @NonNull ImageButton btnPlayPause,
      @NonNull ImageButton btnRewind, @NonNull LinearLayout controlContainer,
      @NonNull SeekBar seekBar, @NonNull TextureView textureView) {
    this.rootView = rootView;
    this.btnForward = btnForward;
    this.btnPlayPause = btnPlayPause;
    this.btnRewind = btnRewind;
    this.controlContainer = controlContainer;
    this.seekBar = seekBar;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAliyunVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // The resulting tree is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAliyunVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives false, so attaching happens only through the addView below. That call
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_aliyun_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAliyunVideoPreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // id is set before each lookup, so on a break it already holds the id that was not found. If
      // seek_bar is missing, for example, the lookups for btn_forward through control_container
      // have succeeded and id is R.id.seek_bar.
      id = R.id.btn_forward;
      ImageButton btnForward = rootView.findViewById(R.id.btn_forward);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      ImageButton btnPlayPause = rootView.findViewById(R.id.btn_play_pause);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_rewind;
      ImageButton btnRewind = rootView.findViewById(R.id.btn_rewind);
      if (btnRewind == null) {
        break missingId;
      }

      id = R.id.control_container;
      LinearLayout controlContainer = rootView.findViewById(R.id.control_container);
      if (controlContainer == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(R.id.seek_bar);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.texture_view;
      TextureView textureView = rootView.findViewById(R.id.texture_view);
      if (textureView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityAliyunVideoPreviewBinding((ConstraintLayout) rootView, btnForward,
          btnPlayPause, btnRewind, controlContainer, seekBar, textureView);
    }
    // Turns the remembered id into its resource entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
