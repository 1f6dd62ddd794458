/*
 * Binds the quiz_layout_quiz_detail layout, whose ConstraintLayout root holds one RecyclerView,
 * exposing it as rvReply. The inflate overloads inflate the layout and delegate to bind. bind
 * either finds rv_reply and builds the instance or throws an exception naming the missing id.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class QuizLayoutQuizDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvReply;

  private QuizLayoutQuizDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvReply) {
    this.rootView = rootView;
    this.rvReply = rvReply;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizLayoutQuizDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizLayoutQuizDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, goes to bind; attaching with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.quiz_layout_quiz_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizLayoutQuizDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_reply;
      RecyclerView rvReply = rootView.findViewById(id);
      if (rvReply == null) {
        break missingId;
      }

      // The cast assumes the root element is a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new QuizLayoutQuizDetailBinding((ConstraintLayout) rootView, rvReply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
