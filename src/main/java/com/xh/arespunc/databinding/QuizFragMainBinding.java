/*
 * Binds the quiz_frag_main layout, whose root is a FrameLayout. bind looks up no child and instead
 * uses that root as the flContent container, so the binding holds one view under two names. Both
 * inflate overloads end in bind.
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

public final class QuizFragMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, so getRoot() == flContent for every instance.
   */
  @NonNull
  public final FrameLayout flContent;

  private QuizFragMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return (FrameLayout) rootView;
  }

  @NonNull
  public static QuizFragMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizFragMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent for the addView call that follows.
    View root = inflater.inflate(R.layout.quiz_frag_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizFragMainBinding bind(@NonNull View rootView) {
    // This explicit check replaces the per-ID lookups of the other bindings; a null root fails
    // here rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is used. The root itself is cast, so any root that is not a FrameLayout
    // throws a ClassCastException.
    FrameLayout flContent = (FrameLayout) rootView;

    return new QuizFragMainBinding((FrameLayout) rootView, flContent);
  }
}
