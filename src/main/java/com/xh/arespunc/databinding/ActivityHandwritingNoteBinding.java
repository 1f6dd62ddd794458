/*
 * Holds the views of the activity_handwriting_note layout: a ConstraintLayout root with twenty-one
 * children. These are four TextViews, a nested ConstraintLayout, four FrameLayouts, a
 * HandWritingToolView, two HandWritingView instances, five ImageViews, two LinearLayouts, a
 * RelativeLayout and a RecyclerView. Both inflate overloads build the view tree and then call
 * bind, and an already inflated root can go straight to bind. bind looks up every child by id in
 * field order and throws, naming the first absent view, before any object is made. Each public
 * final field of a built binding therefore refers to a view found under that root.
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
import com.xh.handwritingtool.weiget.HandWritingToolView;
import com.pelnotor.xh_handwriting.HandWritingView;

public final class ActivityHandwritingNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnSend;

  /**
   * A nested ConstraintLayout looked up by cl_switch. Only the root is cast, so this is a child
   * distinct from getRoot().
   */
  @NonNull
  public final ConstraintLayout clSwitch;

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
   * handWritingView and handWritingViewHistory share a type but come from the ids
   * hand_writing_view and hand_writing_view_history. Since a view carries one id, the two fields
   * refer to two separate view objects.
   */
  @NonNull
  public final HandWritingView handWritingView;

  @NonNull
  public final HandWritingView handWritingViewHistory;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivBackground;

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
  public final TextView tvLast;

  @NonNull
  public final TextView tvNext;

  private ActivityHandwritingNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSave, @NonNull TextView btnSend, @NonNull ConstraintLayout clSwitch,
      @NonNull FrameLayout flImgSelectPic, @NonNull FrameLayout flReplyDrag,
      @NonNull FrameLayout frame, @NonNull FrameLayout frameMain,
      @NonNull HandWritingToolView handWritingTools, @NonNull HandWritingView handWritingView,
      @NonNull HandWritingView handWritingViewHistory, @NonNull ImageView imgBack,
      @NonNull ImageView ivBackground, @NonNull ImageView ivImgSelectPic,
      @NonNull ImageView ivReplyDragIn, @NonNull ImageView ivReplyDragOut,
      @NonNull LinearLayout llHandWritingTools, @NonNull LinearLayout llImgSelectPicWrapper,
      @NonNull RelativeLayout rlReplyListRoot, @NonNull RecyclerView rvReplyList,
      @NonNull TextView tvLast, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnSend = btnSend;
    this.clSwitch = clSwitch;
    this.flImgSelectPic = flImgSelectPic;
    this.flReplyDrag = flReplyDrag;
    this.frame = frame;
    this.frameMain = frameMain;
    this.handWritingTools = handWritingTools;
    this.handWritingView = handWritingView;
    this.handWritingViewHistory = handWritingViewHistory;
    this.imgBack = imgBack;
    this.ivBackground = ivBackground;
    this.ivImgSelectPic = ivImgSelectPic;
    this.ivReplyDragIn = ivReplyDragIn;
    this.ivReplyDragOut = ivReplyDragOut;
    this.llHandWritingTools = llHandWritingTools;
    this.llImgSelectPicWrapper = llImgSelectPicWrapper;
    this.rlReplyListRoot = rlReplyListRoot;
    this.rvReplyList = rvReplyList;
    this.tvLast = tvLast;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHandwritingNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching. The caller gets a detached root whose layout_ attributes
    // were not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandwritingNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, and the root is added to parent afterwards only when asked.
    // The flag set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_handwriting_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandwritingNoteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Example: suppose only tv_next, the last of the twenty-one lookups, is missing. The twenty
    // views already found are dropped, id holds R.id.tv_next, and the thrown message names
    // tv_next. Removing any one of these ids from the layout makes the whole bind fail.
    missingId: {
      id = R.id.btn_save;
      // findViewById searches rootView and all of its descendants, so these children can be nested
      // at any depth inside frames or other layouts.
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.cl_switch;
      ConstraintLayout clSwitch = rootView.findViewById(id);
      if (clSwitch == null) {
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

      // Looked up by HandWritingTools, the same id name the activity_handwriting binding uses for
      // its HandWritingToolView.
      id = R.id.HandWritingTools;
      HandWritingToolView handWritingTools = rootView.findViewById(id);
      if (handWritingTools == null) {
        break missingId;
      }

      id = R.id.hand_writing_view;
      HandWritingView handWritingView = rootView.findViewById(id);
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

      // The root must be a ConstraintLayout. The cast runs only after every lookup has succeeded,
      // so an absent child is reported before a wrong root class.
      return new ActivityHandwritingNoteBinding((ConstraintLayout) rootView, btnSave, btnSend,
          clSwitch, flImgSelectPic, flReplyDrag, frame, frameMain, handWritingTools,
          handWritingView, handWritingViewHistory, imgBack, ivBackground, ivImgSelectPic,
          ivReplyDragIn, ivReplyDragOut, llHandWritingTools, llImgSelectPicWrapper,
          rlReplyListRoot, rvReplyList, tvLast, tvNext);
    }
    // The id left by the break becomes its package:type/entry resource name, so the
    // NullPointerException message identifies the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
