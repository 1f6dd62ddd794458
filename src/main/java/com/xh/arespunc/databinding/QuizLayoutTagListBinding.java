/*
 * Gives typed access to the child views of the quiz_layout_tag_list layout, whose root must be a
 * FrameLayout. Both inflate overloads inflate that layout and pass the root to bind, which can
 * also be called on a root inflated elsewhere. bind looks up each required child by id in a fixed
 * order and stops at the first one that is absent. It calls the private constructor only when all
 * are found, so every field of an instance is non-null and stays tied to that one root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class QuizLayoutTagListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final FrameLayout flInterceptClickLayer;

  /**
   * Refers to the same object as the layout root, because bind casts the root itself instead of
   * looking up an id.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivAddTag;

  @NonNull
  public final ImageView ivTagTip;

  /**
   * Holds the descendant found by R.id.root_view, not the layout root; use getRoot or flRoot to
   * reach the root.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final Space space;

  @NonNull
  public final ConstraintLayout tagCtl;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvPublic;

  @NonNull
  public final TextView tvPublicNo;

  @NonNull
  public final TextView tvTagSize;

  @NonNull
  public final WidthDensityTextView tvTagTip;

  private QuizLayoutTagListBinding(@NonNull FrameLayout rootView_,
      @NonNull FrameLayout flInterceptClickLayer, @NonNull FrameLayout flRoot,
      @NonNull ImageView ivAddTag, @NonNull ImageView ivTagTip, @NonNull FrameLayout rootView,
      @NonNull RecyclerView rvTags, @NonNull Space space, @NonNull ConstraintLayout tagCtl,
      @NonNull TextView tvAll, @NonNull TextView tvPublic, @NonNull TextView tvPublicNo,
      @NonNull TextView tvTagSize, @NonNull WidthDensityTextView tvTagTip) {
    this.rootView_ = rootView_;
    this.flInterceptClickLayer = flInterceptClickLayer;
    this.flRoot = flRoot;
    this.ivAddTag = ivAddTag;
    this.ivTagTip = ivTagTip;
    this.rootView = rootView;
    this.rvTags = rvTags;
    this.space = space;
    this.tagCtl = tagCtl;
    this.tvAll = tvAll;
    this.tvPublic = tvPublic;
    this.tvPublicNo = tvPublicNo;
    this.tvTagSize = tvTagSize;
    this.tvTagTip = tvTagTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static QuizLayoutTagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizLayoutTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params and the root is attached in the next step, once.
    View root = inflater.inflate(R.layout.quiz_layout_tag_list, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizLayoutTagListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_intercept_click_layer;
      FrameLayout flInterceptClickLayer = rootView.findViewById(id);
      if (flInterceptClickLayer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException, after the
      // intercept layer lookup but before the other ids are checked.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.iv_add_tag;
      ImageView ivAddTag = rootView.findViewById(id);
      if (ivAddTag == null) {
        break missingId;
      }

      id = R.id.iv_tag_tip;
      ImageView ivTagTip = rootView.findViewById(id);
      if (ivTagTip == null) {
        break missingId;
      }

      id = R.id.root_view;
      // This local is passed into the constructor's rootView parameter and so lands in the public
      // rootView field, while the constructor's first argument is the cast outer root; the names
      // swap between bind and the fields.
      FrameLayout rootView_ = rootView.findViewById(id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.rv_tags;
      RecyclerView rvTags = rootView.findViewById(id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tag_ctl;
      ConstraintLayout tagCtl = rootView.findViewById(id);
      if (tagCtl == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = rootView.findViewById(id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_public;
      TextView tvPublic = rootView.findViewById(id);
      if (tvPublic == null) {
        break missingId;
      }

      id = R.id.tv_public_no;
      TextView tvPublicNo = rootView.findViewById(id);
      if (tvPublicNo == null) {
        break missingId;
      }

      id = R.id.tv_tag_size;
      TextView tvTagSize = rootView.findViewById(id);
      if (tvTagSize == null) {
        break missingId;
      }

      id = R.id.tv_tag_tip;
      WidthDensityTextView tvTagTip = rootView.findViewById(id);
      if (tvTagTip == null) {
        break missingId;
      }

      return new QuizLayoutTagListBinding((FrameLayout) rootView, flInterceptClickLayer, flRoot,
          ivAddTag, ivTagTip, rootView_, rvTags, space, tagCtl, tvAll, tvPublic, tvPublicNo,
          tvTagSize, tvTagTip);
    }
    // Turns the id left by the last assignment before the break into its resource name, of the
    // form package:type/entry, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
