/*
 * Binds the quiz main layout, whose root ConstraintLayout is exposed both through getRoot and as
 * contentView, and whose FrameLayout with id flContent is required. inflate creates the tree and
 * hands it to bind. bind throws a NullPointerException naming the missing resource when flContent
 * cannot be found under the root.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class QuizActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final FrameLayout flContent;

  private QuizActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_activity_main, parent, false);
    // With attachToParent true, parent must be non-null, because the root was inflated unattached
    // and is added here by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizActivityMainBinding bind(@NonNull View rootView) {

    ConstraintLayout contentView = (ConstraintLayout) rootView;

    int id;
    // A break leaves this labeled block before the return and reaches the throw below, with id
    // still holding the id that failed.
    missingId: {
      id = R.id.flContent;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      return new QuizActivityMainBinding((ConstraintLayout) rootView, contentView, flContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
