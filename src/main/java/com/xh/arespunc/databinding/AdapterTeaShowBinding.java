/*
 * Holds typed references to the fourteen views of the adapter_tea_show layout: the
 * ConstraintLayout root and thirteen children found by id. Both inflate overloads build the tree
 * from that layout and hand the root to bind. bind finds each child in a fixed order, and if any
 * one is absent it throws instead of returning a partial binding. getRoot exposes the root, for
 * example as an item view.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RoundImageView;

public final class AdapterTeaShowBinding implements ViewBinding {
  /**
   * The root ConstraintLayout, reachable only through getRoot; unlike clMain it is not found by
   * id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivCollect;

  /**
   * Typed as RoundImageView, not ImageView. If the view with id iv_content is of another class,
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundImageView ivContent;

  @NonNull
  public final ImageView ivDifficulty;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivShow;

  @NonNull
  public final TextView tvAdmire;

  @NonNull
  public final TextView tvBrowse;

  @NonNull
  public final TextView tvDifficulty;

  @NonNull
  public final TextView tvManageShow;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvTime;

  private AdapterTeaShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ImageView ivCollect,
      @NonNull RoundImageView ivContent, @NonNull ImageView ivDifficulty, @NonNull ImageView ivMore,
      @NonNull ImageView ivShow, @NonNull TextView tvAdmire, @NonNull TextView tvBrowse,
      @NonNull TextView tvDifficulty, @NonNull TextView tvManageShow, @NonNull TextView tvName,
      @NonNull TextView tvReply, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivCollect = ivCollect;
    this.ivContent = ivContent;
    this.ivDifficulty = ivDifficulty;
    this.ivMore = ivMore;
    this.ivShow = ivShow;
    this.tvAdmire = tvAdmire;
    this.tvBrowse = tvBrowse;
    this.tvDifficulty = tvDifficulty;
    this.tvManageShow = tvManageShow;
    this.tvName = tvName;
    this.tvReply = tvReply;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no container-derived layout params and stays detached.
   */
  @NonNull
  public static AdapterTeaShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTeaShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent still supplies
    // layout params, and the call returns the layout's own root rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.adapter_tea_show, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTeaShowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so breaking out leaves id naming the first missing
    // view. Lookups run from cl_main to tv_time, so if both iv_more and tv_reply are missing, only
    // iv_more is reported.
    missingId: {
      id = R.id.cl_main;
      ConstraintLayout clMain = rootView.findViewById(id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = rootView.findViewById(id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_content;
      // Because findViewById is generic, the cast to RoundImageView is checked at this assignment.
      RoundImageView ivContent = rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_difficulty;
      ImageView ivDifficulty = rootView.findViewById(id);
      if (ivDifficulty == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_show;
      ImageView ivShow = rootView.findViewById(id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.tv_admire;
      TextView tvAdmire = rootView.findViewById(id);
      if (tvAdmire == null) {
        break missingId;
      }

      id = R.id.tv_browse;
      TextView tvBrowse = rootView.findViewById(id);
      if (tvBrowse == null) {
        break missingId;
      }

      id = R.id.tv_difficulty;
      TextView tvDifficulty = rootView.findViewById(id);
      if (tvDifficulty == null) {
        break missingId;
      }

      id = R.id.tv_manage_show;
      TextView tvManageShow = rootView.findViewById(id);
      if (tvManageShow == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root cast requires the layout's top
      // element to be a ConstraintLayout.
      return new AdapterTeaShowBinding((ConstraintLayout) rootView, clMain, ivCollect, ivContent,
          ivDifficulty, ivMore, ivShow, tvAdmire, tvBrowse, tvDifficulty, tvManageShow, tvName,
          tvReply, tvTime);
    }
    // Converts the stored id into its full resource name, so the exception message names the
    // missing view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
