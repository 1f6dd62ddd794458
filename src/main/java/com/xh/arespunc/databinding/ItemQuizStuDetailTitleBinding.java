/*
 * Binds the item_quiz_stu_detail_title layout to a check box, five text views and the root itself.
 * bind searches for each child by id in a fixed order and throws naming the first it cannot find.
 * clMain is not searched for; it is the root cast to ConstraintLayout, so it is the same object
 * getRoot returns.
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

public final class ItemQuizStuDetailTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbHuda;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNoQuestion;

  /**
   * The one text view this layout has beyond ItemQuizDetailTitleBinding's. Like the others it must
   * be present, or bind throws.
   */
  @NonNull
  public final TextView tvReservation;

  @NonNull
  public final TextView tvTime;

  private ItemQuizStuDetailTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbHuda, @NonNull ConstraintLayout clMain, @NonNull TextView tvAnswer,
      @NonNull TextView tvContent, @NonNull TextView tvNoQuestion,
      @NonNull TextView tvReservation, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cbHuda = cbHuda;
    this.clMain = clMain;
    this.tvAnswer = tvAnswer;
    this.tvContent = tvContent;
    this.tvNoQuestion = tvNoQuestion;
    this.tvReservation = tvReservation;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizStuDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizStuDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_quiz_stu_detail_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizStuDetailTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cb_huda;
      CheckBox cbHuda = rootView.findViewById(id);
      if (cbHuda == null) {
        break missingId;
      }

      // The root doubles as clMain, so no lookup or null check is needed. id keeps the cb_huda
      // value, but each later lookup sets id before it can break.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.tv_answer;
      TextView tvAnswer = rootView.findViewById(id);
      if (tvAnswer == null) {
        break missingId;
      }

      // This id belongs to the com.xh.player R class rather than this module's, so the layout must
      // tag the view with that id.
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

      // If tv_reservation is absent, the error names it even when tv_time is also absent, because
      // the lookups stop at the first miss.
      id = R.id.tv_reservation;
      TextView tvReservation = rootView.findViewById(id);
      if (tvReservation == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemQuizStuDetailTitleBinding((ConstraintLayout) rootView, cbHuda, clMain,
          tvAnswer, tvContent, tvNoQuestion, tvReservation, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
