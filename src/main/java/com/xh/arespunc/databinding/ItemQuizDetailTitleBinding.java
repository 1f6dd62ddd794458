/*
 * Binds the item_quiz_detail_title layout to a check box, four text views and the root itself.
 * bind looks up the children in a fixed order and throws naming the first id it cannot find.
 * Unlike the other fields, clMain is not searched for; it is the root view cast to
 * ConstraintLayout, so clMain and getRoot return the same object.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ItemQuizDetailTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbHuda;

  /**
   * Same object as rootView, taken from the root in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNoQuestion;

  @NonNull
  public final TextView tvTime;

  private ItemQuizDetailTitleBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbHuda,
      @NonNull ConstraintLayout clMain, @NonNull TextView tvAnswer, @NonNull TextView tvContent,
      @NonNull TextView tvNoQuestion, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cbHuda = cbHuda;
    this.clMain = clMain;
    this.tvAnswer = tvAnswer;
    this.tvContent = tvContent;
    this.tvNoQuestion = tvNoQuestion;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand afterwards, so parent only contributes layout params
    // and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_quiz_detail_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizDetailTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cb_huda;
      CheckBox cbHuda = rootView.findViewById(id);
      if (cbHuda == null) {
        break missingId;
      }

      // No lookup and no null check here, because the root itself serves as clMain. id still holds
      // the cb_huda value, but every later lookup sets id before it can break, so error messages
      // name the right view.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.tv_answer;
      TextView tvAnswer = rootView.findViewById(id);
      if (tvAnswer == null) {
        break missingId;
      }

      // This id comes from the com.xh.player R class, not this module's, so the view must carry
      // that id for the lookup to succeed.
      id = com.xh.player.R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_no_question;
      TextView tvNoQuestion = rootView.findViewById(id);
      if (tvNoQuestion == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemQuizDetailTitleBinding((ConstraintLayout) rootView, cbHuda, clMain, tvAnswer,
          tvContent, tvNoQuestion, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
