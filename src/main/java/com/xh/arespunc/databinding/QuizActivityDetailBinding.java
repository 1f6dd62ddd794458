/*
 * Gives typed access to the quiz detail layout, whose root is a ViewPager with no child the
 * binding looks up. inflate builds the tree from R.layout.quiz_activity_detail and passes the root
 * to bind, which rejects null and casts it. Because the root is the pager itself, getRoot and
 * vpQuizDetail always return the same ViewPager object.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.xh.arespunc.R;

public final class QuizActivityDetailBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  @NonNull
  public final ViewPager vpQuizDetail;

  private QuizActivityDetailBinding(@NonNull ViewPager rootView, @NonNull ViewPager vpQuizDetail) {
    this.rootView = rootView;
    this.vpQuizDetail = vpQuizDetail;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than parent; with
    // attachToParent true, parent must be non-null because it is added to by hand.
    View root = inflater.inflate(R.layout.quiz_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizActivityDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ViewPager makes this cast throw ClassCastException.
    ViewPager vpQuizDetail = (ViewPager) rootView;

    return new QuizActivityDetailBinding((ViewPager) rootView, vpQuizDetail);
  }
}
