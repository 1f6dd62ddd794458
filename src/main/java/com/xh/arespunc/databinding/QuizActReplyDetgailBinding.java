/*
 * Binds the quiz_act_reply_detgail layout, whose root is the only referenced view. bind casts that
 * root to FrameLayout and stores it twice, as rootView and as flContainer, so both fields refer to
 * the same object.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class QuizActReplyDetgailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  private QuizActReplyDetgailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizActReplyDetgailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizActReplyDetgailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params; attaching happens only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.quiz_act_reply_detgail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizActReplyDetgailBinding bind(@NonNull View rootView) {
    // Instead of per-id lookups, a null root fails here with the message rootView rather than at
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById: the container is the root itself, so a root that is not a FrameLayout
    // throws ClassCastException.
    FrameLayout flContainer = (FrameLayout) rootView;

    return new QuizActReplyDetgailBinding((FrameLayout) rootView, flContainer);
  }
}
