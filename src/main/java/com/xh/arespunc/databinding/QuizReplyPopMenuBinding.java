/*
 * Gives typed access to the quiz_reply_pop_menu layout, whose root must be a FrameLayout
 * containing a LinearLayout with id menuLayout. bind checks only that one id, and the root itself
 * fills both getRoot and dialogRoot.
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

public final class QuizReplyPopMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root returned by getRoot; bind casts the root instead of looking up an id.
   */
  @NonNull
  public final FrameLayout dialogRoot;

  @NonNull
  public final LinearLayout menuLayout;

  private QuizReplyPopMenuBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout dialogRoot,
      @NonNull LinearLayout menuLayout) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.menuLayout = menuLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizReplyPopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizReplyPopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_reply_pop_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizReplyPopMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Casting first means a root that is not a FrameLayout throws ClassCastException before
      // menuLayout is looked up.
      FrameLayout dialogRoot = (FrameLayout) rootView;

      id = R.id.menuLayout;
      LinearLayout menuLayout = rootView.findViewById(id);
      if (menuLayout == null) {
        break missingId;
      }

      return new QuizReplyPopMenuBinding((FrameLayout) rootView, dialogRoot, menuLayout);
    }
    // Only one id is ever assigned, so the message always names menuLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
