/*
 * Binds the activity_preview_cwp layout, whose root is a RelativeLayout, to ten typed child
 * references, including a PlayerView and a SeekBar. Callers either inflate through the overloads,
 * which pass the new root to bind, or call bind on an existing hierarchy. bind looks up each child
 * in a fixed order and builds the instance only when all are present. It throws a
 * NullPointerException for the first missing id.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.player.presenter.PlayerView;

public final class ActivityPreviewCwpBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, and getRoot returns that narrower type, so code needing the root's
   * layout class gets it without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView current;

  @NonNull
  public final FrameLayout flMask;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final PlayerView playerView;

  /**
   * Looked up with the id progress and typed SeekBar. If the layout later uses a view of another
   * class under that id, the assignment in bind throws ClassCastException instead of yielding
   * null.
   */
  @NonNull
  public final SeekBar progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  /**
   * Private, so a binding with null or unrelated views cannot be built from outside; only bind
   * creates instances.
   */
  private ActivityPreviewCwpBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView current, @NonNull FrameLayout flMask, @NonNull ImageView ivStart,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutTop,
      @NonNull PlayerView playerView, @NonNull SeekBar progress, @NonNull TextView title,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.back = back;
    this.current = current;
    this.flMask = flMask;
    this.ivStart = ivStart;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.playerView = playerView;
    this.progress = progress;
    this.title = title;
    this.total = total;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewCwpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewCwpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView afterwards rather than passed to inflate, which keeps
    // the returned view the layout root. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_preview_cwp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewCwpBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error path can name whichever view was
    // missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = rootView.findViewById(id);
      if (current == null) {
        break missingId;
      }

      id = R.id.fl_mask;
      FrameLayout flMask = rootView.findViewById(id);
      if (flMask == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = rootView.findViewById(id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = rootView.findViewById(id);
      if (total == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root passed in is a RelativeLayout.
      return new ActivityPreviewCwpBinding((RelativeLayout) rootView, back, current, flMask,
          ivStart, layoutBottom, layoutTop, playerView, progress, title, total);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
