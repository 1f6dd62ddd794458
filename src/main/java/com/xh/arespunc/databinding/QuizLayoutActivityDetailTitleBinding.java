/*
 * Binds the views of the quiz_layout_activity_detail_title layout to typed public fields, so
 * callers can reach them without repeated lookups. Either inflate overload creates the view tree
 * and hands it to bind. bind looks up each of twenty-eight child ids under the root and builds the
 * instance only when every one is found. Otherwise it throws an exception naming the first id that
 * was absent. The instance holds nothing but these view references, each assigned once in the
 * private constructor.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.AlphaImageView;
import com.xh.common.widget.WidthDensityTextView;
import com.xh.handwritingtool.weiget.HandWritingToolView;

/**
 * Only bind constructs instances because the constructor is private, and both inflate overloads go
 * through bind.
 */
public final class QuizLayoutActivityDetailTitleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper that applies visibility and elevation to the views it
   * references, so changing it affects those views together rather than drawing anything itself.
   */
  @NonNull
  public final Group actionGroup;

  @NonNull
  public final WidthDensityTextView anonymousStatus;

  @NonNull
  public final TextView btnOpen;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final ConstraintLayout cslActionLayout;

  @NonNull
  public final ConstraintLayout ctlStuOp;

  @NonNull
  public final ConstraintLayout ctlTeaOp;

  @NonNull
  public final HandWritingToolView handWritingTools;

  @NonNull
  public final ImageView ivAnonymousStatus;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivCwpRecord;

  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final ImageView ivInviteTea;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivPublic;

  @NonNull
  public final AlphaImageView ivPublicManager;

  @NonNull
  public final ImageView ivReply;

  @NonNull
  public final LinearLayout llCwpRecordAction;

  @NonNull
  public final LinearLayout llHandWritingTools;

  @NonNull
  public final WidthDensityTextView openStatus;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final WidthDensityTextView tvIndex;

  @NonNull
  public final TextView tvNotPassed;

  @NonNull
  public final TextView tvPassed;

  @NonNull
  public final WidthDensityTextView tvQuizOpenUser;

  @NonNull
  public final TextView tvStuDelete;

  @NonNull
  public final TextView tvViewStatus;

  private QuizLayoutActivityDetailTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group actionGroup, @NonNull WidthDensityTextView anonymousStatus,
      @NonNull TextView btnOpen, @NonNull TextView btnSend,
      @NonNull ConstraintLayout cslActionLayout, @NonNull ConstraintLayout ctlStuOp,
      @NonNull ConstraintLayout ctlTeaOp, @NonNull HandWritingToolView handWritingTools,
      @NonNull ImageView ivAnonymousStatus, @NonNull ImageView ivBack,
      @NonNull ImageView ivCollect, @NonNull ImageView ivCwpRecord, @NonNull ImageView ivForward,
      @NonNull ImageView ivInviteTea, @NonNull ImageView ivLike, @NonNull ImageView ivPublic,
      @NonNull AlphaImageView ivPublicManager, @NonNull ImageView ivReply,
      @NonNull LinearLayout llCwpRecordAction, @NonNull LinearLayout llHandWritingTools,
      @NonNull WidthDensityTextView openStatus, @NonNull TextView tvDelete,
      @NonNull WidthDensityTextView tvIndex, @NonNull TextView tvNotPassed,
      @NonNull TextView tvPassed, @NonNull WidthDensityTextView tvQuizOpenUser,
      @NonNull TextView tvStuDelete, @NonNull TextView tvViewStatus) {
    this.rootView = rootView;
    this.actionGroup = actionGroup;
    this.anonymousStatus = anonymousStatus;
    this.btnOpen = btnOpen;
    this.btnSend = btnSend;
    this.cslActionLayout = cslActionLayout;
    this.ctlStuOp = ctlStuOp;
    this.ctlTeaOp = ctlTeaOp;
    this.handWritingTools = handWritingTools;
    this.ivAnonymousStatus = ivAnonymousStatus;
    this.ivBack = ivBack;
    this.ivCollect = ivCollect;
    this.ivCwpRecord = ivCwpRecord;
    this.ivForward = ivForward;
    this.ivInviteTea = ivInviteTea;
    this.ivLike = ivLike;
    this.ivPublic = ivPublic;
    this.ivPublicManager = ivPublicManager;
    this.ivReply = ivReply;
    this.llCwpRecordAction = llCwpRecordAction;
    this.llHandWritingTools = llHandWritingTools;
    this.openStatus = openStatus;
    this.tvDelete = tvDelete;
    this.tvIndex = tvIndex;
    this.tvNotPassed = tvNotPassed;
    this.tvPassed = tvPassed;
    this.tvQuizOpenUser = tvQuizOpenUser;
    this.tvStuDelete = tvStuDelete;
    this.tvViewStatus = tvViewStatus;
  }

  /**
   * Returns the top view of the tree; every bound field is this view or one of its descendants,
   * since findViewById searches a view and everything below it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container
   * until the caller adds it somewhere.
   */
  @NonNull
  public static QuizLayoutActivityDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizLayoutActivityDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so it can build layout params suited to that
    // container; attachToRoot is always false here, so the inflated root, not the parent, is what
    // gets returned and handed to bind.
    View root = inflater.inflate(R.layout.quiz_layout_activity_detail_title, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizLayoutActivityDetailTitleBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still holds the id of the view that
    // was not found, which the error message below relies on.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below and skips the remaining
    // lookups, so reaching the return means all twenty-eight views were found.
    missingId: {
      // Lookups run in this fixed order, so when several ids are absent only the first is
      // reported; for example, a layout missing both btn_send and tv_delete reports btn_send.
      id = R.id.action_group;
      Group actionGroup = rootView.findViewById(id);
      if (actionGroup == null) {
        break missingId;
      }

      id = R.id.anonymous_status;
      WidthDensityTextView anonymousStatus = rootView.findViewById(id);
      if (anonymousStatus == null) {
        break missingId;
      }

      id = R.id.btn_open;
      TextView btnOpen = rootView.findViewById(id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.csl_action_layout;
      ConstraintLayout cslActionLayout = rootView.findViewById(id);
      if (cslActionLayout == null) {
        break missingId;
      }

      id = R.id.ctl_stu_op;
      ConstraintLayout ctlStuOp = rootView.findViewById(id);
      if (ctlStuOp == null) {
        break missingId;
      }

      id = R.id.ctl_tea_op;
      ConstraintLayout ctlTeaOp = rootView.findViewById(id);
      if (ctlTeaOp == null) {
        break missingId;
      }

      id = R.id.hand_writing_tools;
      HandWritingToolView handWritingTools = rootView.findViewById(id);
      if (handWritingTools == null) {
        break missingId;
      }

      id = R.id.iv_anonymous_status;
      ImageView ivAnonymousStatus = rootView.findViewById(id);
      if (ivAnonymousStatus == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = rootView.findViewById(id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_cwp_record;
      ImageView ivCwpRecord = rootView.findViewById(id);
      if (ivCwpRecord == null) {
        break missingId;
      }

      id = R.id.iv_forward;
      ImageView ivForward = rootView.findViewById(id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.iv_invite_tea;
      ImageView ivInviteTea = rootView.findViewById(id);
      if (ivInviteTea == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_public;
      ImageView ivPublic = rootView.findViewById(id);
      if (ivPublic == null) {
        break missingId;
      }

      id = R.id.iv_public_manager;
      AlphaImageView ivPublicManager = rootView.findViewById(id);
      if (ivPublicManager == null) {
        break missingId;
      }

      id = R.id.iv_reply;
      ImageView ivReply = rootView.findViewById(id);
      if (ivReply == null) {
        break missingId;
      }

      id = R.id.ll_cwp_record_action;
      LinearLayout llCwpRecordAction = rootView.findViewById(id);
      if (llCwpRecordAction == null) {
        break missingId;
      }

      id = R.id.ll_hand_writing_tools;
      LinearLayout llHandWritingTools = rootView.findViewById(id);
      if (llHandWritingTools == null) {
        break missingId;
      }

      id = R.id.open_status;
      WidthDensityTextView openStatus = rootView.findViewById(id);
      if (openStatus == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      // This id constant comes from another package's R class rather than this module's R, but it
      // is still searched under the same root, so the layout must carry a view with that id value.
      id = com.zalnerex.agora.R.id.tv_index;
      WidthDensityTextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_not_passed;
      TextView tvNotPassed = rootView.findViewById(id);
      if (tvNotPassed == null) {
        break missingId;
      }

      id = R.id.tv_passed;
      TextView tvPassed = rootView.findViewById(id);
      if (tvPassed == null) {
        break missingId;
      }

      id = R.id.tv_quiz_open_user;
      WidthDensityTextView tvQuizOpenUser = rootView.findViewById(id);
      if (tvQuizOpenUser == null) {
        break missingId;
      }

      id = R.id.tv_stu_delete;
      TextView tvStuDelete = rootView.findViewById(id);
      if (tvStuDelete == null) {
        break missingId;
      }

      id = R.id.tv_view_status;
      TextView tvViewStatus = rootView.findViewById(id);
      if (tvViewStatus == null) {
        break missingId;
      }

      // Every reference is non-null here; the cast assumes the layout's root element is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new QuizLayoutActivityDetailTitleBinding((ConstraintLayout) rootView, actionGroup,
          anonymousStatus, btnOpen, btnSend, cslActionLayout, ctlStuOp, ctlTeaOp, handWritingTools,
          ivAnonymousStatus, ivBack, ivCollect, ivCwpRecord, ivForward, ivInviteTea, ivLike,
          ivPublic, ivPublicManager, ivReply, llCwpRecordAction, llHandWritingTools, openStatus,
          tvDelete, tvIndex, tvNotPassed, tvPassed, tvQuizOpenUser, tvStuDelete, tvViewStatus);
    }
    // getResourceName turns the saved id into a name of the form package:type/entry, for instance
    // one ending in id/btn_send, so the failure names the layout entry instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never receives a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
