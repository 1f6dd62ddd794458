/*
 * Wraps the quiz_item_quiz layout, whose root is itself a QuizQuestionView. bind does no child
 * lookups: it casts the root and stores it twice, once as the private root and once as question.
 * Both fields refer to the same object.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.arespunc.quiz.ui.view.QuizQuestionView;

public final class QuizItemQuizBinding implements ViewBinding {
  @NonNull
  private final QuizQuestionView rootView;

  @NonNull
  public final QuizQuestionView question;

  private QuizItemQuizBinding(@NonNull QuizQuestionView rootView,
      @NonNull QuizQuestionView question) {
    this.rootView = rootView;
    this.question = question;
  }

  @Override
  @NonNull
  public QuizQuestionView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizItemQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizItemQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_item_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a QuizQuestionView; any other view class fails the cast with
   * ClassCastException.
   */
  @NonNull
  public static QuizItemQuizBinding bind(@NonNull View rootView) {
    // An explicit check, so a null root fails with the message "rootView" rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // question is the root itself, so question and getRoot() return the same view.
    QuizQuestionView question = (QuizQuestionView) rootView;

    return new QuizItemQuizBinding((QuizQuestionView) rootView, question);
  }
}
