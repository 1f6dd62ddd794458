/*
 * Binds the quiz_item_reply layout, whose root is itself a QuizReplyAuditView, so the root and the
 * quizReplyAuditView field hold the same object. inflate builds the view tree and hands it to
 * bind, which checks the root for null and casts it without searching for any children.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.arespunc.quiz.ui.view.QuizReplyAuditView;

public final class QuizItemReplyBinding implements ViewBinding {
  @NonNull
  private final QuizReplyAuditView rootView;

  @NonNull
  public final QuizReplyAuditView quizReplyAuditView;

  private QuizItemReplyBinding(@NonNull QuizReplyAuditView rootView,
      @NonNull QuizReplyAuditView quizReplyAuditView) {
    this.rootView = rootView;
    this.quizReplyAuditView = quizReplyAuditView;
  }

  @Override
  @NonNull
  public QuizReplyAuditView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizItemReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizItemReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent, and
    // bind needs that root. Attaching is done by hand just below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.quiz_item_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizItemReplyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    QuizReplyAuditView quizReplyAuditView = (QuizReplyAuditView) rootView;

    return new QuizItemReplyBinding((QuizReplyAuditView) rootView, quizReplyAuditView);
  }
}
