/*
 * Gives typed access to the views of the item_quiz_stu_reservation_title layout. The inflate
 * methods build the tree and pass its root to bind. bind takes the root itself as clMain, finds
 * nine more views by ID and hands all of them to the private constructor. bind also works on a
 * tree inflated elsewhere. Once built, the object just holds these references.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

/**
 * Instances are made only in bind, so every field refers to a view that was found.
 */
public final class ItemQuizStuReservationTitleBinding implements ViewBinding {
  /**
   * Same object as clMain, since bind uses the root for both. getRoot and clMain therefore return
   * the same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivReservation;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView tvReservation;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  private ItemQuizStuReservationTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ImageView ivLeft, @NonNull ImageView ivReservation,
      @NonNull TextView tvAddress, @NonNull TextView tvAnswer, @NonNull TextView tvGroup,
      @NonNull TextView tvLimit, @NonNull TextView tvReservation, @NonNull TextView tvTime,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivLeft = ivLeft;
    this.ivReservation = ivReservation;
    this.tvAddress = tvAddress;
    this.tvAnswer = tvAnswer;
    this.tvGroup = tvGroup;
    this.tvLimit = tvLimit;
    this.tvReservation = tvReservation;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizStuReservationTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizStuReservationTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the new root instead of parent. parent, when
    // given, still shapes the layout parameters.
    View root = inflater.inflate(R.layout.item_quiz_stu_reservation_title, parent, false);
    // Setting attachToParent to true requires a non-null parent, which receives the root here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizStuReservationTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // cl_main is not looked up. The root view is cast directly, so no lookup can fail for it,
      // and a root of another type throws ClassCastException here.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      // id is first set here, so it is always assigned before any break can reach the throw below.
      id = R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(R.id.iv_left);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_reservation;
      ImageView ivReservation = rootView.findViewById(R.id.iv_reservation);
      if (ivReservation == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(R.id.tv_address);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = rootView.findViewById(R.id.tv_answer);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = rootView.findViewById(R.id.tv_group);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = rootView.findViewById(R.id.tv_limit);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_reservation;
      TextView tvReservation = rootView.findViewById(R.id.tv_reservation);
      if (tvReservation == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(R.id.tv_type);
      if (tvType == null) {
        break missingId;
      }

      return new ItemQuizStuReservationTitleBinding((ConstraintLayout) rootView, clMain, ivLeft,
          ivReservation, tvAddress, tvAnswer, tvGroup, tvLimit, tvReservation, tvTime, tvType);
    }
    // Runs only after a break, with id naming the first missing view in the order iv_left through
    // tv_type. Its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
