/*
 * Binds the quiz_handwriting_adapter layout, whose root is a ZoomLayout holding a FrameLayout, a
 * HandWritingView and two image views. bind resolves those four children by id. It also exposes
 * the root a second time as flHandwriting, so rootView and flHandwriting are the same object. A
 * missing child makes bind throw with that child's id, and inflate passes the tree to bind the
 * same way as the other bindings.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.player.widget.ZoomLayout;
import com.pelnotor.xh_handwriting.HandWritingView;

public final class QuizHandwritingAdapterBinding implements ViewBinding {
  @NonNull
  private final ZoomLayout rootView;

  @NonNull
  public final FrameLayout bgLayout;

  @NonNull
  public final HandWritingView editableAdapter;

  /**
   * The same object as rootView: it is taken from the root in bind, not looked up by id.
   */
  @NonNull
  public final ZoomLayout flHandwriting;

  @NonNull
  public final ImageView ivLoadStatus;

  @NonNull
  public final ImageView ivSynImagePagerBackground;

  private QuizHandwritingAdapterBinding(@NonNull ZoomLayout rootView,
      @NonNull FrameLayout bgLayout, @NonNull HandWritingView editableAdapter,
      @NonNull ZoomLayout flHandwriting, @NonNull ImageView ivLoadStatus,
      @NonNull ImageView ivSynImagePagerBackground) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.editableAdapter = editableAdapter;
    this.flHandwriting = flHandwriting;
    this.ivLoadStatus = ivLoadStatus;
    this.ivSynImagePagerBackground = ivSynImagePagerBackground;
  }

  @Override
  @NonNull
  public ZoomLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizHandwritingAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizHandwritingAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so the returned view is the ZoomLayout itself; with attachToParent
    // true, parent must not be null for addView.
    View root = inflater.inflate(R.layout.quiz_handwriting_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizHandwritingAdapterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bg_layout;
      FrameLayout bgLayout = rootView.findViewById(id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.editable_adapter;
      HandWritingView editableAdapter = rootView.findViewById(id);
      if (editableAdapter == null) {
        break missingId;
      }

      // There is no lookup and no id update here, because the root itself is the flHandwriting
      // view. A root of another type throws ClassCastException, not the missing-view exception,
      // and it does so before iv_load_status is searched.
      ZoomLayout flHandwriting = (ZoomLayout) rootView;

      id = R.id.iv_load_status;
      ImageView ivLoadStatus = rootView.findViewById(id);
      if (ivLoadStatus == null) {
        break missingId;
      }

      id = R.id.iv_syn_image_pager_background;
      ImageView ivSynImagePagerBackground = rootView.findViewById(id);
      if (ivSynImagePagerBackground == null) {
        break missingId;
      }

      return new QuizHandwritingAdapterBinding((ZoomLayout) rootView, bgLayout, editableAdapter,
          flHandwriting, ivLoadStatus, ivSynImagePagerBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
