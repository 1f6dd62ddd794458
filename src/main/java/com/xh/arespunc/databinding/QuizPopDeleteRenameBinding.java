/*
 * Gives typed access to the quiz_pop_delete_rename layout, whose root must be a FrameLayout
 * holding a LinearLayout and two WidthDensityTextView children. inflate hands the inflated root to
 * bind, which looks up the three children in order and throws a NullPointerException naming the
 * first absent id. The root cast happens only after all three are found.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class QuizPopDeleteRenameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final WidthDensityTextView tvDelete;

  @NonNull
  public final WidthDensityTextView tvRename;

  private QuizPopDeleteRenameBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout menuLayout, @NonNull WidthDensityTextView tvDelete,
      @NonNull WidthDensityTextView tvRename) {
    this.rootView = rootView;
    this.menuLayout = menuLayout;
    this.tvDelete = tvDelete;
    this.tvRename = tvRename;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizPopDeleteRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizPopDeleteRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; the root is added to it only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.quiz_pop_delete_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizPopDeleteRenameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.menuLayout;
      LinearLayout menuLayout = rootView.findViewById(id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      WidthDensityTextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvRename;
      WidthDensityTextView tvRename = rootView.findViewById(id);
      if (tvRename == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, only after all three
      // children were found.
      return new QuizPopDeleteRenameBinding((FrameLayout) rootView, menuLayout, tvDelete, tvRename);
    }
    // id holds the last id assigned before the break, so the message names the first missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
