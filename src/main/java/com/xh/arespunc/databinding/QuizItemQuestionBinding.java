/*
 * Holds typed references to the views of the quiz_item_question layout, so callers can reach each
 * child without further lookups. Both inflate overloads create the layout and pass its root to
 * bind. bind finds 35 required children by ID, takes the root itself as svTop, and hands
 * everything to the private constructor. Every field is final and points into the one view tree
 * whose root getRoot returns. That root must be a SwipeItemLayout.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RoundImageView;
import com.xh.common.widget.WidthDensityTextView;
import com.xh.common.widget.swipe.SwipeItemLayout;

/**
 * bind builds an instance only after every lookup has returned non-null, so no public field is
 * ever null.
 */
public final class QuizItemQuestionBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to SwipeItemLayout;
   * this is the same object as svTop.
   */
  @NonNull
  private final SwipeItemLayout rootView;

  /**
   * The field is typed LinearLayout, so the view with ID cl_Open must be a LinearLayout. A view of
   * another class under that ID fails with ClassCastException in bind, not with the missing-view
   * error.
   */
  @NonNull
  public final LinearLayout clOpen;

  @NonNull
  public final ConstraintLayout clThumb;

  @NonNull
  public final ConstraintLayout clUnOpen;

  @NonNull
  public final FrameLayout flMenu;

  @NonNull
  public final FrameLayout flStatusCover;

  @NonNull
  public final ImageButton ibInvite;

  @NonNull
  public final ImageButton ibLike;

  @NonNull
  public final ImageButton ibRead;

  @NonNull
  public final ImageButton ibReply;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RoundImageView ivThumb;

  @NonNull
  public final LinearLayout llInvite;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llRead;

  @NonNull
  public final LinearLayout llReply;

  @NonNull
  public final LinearLayout llRightMenu;

  @NonNull
  public final LinearLayout llUnOpen;

  /**
   * Not found by ID: bind sets it to the root view itself, so svTop and getRoot() return the same
   * object.
   */
  @NonNull
  public final SwipeItemLayout svTop;

  /**
   * This field, tvPublicStatus and tvUnOpenTop need WidthDensityTextView views; a plain TextView
   * under those IDs fails the cast in bind.
   */
  @NonNull
  public final WidthDensityTextView tvAnonymousStatus;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPublic;

  @NonNull
  public final WidthDensityTextView tvPublicStatus;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvStuDelete;

  @NonNull
  public final TextView tvTagName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnOpen;

  @NonNull
  public final TextView tvUnOpenReply;

  @NonNull
  public final WidthDensityTextView tvUnOpenTop;

  @NonNull
  public final TextView tvViewStatus;

  /**
   * Typed as plain View, so a view of any class with ID v_image_state satisfies bind.
   */
  @NonNull
  public final View vImageState;

  private QuizItemQuestionBinding(@NonNull SwipeItemLayout rootView, @NonNull LinearLayout clOpen,
      @NonNull ConstraintLayout clThumb, @NonNull ConstraintLayout clUnOpen,
      @NonNull FrameLayout flMenu, @NonNull FrameLayout flStatusCover, @NonNull ImageButton ibInvite,
      @NonNull ImageButton ibLike, @NonNull ImageButton ibRead, @NonNull ImageButton ibReply,
      @NonNull ImageView ivSelect, @NonNull RoundImageView ivThumb, @NonNull LinearLayout llInvite,
      @NonNull LinearLayout llItem, @NonNull LinearLayout llLike, @NonNull LinearLayout llRead,
      @NonNull LinearLayout llReply, @NonNull LinearLayout llRightMenu,
      @NonNull LinearLayout llUnOpen, @NonNull SwipeItemLayout svTop,
      @NonNull WidthDensityTextView tvAnonymousStatus, @NonNull TextView tvDelete,
      @NonNull TextView tvInvite, @NonNull TextView tvLike, @NonNull TextView tvName,
      @NonNull TextView tvPublic, @NonNull WidthDensityTextView tvPublicStatus,
      @NonNull TextView tvRead, @NonNull TextView tvReply, @NonNull TextView tvStuDelete,
      @NonNull TextView tvTagName, @NonNull TextView tvTime, @NonNull TextView tvUnOpen,
      @NonNull TextView tvUnOpenReply, @NonNull WidthDensityTextView tvUnOpenTop,
      @NonNull TextView tvViewStatus, @NonNull View vImageState) {
    this.rootView = rootView;
    this.clOpen = clOpen;
    this.clThumb = clThumb;
    this.clUnOpen = clUnOpen;
    this.flMenu = flMenu;
    this.flStatusCover = flStatusCover;
    this.ibInvite = ibInvite;
    this.ibLike = ibLike;
    this.ibRead = ibRead;
    this.ibReply = ibReply;
    this.ivSelect = ivSelect;
    this.ivThumb = ivThumb;
    this.llInvite = llInvite;
    this.llItem = llItem;
    this.llLike = llLike;
    this.llRead = llRead;
    this.llReply = llReply;
    this.llRightMenu = llRightMenu;
    this.llUnOpen = llUnOpen;
    this.svTop = svTop;
    this.tvAnonymousStatus = tvAnonymousStatus;
    this.tvDelete = tvDelete;
    this.tvInvite = tvInvite;
    this.tvLike = tvLike;
    this.tvName = tvName;
    this.tvPublic = tvPublic;
    this.tvPublicStatus = tvPublicStatus;
    this.tvRead = tvRead;
    this.tvReply = tvReply;
    this.tvStuDelete = tvStuDelete;
    this.tvTagName = tvTagName;
    this.tvTime = tvTime;
    this.tvUnOpen = tvUnOpen;
    this.tvUnOpenReply = tvUnOpenReply;
    this.tvUnOpenTop = tvUnOpenTop;
    this.tvViewStatus = tvViewStatus;
    this.vImageState = vImageState;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root element are not turned into
   * layout params.
   */
  @NonNull
  public static QuizItemQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to inflate only so the root's layout params are built for it; attaching is
   * always deferred to addView. If attachToParent is true and parent is null, addView throws
   * NullPointerException.
   */
  @NonNull
  public static QuizItemQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_item_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws after the root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Also accepts a root that inflate did not create. findViewById searches the root and all its
   * descendants, so each listed ID may sit at any depth.
   */
  @NonNull
  public static QuizItemQuestionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // A successful run returns from inside this block. Leaving it by break means id still holds
    // the ID whose lookup just failed, and the code after the block reports it. Example: if
    // cl_Open is found but cl_thumb is absent, the break leaves id at R.id.cl_thumb and the
    // message names that resource.
    missingId: {
      // Lookups run in this fixed order. When several IDs are missing, only the first one in this
      // order is reported.
      id = R.id.cl_Open;
      LinearLayout clOpen = rootView.findViewById(id);
      if (clOpen == null) {
        break missingId;
      }

      id = R.id.cl_thumb;
      ConstraintLayout clThumb = rootView.findViewById(id);
      if (clThumb == null) {
        break missingId;
      }

      id = R.id.cl_unOpen;
      ConstraintLayout clUnOpen = rootView.findViewById(id);
      if (clUnOpen == null) {
        break missingId;
      }

      id = R.id.fl_menu;
      FrameLayout flMenu = rootView.findViewById(id);
      if (flMenu == null) {
        break missingId;
      }

      id = R.id.fl_status_cover;
      FrameLayout flStatusCover = rootView.findViewById(id);
      if (flStatusCover == null) {
        break missingId;
      }

      id = R.id.ib_invite;
      ImageButton ibInvite = rootView.findViewById(id);
      if (ibInvite == null) {
        break missingId;
      }

      id = R.id.ib_like;
      ImageButton ibLike = rootView.findViewById(id);
      if (ibLike == null) {
        break missingId;
      }

      id = R.id.ib_read;
      ImageButton ibRead = rootView.findViewById(id);
      if (ibRead == null) {
        break missingId;
      }

      id = R.id.ib_reply;
      ImageButton ibReply = rootView.findViewById(id);
      if (ibReply == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      RoundImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.ll_invite;
      LinearLayout llInvite = rootView.findViewById(id);
      if (llInvite == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = rootView.findViewById(id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.ll_read;
      LinearLayout llRead = rootView.findViewById(id);
      if (llRead == null) {
        break missingId;
      }

      id = R.id.ll_reply;
      LinearLayout llReply = rootView.findViewById(id);
      if (llReply == null) {
        break missingId;
      }

      id = R.id.ll_right_menu;
      LinearLayout llRightMenu = rootView.findViewById(id);
      if (llRightMenu == null) {
        break missingId;
      }

      id = R.id.ll_unOpen;
      LinearLayout llUnOpen = rootView.findViewById(id);
      if (llUnOpen == null) {
        break missingId;
      }

      // This cast comes after the ll_unOpen check. If one of the earlier lookups fails, a
      // NullPointerException is reported before a root of the wrong class could raise
      // ClassCastException here.
      SwipeItemLayout svTop = (SwipeItemLayout) rootView;

      id = R.id.tv_anonymous_status;
      WidthDensityTextView tvAnonymousStatus = rootView.findViewById(id);
      if (tvAnonymousStatus == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = rootView.findViewById(id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_public;
      TextView tvPublic = rootView.findViewById(id);
      if (tvPublic == null) {
        break missingId;
      }

      id = R.id.tv_public_status;
      WidthDensityTextView tvPublicStatus = rootView.findViewById(id);
      if (tvPublicStatus == null) {
        break missingId;
      }

      id = R.id.tv_read;
      TextView tvRead = rootView.findViewById(id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_stu_delete;
      TextView tvStuDelete = rootView.findViewById(id);
      if (tvStuDelete == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = rootView.findViewById(id);
      if (tvTagName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_un_open;
      TextView tvUnOpen = rootView.findViewById(id);
      if (tvUnOpen == null) {
        break missingId;
      }

      id = R.id.tv_un_open_reply;
      TextView tvUnOpenReply = rootView.findViewById(id);
      if (tvUnOpenReply == null) {
        break missingId;
      }

      id = R.id.tv_un_open_top;
      WidthDensityTextView tvUnOpenTop = rootView.findViewById(id);
      if (tvUnOpenTop == null) {
        break missingId;
      }

      id = R.id.tv_view_status;
      TextView tvViewStatus = rootView.findViewById(id);
      if (tvViewStatus == null) {
        break missingId;
      }

      id = R.id.v_image_state;
      View vImageState = rootView.findViewById(id);
      if (vImageState == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it and svTop refer to the same object.
      return new QuizItemQuestionBinding((SwipeItemLayout) rootView, clOpen, clThumb, clUnOpen,
          flMenu, flStatusCover, ibInvite, ibLike, ibRead, ibReply, ivSelect, ivThumb, llInvite,
          llItem, llLike, llRead, llReply, llRightMenu, llUnOpen, svTop, tvAnonymousStatus,
          tvDelete, tvInvite, tvLike, tvName, tvPublic, tvPublicStatus, tvRead, tvReply,
          tvStuDelete, tvTagName, tvTime, tvUnOpen, tvUnOpenReply, tvUnOpenTop, tvViewStatus,
          vImageState);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, for example one
    // ending in id/tv_time. It throws Resources.NotFoundException if the ID is not in the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as NullPointerException, so code that wants to handle a
    // mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
