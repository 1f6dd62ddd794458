/*
 * Binds the quiz_item_pop_menu layout, whose root WidthDensityTextView is its only view, so
 * itemPopMenu and getRoot both return that same object. bind does no id lookups, so it cannot fail
 * for a missing child, only for a null or wrongly typed root.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

/**
 * 弹出菜单显示的
 */
public final class QuizItemPopMenuBinding implements ViewBinding {
  @NonNull
  private final WidthDensityTextView rootView;

  /**
   * 弹出菜单显示的
   */
  @NonNull
  public final WidthDensityTextView itemPopMenu;

  private QuizItemPopMenuBinding(@NonNull WidthDensityTextView rootView,
      @NonNull WidthDensityTextView itemPopMenu) {
    this.rootView = rootView;
    this.itemPopMenu = itemPopMenu;
  }

  @Override
  @NonNull
  public WidthDensityTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizItemPopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizItemPopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set true needs a non-null parent.
    View root = inflater.inflate(R.layout.quiz_item_pop_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizItemPopMenuBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java and would yield a binding with null fields, so a null root is
    // rejected here with a NullPointerException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    WidthDensityTextView itemPopMenu = (WidthDensityTextView) rootView;

    return new QuizItemPopMenuBinding((WidthDensityTextView) rootView, itemPopMenu);
  }
}
