/*
 * Gives typed access to the views of the item_quiz_stu_reservation_detail layout. Inflating goes
 * through the three-argument inflate, which passes the root to bind. bind finds ten child views by
 * ID and gives them, with the root, to the private constructor. Callers holding a tree inflated
 * elsewhere can call bind directly. After construction the object only holds these references.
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
 * No public constructor exists, so an instance exists only once bind has found every view.
 */
public final class ItemQuizStuReservationDetailBinding implements ViewBinding {
  /**
   * Comes from casting the view passed to bind. If the layout's top element is not a
   * ConstraintLayout, the cast throws.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final TextView tvBrowse;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDifficulty;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvTime;

  private ItemQuizStuReservationDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ImageView ivCollect, @NonNull ImageView ivContent,
      @NonNull TextView tvBrowse, @NonNull TextView tvDelete, @NonNull TextView tvDifficulty,
      @NonNull TextView tvName, @NonNull TextView tvPraise, @NonNull TextView tvReply,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivCollect = ivCollect;
    this.ivContent = ivContent;
    this.tvBrowse = tvBrowse;
    this.tvDelete = tvDelete;
    this.tvDifficulty = tvDifficulty;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvReply = tvReply;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizStuReservationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizStuReservationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and makes it return the inflated root, not the
    // parent, which bind needs. parent is still used for layout parameters.
    View root = inflater.inflate(R.layout.item_quiz_stu_reservation_detail, parent, false);
    // Only valid with a non-null parent, because the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizStuReservationDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id, looks the view up and breaks out on null. A view found with the wrong
    // class throws ClassCastException at its assignment instead of reaching the throw below.
    missingId: {
      id = R.id.cl_main;
      ConstraintLayout clMain = rootView.findViewById(R.id.cl_main);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = rootView.findViewById(R.id.iv_collect);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = rootView.findViewById(R.id.iv_content);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tv_browse;
      TextView tvBrowse = rootView.findViewById(R.id.tv_browse);
      if (tvBrowse == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(R.id.tv_delete);
      if (tvDelete == null) {
        break missingId;
      }

      // tv_difficulty is checked after tv_delete and before tv_name. If both tv_difficulty and
      // tv_reply were missing, the error would name tv_difficulty, the first one reached.
      id = R.id.tv_difficulty;
      TextView tvDifficulty = rootView.findViewById(R.id.tv_difficulty);
      if (tvDifficulty == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_praise;
      TextView tvPraise = rootView.findViewById(R.id.tv_praise);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = rootView.findViewById(R.id.tv_reply);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemQuizStuReservationDetailBinding((ConstraintLayout) rootView, clMain, ivCollect,
          ivContent, tvBrowse, tvDelete, tvDifficulty, tvName, tvPraise, tvReply, tvTime);
    }
    // Reached only through a break, when id holds the ID of the first missing view. Its resource
    // name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
