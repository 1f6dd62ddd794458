/*
 * Inflates the fragment_stu_teacher_ques_answer layout, or wraps a view tree already built from
 * it, and exposes its RelativeLayout root plus a RecyclerView, a SwipeRefreshLayout and a TextView
 * as typed fields. Both inflate overloads end in bind. bind looks up each child by ID in a fixed
 * order, then either builds the binding through the private constructor or throws, naming the
 * first ID it could not find.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class FragmentStuTeacherQuesAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvQuesAnswer;

  @NonNull
  public final SwipeRefreshLayout srlQuesAnswer;

  @NonNull
  public final TextView tvEmpty;

  private FragmentStuTeacherQuesAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvQuesAnswer, @NonNull SwipeRefreshLayout srlQuesAnswer,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvQuesAnswer = rvQuesAnswer;
    this.srlQuesAnswer = srlQuesAnswer;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStuTeacherQuesAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return a detached root whose layout params do not come from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStuTeacherQuesAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so that the root gets layout params from it.
    // Attaching is done by hand below, so a true attachToParent with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_stu_teacher_ques_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStuTeacherQuesAnswerBinding bind(@NonNull View rootView) {

    int id;
    // id is set before each lookup, so on break it still holds the ID that failed. For example, if
    // rv_ques_answer is found but srl_ques_answer is not, the message names srl_ques_answer and
    // tv_empty is never searched.
    missingId: {
      id = R.id.rv_ques_answer;
      RecyclerView rvQuesAnswer = rootView.findViewById(id);
      if (rvQuesAnswer == null) {
        break missingId;
      }

      id = R.id.srl_ques_answer;
      SwipeRefreshLayout srlQuesAnswer = rootView.findViewById(id);
      if (srlQuesAnswer == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a RelativeLayout, even if
      // all three children were found.
      return new FragmentStuTeacherQuesAnswerBinding((RelativeLayout) rootView, rvQuesAnswer,
          srlQuesAnswer, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
