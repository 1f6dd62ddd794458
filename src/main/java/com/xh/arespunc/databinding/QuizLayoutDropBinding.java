/*
 * Binds the quiz_layout_drop layout, a FrameLayout root holding a RecyclerView, to typed fields.
 * flRoot needs no search because it is the root itself, so flRoot and getRoot() return the same
 * object. Only rv_tags is looked up, and if it is absent, bind throws an exception naming that id.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class QuizLayoutDropBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final RecyclerView rvTags;

  private QuizLayoutDropBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull RecyclerView rvTags) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.rvTags = rvTags;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizLayoutDropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizLayoutDropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets bind receive the layout's own root; addView is then called
    // on parent, which must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.quiz_layout_drop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a FrameLayout throws ClassCastException at the first cast, before rv_tags
   * is searched.
   */
  @NonNull
  public static QuizLayoutDropBinding bind(@NonNull View rootView) {
    // The root view itself is the fl_root frame.
    FrameLayout flRoot = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.rv_tags;
      RecyclerView rvTags = rootView.findViewById(id);
      if (rvTags == null) {
        break missingId;
      }

      // Both fields end up referencing the same FrameLayout, so changes made through flRoot apply
      // to the view returned by getRoot.
      return new QuizLayoutDropBinding((FrameLayout) rootView, flRoot, rvTags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
