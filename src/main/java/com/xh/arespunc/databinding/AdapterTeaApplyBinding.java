/*
 * Holds typed references to the views of the adapter_tea_apply layout so callers can reach them
 * without repeated id lookups. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind can also be called directly on a view that is already inflated. bind
 * finds each required child by id and builds the instance. The root is a ConstraintLayout that
 * also serves as clBg, and getRoot returns it.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class AdapterTeaApplyBinding implements ViewBinding {
  /**
   * The layout's top view, the same object as clBg; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  /**
   * Not found by id: bind stores the root view itself here, so a change to clBg's padding or
   * background changes the whole item.
   */
  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final ImageView ivDifficulty;

  @NonNull
  public final TextView tvDifficulty;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private AdapterTeaApplyBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull ConstraintLayout clBg, @NonNull ConstraintLayout clMain,
      @NonNull ImageView ivContent, @NonNull ImageView ivDifficulty,
      @NonNull TextView tvDifficulty, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clBg = clBg;
    this.clMain = clMain;
    this.ivContent = ivContent;
    this.ivDifficulty = ivDifficulty;
    this.tvDifficulty = tvDifficulty;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflated root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static AdapterTeaApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTeaApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching. The returned view is then the layout's own root rather than the parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.adapter_tea_apply, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTeaApplyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before the lookup, so a break out of this block leaves id holding
    // the first view that was not found. The order of the steps decides which view is reported
    // when several are missing.
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = rootView.findViewById(id);
      if (cbSelect == null) {
        break missingId;
      }

      // Casts the root instead of looking it up; a root that is not a ConstraintLayout fails here
      // with ClassCastException rather than with the missing-view error.
      ConstraintLayout clBg = (ConstraintLayout) rootView;

      id = R.id.cl_main;
      ConstraintLayout clMain = rootView.findViewById(id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_difficulty;
      ImageView ivDifficulty = rootView.findViewById(id);
      if (ivDifficulty == null) {
        break missingId;
      }

      id = R.id.tv_difficulty;
      TextView tvDifficulty = rootView.findViewById(id);
      if (tvDifficulty == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new AdapterTeaApplyBinding((ConstraintLayout) rootView, cbSelect, clBg, clMain,
          ivContent, ivDifficulty, tvDifficulty, tvName, tvTime);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so a missing
    // tv_time is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
