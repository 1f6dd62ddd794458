/*
 * Binds the quiz_item_manager_stu_index layout, whose root LinearLayout doubles as the llMain
 * field, and looks up its single AlphaTextView child by id. The inflate methods create the tree
 * and defer to bind, which either returns a complete binding or throws naming the missing id.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.AlphaTextView;

public final class QuizItemManagerStuIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final AlphaTextView tvIndexName;

  private QuizItemManagerStuIndexBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMain, @NonNull AlphaTextView tvIndexName) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.tvIndexName = tvIndexName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizItemManagerStuIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizItemManagerStuIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.quiz_item_manager_stu_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizItemManagerStuIndexBinding bind(@NonNull View rootView) {
    // llMain is the root itself, not a child lookup, so llMain and getRoot return the same object;
    // this cast runs before the id check, so a wrong root type fails with ClassCastException
    // first.
    LinearLayout llMain = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvIndexName;
      AlphaTextView tvIndexName = rootView.findViewById(id);
      if (tvIndexName == null) {
        break missingId;
      }

      return new QuizItemManagerStuIndexBinding((LinearLayout) rootView, llMain, tvIndexName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
