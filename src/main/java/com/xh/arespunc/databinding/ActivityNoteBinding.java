/*
 * Binds the activity_note layout to typed references so callers reach its 25 child views without
 * their own lookups. Either inflate overload inflates the layout and hands the root to bind. bind
 * can also be called directly on a hierarchy inflated elsewhere; it resolves every id in a fixed
 * order and passes the results to the private constructor. All fields are set once in the
 * constructor and never reassigned. The root must be a ConstraintLayout, since bind casts it.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.AlphaTextView;
import com.xh.common.widget.PressEffectImageView;
import com.xh.handwritingtool.weiget.HandWritingToolView;
import com.xh.sync.view.SmartHandWritingView;
import com.pelnotor.xh_handwriting.HandWritingView;

/**
 * Holds one final reference per required view plus the root. No field is null once constructed,
 * because bind builds no instance when any lookup fails.
 */
public final class ActivityNoteBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout rather
   * than a plain View, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlphaTextView btnSend;

  @NonNull
  public final AlphaTextView btnUpdate;

  @NonNull
  public final ConstraintLayout clDayi;

  @NonNull
  public final ConstraintLayout clSwitch;

  @NonNull
  public final FrameLayout flDayi;

  @NonNull
  public final FrameLayout flImgSelectPic;

  @NonNull
  public final FrameLayout flReplyDrag;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final FrameLayout frameMain;

  @NonNull
  public final HandWritingToolView handWritingTools;

  /**
   * handWritingView and handWritingViewHistory have different classes. If the layout puts a view
   * of another class under either id, the typed lookup in bind throws ClassCastException rather
   * than returning null.
   */
  @NonNull
  public final SmartHandWritingView handWritingView;

  @NonNull
  public final HandWritingView handWritingViewHistory;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final PressEffectImageView ivDayi;

  @NonNull
  public final ImageView ivImgSelectPic;

  @NonNull
  public final ImageView ivReplyDragIn;

  @NonNull
  public final ImageView ivReplyDragOut;

  @NonNull
  public final LinearLayout llHandWritingTools;

  @NonNull
  public final LinearLayout llImgSelectPicWrapper;

  @NonNull
  public final RelativeLayout rlReplyListRoot;

  @NonNull
  public final RecyclerView rvReplyList;

  @NonNull
  public final TextView tvDayi;

  @NonNull
  public final TextView tvLast;

  @NonNull
  public final TextView tvNext;

  /**
   * Private so that instances come only from bind. Several parameters share a type, so an argument
   * swapped in the call at the end of bind would compile but wire a field to the wrong view.
   */
  private ActivityNoteBinding(@NonNull ConstraintLayout rootView, @NonNull AlphaTextView btnSend,
      @NonNull AlphaTextView btnUpdate, @NonNull ConstraintLayout clDayi,
      @NonNull ConstraintLayout clSwitch, @NonNull FrameLayout flDayi,
      @NonNull FrameLayout flImgSelectPic, @NonNull FrameLayout flReplyDrag,
      @NonNull FrameLayout frame, @NonNull FrameLayout frameMain,
      @NonNull HandWritingToolView handWritingTools, @NonNull SmartHandWritingView handWritingView,
      @NonNull HandWritingView handWritingViewHistory, @NonNull ImageView imgBack,
      @NonNull ImageView ivBackground, @NonNull PressEffectImageView ivDayi,
      @NonNull ImageView ivImgSelectPic, @NonNull ImageView ivReplyDragIn,
      @NonNull ImageView ivReplyDragOut, @NonNull LinearLayout llHandWritingTools,
      @NonNull LinearLayout llImgSelectPicWrapper, @NonNull RelativeLayout rlReplyListRoot,
      @NonNull RecyclerView rvReplyList, @NonNull TextView tvDayi, @NonNull TextView tvLast,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.btnUpdate = btnUpdate;
    this.clDayi = clDayi;
    this.clSwitch = clSwitch;
    this.flDayi = flDayi;
    this.flImgSelectPic = flImgSelectPic;
    this.flReplyDrag = flReplyDrag;
    this.frame = frame;
    this.frameMain = frameMain;
    this.handWritingTools = handWritingTools;
    this.handWritingView = handWritingView;
    this.handWritingViewHistory = handWritingViewHistory;
    this.imgBack = imgBack;
    this.ivBackground = ivBackground;
    this.ivDayi = ivDayi;
    this.ivImgSelectPic = ivImgSelectPic;
    this.ivReplyDragIn = ivReplyDragIn;
    this.ivReplyDragOut = ivReplyDragOut;
    this.llHandWritingTools = llHandWritingTools;
    this.llImgSelectPicWrapper = llImgSelectPicWrapper;
    this.rlReplyListRoot = rlReplyListRoot;
    this.rvReplyList = rvReplyList;
    this.tvDayi = tvDayi;
    this.tvLast = tvLast;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the very view passed to bind, so after inflate it is the inflated layout root.
    return rootView;
  }

  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and without parent-derived
    // layout params; the caller must attach it or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view afterwards, so bind receives the
    // layout root itself, not the parent. A given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_note, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // just failed, which the error message reports.
    int id;
    missingId: {
      // Each id is stored before its lookup. findViewById searches rootView and its descendants
      // and returns null when nothing matches, and that null is the only way out of the block
      // early. Lookups stop at the first missing view, so only that one is reported even if
      // several are absent.
      id = R.id.btn_send;
      AlphaTextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_update;
      AlphaTextView btnUpdate = rootView.findViewById(id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.cl_dayi;
      ConstraintLayout clDayi = rootView.findViewById(id);
      if (clDayi == null) {
        break missingId;
      }

      id = R.id.cl_switch;
      ConstraintLayout clSwitch = rootView.findViewById(id);
      if (clSwitch == null) {
        break missingId;
      }

      id = R.id.fl_dayi;
      FrameLayout flDayi = rootView.findViewById(id);
      if (flDayi == null) {
        break missingId;
      }

      id = R.id.fl_img_select_pic;
      FrameLayout flImgSelectPic = rootView.findViewById(id);
      if (flImgSelectPic == null) {
        break missingId;
      }

      id = R.id.fl_reply_drag;
      FrameLayout flReplyDrag = rootView.findViewById(id);
      if (flReplyDrag == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.frame_main;
      FrameLayout frameMain = rootView.findViewById(id);
      if (frameMain == null) {
        break missingId;
      }

      id = R.id.hand_writing_tools;
      HandWritingToolView handWritingTools = rootView.findViewById(id);
      if (handWritingTools == null) {
        break missingId;
      }

      id = R.id.hand_writing_view;
      SmartHandWritingView handWritingView = rootView.findViewById(id);
      if (handWritingView == null) {
        break missingId;
      }

      id = R.id.hand_writing_view_history;
      HandWritingView handWritingViewHistory = rootView.findViewById(id);
      if (handWritingViewHistory == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_dayi;
      PressEffectImageView ivDayi = rootView.findViewById(id);
      if (ivDayi == null) {
        break missingId;
      }

      id = R.id.iv_img_select_pic;
      ImageView ivImgSelectPic = rootView.findViewById(id);
      if (ivImgSelectPic == null) {
        break missingId;
      }

      id = R.id.iv_reply_drag_in;
      ImageView ivReplyDragIn = rootView.findViewById(id);
      if (ivReplyDragIn == null) {
        break missingId;
      }

      id = R.id.iv_reply_drag_out;
      ImageView ivReplyDragOut = rootView.findViewById(id);
      if (ivReplyDragOut == null) {
        break missingId;
      }

      id = R.id.ll_hand_writing_tools;
      LinearLayout llHandWritingTools = rootView.findViewById(id);
      if (llHandWritingTools == null) {
        break missingId;
      }

      id = R.id.ll_img_select_pic_wrapper;
      LinearLayout llImgSelectPicWrapper = rootView.findViewById(id);
      if (llImgSelectPicWrapper == null) {
        break missingId;
      }

      id = R.id.rl_reply_list_root;
      RelativeLayout rlReplyListRoot = rootView.findViewById(id);
      if (rlReplyListRoot == null) {
        break missingId;
      }

      id = R.id.rv_reply_list;
      RecyclerView rvReplyList = rootView.findViewById(id);
      if (rvReplyList == null) {
        break missingId;
      }

      id = R.id.tv_dayi;
      TextView tvDayi = rootView.findViewById(id);
      if (tvDayi == null) {
        break missingId;
      }

      id = R.id.tv_last;
      TextView tvLast = rootView.findViewById(id);
      if (tvLast == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded. The cast still throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityNoteBinding((ConstraintLayout) rootView, btnSend, btnUpdate, clDayi,
          clSwitch, flDayi, flImgSelectPic, flReplyDrag, frame, frameMain, handWritingTools,
          handWritingView, handWritingViewHistory, imgBack, ivBackground, ivDayi, ivImgSelectPic,
          ivReplyDragIn, ivReplyDragOut, llHandWritingTools, llImgSelectPicWrapper, rlReplyListRoot,
          rvReplyList, tvDayi, tvLast, tvNext);
    }
    // Example: if only tv_next is absent, every earlier check passes and the block breaks at the
    // last one with id equal to R.id.tv_next. getResourceName then gives a name of the form
    // package:id/tv_next.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that does not match this binding yields no partial binding, only this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
