/*
 * Binds the fragment_video_viewer layout, whose RelativeLayout root holds an ImageButton, a
 * VideoView and two TextViews. The inflate overloads build the tree and call bind. bind finds four
 * children by ID, in order, and stops at the first one missing. It then reuses the root itself as
 * the container field rather than searching for it.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class FragmentVideoViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final VideoView videoViewer;

  @NonNull
  public final TextView videoViewerTips;

  /**
   * Refers to the same object as rootView, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final RelativeLayout viewViewerContainer;

  private FragmentVideoViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView tvSend, @NonNull VideoView videoViewer,
      @NonNull TextView videoViewerTips, @NonNull RelativeLayout viewViewerContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.tvSend = tvSend;
    this.videoViewer = videoViewer;
    this.videoViewerTips = videoViewerTips;
    this.viewViewerContainer = viewViewerContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation by addView, which requires a non-null parent when
    // true.
    View root = inflater.inflate(R.layout.fragment_video_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoViewerBinding bind(@NonNull View rootView) {

    int id;
    // Each failed check breaks out with id still set to the lookup that failed. For example, a
    // missing video_viewer produces a message naming video_viewer, and video_viewer_tips is not
    // checked.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.video_viewer;
      VideoView videoViewer = rootView.findViewById(id);
      if (videoViewer == null) {
        break missingId;
      }

      id = R.id.video_viewer_tips;
      TextView videoViewerTips = rootView.findViewById(id);
      if (videoViewerTips == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root view. This field therefore never
      // triggers the missing-ID exception, but the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      RelativeLayout viewViewerContainer = (RelativeLayout) rootView;

      return new FragmentVideoViewerBinding((RelativeLayout) rootView, backButton, tvSend,
          videoViewer, videoViewerTips, viewViewerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
