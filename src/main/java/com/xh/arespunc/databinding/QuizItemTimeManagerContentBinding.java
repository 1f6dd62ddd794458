/*
 * Binds the quiz_item_time_manager_content layout, rooted in a ConstraintLayout, to ten typed
 * child fields. inflate reads the resource without attaching, optionally adds the root to a
 * parent, and then hands the root to bind. bind checks each of the ten ids in turn and constructs
 * the holder only when all are present, so every public field is non-null for the life of the
 * object. The root is reachable only through getRoot(); no child field refers to it.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.AlphaImageView;

public final class QuizItemTimeManagerContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAnswer;

  @NonNull
  public final AlphaImageView ivDelete;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView tvLocal;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUser;

  private QuizItemTimeManagerContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAnswer, @NonNull AlphaImageView ivDelete,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llTitle, @NonNull TextView tvAnswer,
      @NonNull TextView tvLimit, @NonNull TextView tvLocal, @NonNull TextView tvTime,
      @NonNull TextView tvType, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.cbAnswer = cbAnswer;
    this.ivDelete = ivDelete;
    this.llContent = llContent;
    this.llTitle = llTitle;
    this.tvAnswer = tvAnswer;
    this.tvLimit = tvLimit;
    this.tvLocal = tvLocal;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizItemTimeManagerContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizItemTimeManagerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the result is this layout's root, not parent; parent, when given, still
    // shapes the root's layout parameters. An attachToParent of true needs a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.quiz_item_time_manager_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizItemTimeManagerContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id naming the
    // view it was looking for. The ten ids are checked in the listed order, cb_answer first and
    // tv_user last, so if both ll_title and tv_time are absent, only ll_title is reported.
    missingId: {
      id = R.id.cb_answer;
      CheckBox cbAnswer = rootView.findViewById(id);
      if (cbAnswer == null) {
        break missingId;
      }
      id = R.id.iv_delete;
      AlphaImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }
      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }
      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }
      id = R.id.tv_answer;
      TextView tvAnswer = rootView.findViewById(id);
      if (tvAnswer == null) {
        break missingId;
      }
      id = R.id.tv_limit;
      TextView tvLimit = rootView.findViewById(id);
      if (tvLimit == null) {
        break missingId;
      }
      id = R.id.tv_local;
      TextView tvLocal = rootView.findViewById(id);
      if (tvLocal == null) {
        break missingId;
      }
      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }
      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }
      id = R.id.tv_user;
      TextView tvUser = rootView.findViewById(id);
      if (tvUser == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed, so a root that is not a
      // ConstraintLayout surfaces as a ClassCastException only when all ten children exist.
      return new QuizItemTimeManagerContentBinding((ConstraintLayout) rootView, cbAnswer, ivDelete,
          llContent, llTitle, tvAnswer, tvLimit, tvLocal, tvTime, tvType, tvUser);
    }
    // This is reached only through a break, so id is always the most recently assigned lookup id;
    // its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
