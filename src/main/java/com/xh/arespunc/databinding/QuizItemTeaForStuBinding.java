/*
 * Gives typed access to the views of quiz_item_tea_for_stu, whose root is a SwipeItemLayout.
 * inflate turns the layout resource into a tree and passes its root to bind. bind resolves five
 * child ids in order and reuses the root as teaForStuRoot, so that field and getRoot() return one
 * object. The first child not found stops binding with a NullPointerException naming its id.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.swipe.SwipeItemLayout;

public final class QuizItemTeaForStuBinding implements ViewBinding {
  @NonNull
  private final SwipeItemLayout rootView;

  @NonNull
  public final ImageView ivCircleOperationTop;

  @NonNull
  public final WidthDensityImageView ivHead;

  @NonNull
  public final ImageView ivQuizTopFlag;

  @NonNull
  public final SwipeItemLayout teaForStuRoot;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private QuizItemTeaForStuBinding(@NonNull SwipeItemLayout rootView,
      @NonNull ImageView ivCircleOperationTop, @NonNull WidthDensityImageView ivHead,
      @NonNull ImageView ivQuizTopFlag, @NonNull SwipeItemLayout teaForStuRoot,
      @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivCircleOperationTop = ivCircleOperationTop;
    this.ivHead = ivHead;
    this.ivQuizTopFlag = ivQuizTopFlag;
    this.teaForStuRoot = teaForStuRoot;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizItemTeaForStuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizItemTeaForStuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is wanted as the return value, so the inflater never attaches. When
    // attachToParent is true, the root is added to parent afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.quiz_item_tea_for_stu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizItemTeaForStuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is assigned before its lookup, and a null result breaks out of this block with id
    // still holding that value. For example, if iv_head is absent, iv_quiz_top_flag, tv_name and
    // tv_time are not searched and the error names iv_head.
    missingId: {
      id = R.id.iv_circle_operation_top;
      ImageView ivCircleOperationTop = rootView.findViewById(id);
      if (ivCircleOperationTop == null) {
        break missingId;
      }
      id = R.id.iv_head;
      WidthDensityImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }
      id = R.id.iv_quiz_top_flag;
      ImageView ivQuizTopFlag = rootView.findViewById(id);
      if (ivQuizTopFlag == null) {
        break missingId;
      }
      // This cast sits after three lookups, so it runs only if they all succeed; a root of another
      // type then throws ClassCastException.
      SwipeItemLayout teaForStuRoot = (SwipeItemLayout) rootView;
      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new QuizItemTeaForStuBinding((SwipeItemLayout) rootView, ivCircleOperationTop, ivHead,
          ivQuizTopFlag, teaForStuRoot, tvName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
