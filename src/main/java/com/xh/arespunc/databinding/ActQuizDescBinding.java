/*
 * Binds the act_quiz_desc layout to typed fields: a HandWritingAdapterView, a HandWritingToolView,
 * a FrameLayout, a Space, three ImageViews and two TextViews. inflate inflates the layout without
 * attaching it, adds it to the parent on request, and passes the root to bind. bind uses the root
 * itself as clDescRoot, then looks up the other nine children in order and builds the binding only
 * when all are present. Any missing child ends the lookups with a NullPointerException that names
 * it.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.arespunc.quiz.ui.view.HandWritingAdapterView;
import com.xh.handwritingtool.weiget.HandWritingToolView;

public final class ActQuizDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the root in both positions. It is not a
   * separate child found by id.
   */
  @NonNull
  public final ConstraintLayout clDescRoot;

  @NonNull
  public final FrameLayout flHandwritingToolLayout;

  @NonNull
  public final HandWritingAdapterView hav;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final Space space;

  @NonNull
  public final HandWritingToolView toolview;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSend;

  private ActQuizDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDescRoot, @NonNull FrameLayout flHandwritingToolLayout,
      @NonNull HandWritingAdapterView hav, @NonNull ImageView ivBack, @NonNull ImageView ivGuide,
      @NonNull ImageView ivRotate, @NonNull Space space, @NonNull HandWritingToolView toolview,
      @NonNull TextView tvSave, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.clDescRoot = clDescRoot;
    this.flHandwritingToolLayout = flHandwritingToolLayout;
    this.hav = hav;
    this.ivBack = ivBack;
    this.ivGuide = ivGuide;
    this.ivRotate = ivRotate;
    this.space = space;
    this.toolview = toolview;
    this.tvSave = tvSave;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActQuizDescBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree whose root has no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActQuizDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params here. The actual attach is the addView
    // call below, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.act_quiz_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActQuizDescBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The root doubles as the description container, so no lookup is needed for it. The cast
      // still throws ClassCastException if the root is some other view type.
      ConstraintLayout clDescRoot = (ConstraintLayout) rootView;

      // id is written before each lookup rather than after a miss, so after a break it still holds
      // the id just searched for. A missing hav, for example, leaves id at R.id.hav.
      id = R.id.fl_handwriting_tool_layout;
      FrameLayout flHandwritingToolLayout = rootView.findViewById(R.id.fl_handwriting_tool_layout);
      if (flHandwritingToolLayout == null) {
        break missingId;
      }

      id = R.id.hav;
      HandWritingAdapterView hav = rootView.findViewById(R.id.hav);
      if (hav == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = rootView.findViewById(R.id.iv_guide);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.iv_rotate;
      ImageView ivRotate = rootView.findViewById(R.id.iv_rotate);
      if (ivRotate == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(R.id.space);
      if (space == null) {
        break missingId;
      }

      id = R.id.toolview;
      HandWritingToolView toolview = rootView.findViewById(R.id.toolview);
      if (toolview == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(R.id.tv_save);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = rootView.findViewById(R.id.tv_send);
      if (tvSend == null) {
        break missingId;
      }

      // The first two arguments are the same view, once as the root and once as clDescRoot.
      return new ActQuizDescBinding((ConstraintLayout) rootView, clDescRoot, flHandwritingToolLayout,
          hav, ivBack, ivGuide, ivRotate, space, toolview, tvSave, tvSend);
    }
    // Converts the remembered id into its resource entry name, so the exception shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
