/*
 * Gives typed access to the child views of the quiz_layout_view_pager_detail layout, whose root
 * must be a RelativeLayout. Both inflate overloads inflate that layout and pass its root to bind,
 * which looks up twenty-three required ids in order and throws on the first one absent. Two of
 * those ids mark included layouts, which bind wraps in their own binding classes, so this binding
 * nests two others. The root cast happens only after every lookup, and the finished instance keeps
 * final references tied to one inflated root.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.arespunc.quiz.ui.view.IntercepterMakerHandWritingView;
import com.xh.common.widget.WidthDensityTextView;
import com.xh.microrecord.widget.RecordScrollView;
import com.pelnotor.xh_handwriting.HandWritingView;

public final class QuizLayoutViewPagerDetailBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; unlike the children it is not looked up by id but cast
   * from the view given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flReplyDrag;

  @NonNull
  public final FrameLayout flUneditableContainer;

  /**
   * A ConstraintLayout Group is a helper view that applies visibility and similar changes to the
   * views it references, so it is found by id like any other child.
   */
  @NonNull
  public final Group groupCountDown;

  /**
   * The view with this id must be this class or a subclass; otherwise the implicit cast from
   * findViewById in bind throws ClassCastException.
   */
  @NonNull
  public final IntercepterMakerHandWritingView handWriteView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivAddScreen;

  @NonNull
  public final ImageView ivReplyDragIn;

  @NonNull
  public final ImageView ivReplyDragOut;

  @NonNull
  public final ImageView ivRotate;

  /**
   * Holds a nested binding rather than a view, built in bind from the view with id
   * layout_detail_title.
   */
  @NonNull
  public final QuizLayoutActivityDetailTitleBinding layoutDetailTitle;

  /**
   * Nested binding built the same way from the view with id layout_progress_loading.
   */
  @NonNull
  public final QuizLayoutDetailProgressLoadingBinding layoutProgressLoading;

  @NonNull
  public final LinearLayout llCwpRecordTime;

  @NonNull
  public final ConstraintLayout llCwpRecordTimeWrapper;

  @NonNull
  public final RecordScrollView recordScrollView;

  @NonNull
  public final RelativeLayout rlReplyListRoot;

  @NonNull
  public final RecyclerView rvReplyList;

  @NonNull
  public final Space space;

  @NonNull
  public final WidthDensityTextView tvCountDown;

  @NonNull
  public final WidthDensityTextView tvCountDownTip;

  @NonNull
  public final WidthDensityTextView tvCwpRecordTime;

  @NonNull
  public final TextView tvErrorMsg;

  /**
   * Declared as the library HandWritingView type, not the subclass used for handWriteView.
   */
  @NonNull
  public final HandWritingView uneditableHandWriteView;

  private QuizLayoutViewPagerDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull FrameLayout flReplyDrag,
      @NonNull FrameLayout flUneditableContainer, @NonNull Group groupCountDown,
      @NonNull IntercepterMakerHandWritingView handWriteView, @NonNull ImageView image,
      @NonNull ImageView ivAddScreen, @NonNull ImageView ivReplyDragIn,
      @NonNull ImageView ivReplyDragOut, @NonNull ImageView ivRotate,
      @NonNull QuizLayoutActivityDetailTitleBinding layoutDetailTitle,
      @NonNull QuizLayoutDetailProgressLoadingBinding layoutProgressLoading,
      @NonNull LinearLayout llCwpRecordTime, @NonNull ConstraintLayout llCwpRecordTimeWrapper,
      @NonNull RecordScrollView recordScrollView, @NonNull RelativeLayout rlReplyListRoot,
      @NonNull RecyclerView rvReplyList, @NonNull Space space,
      @NonNull WidthDensityTextView tvCountDown, @NonNull WidthDensityTextView tvCountDownTip,
      @NonNull WidthDensityTextView tvCwpRecordTime, @NonNull TextView tvErrorMsg,
      @NonNull HandWritingView uneditableHandWriteView) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.flReplyDrag = flReplyDrag;
    this.flUneditableContainer = flUneditableContainer;
    this.groupCountDown = groupCountDown;
    this.handWriteView = handWriteView;
    this.image = image;
    this.ivAddScreen = ivAddScreen;
    this.ivReplyDragIn = ivReplyDragIn;
    this.ivReplyDragOut = ivReplyDragOut;
    this.ivRotate = ivRotate;
    this.layoutDetailTitle = layoutDetailTitle;
    this.layoutProgressLoading = layoutProgressLoading;
    this.llCwpRecordTime = llCwpRecordTime;
    this.llCwpRecordTimeWrapper = llCwpRecordTimeWrapper;
    this.recordScrollView = recordScrollView;
    this.rlReplyListRoot = rlReplyListRoot;
    this.rvReplyList = rvReplyList;
    this.space = space;
    this.tvCountDown = tvCountDown;
    this.tvCountDownTip = tvCountDownTip;
    this.tvCwpRecordTime = tvCwpRecordTime;
    this.tvErrorMsg = tvErrorMsg;
    this.uneditableHandWriteView = uneditableHandWriteView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizLayoutViewPagerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params for the root, and the
    // root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizLayoutViewPagerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only lends layout params here; adding to it happens below, and a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.quiz_layout_view_pager_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizLayoutViewPagerDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared; the first null breaks out with id naming
      // that view, so later views are not checked.
      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_reply_drag;
      FrameLayout flReplyDrag = rootView.findViewById(id);
      if (flReplyDrag == null) {
        break missingId;
      }

      id = R.id.fl_uneditable_container;
      FrameLayout flUneditableContainer = rootView.findViewById(id);
      if (flUneditableContainer == null) {
        break missingId;
      }

      id = R.id.group_count_down;
      Group groupCountDown = rootView.findViewById(id);
      if (groupCountDown == null) {
        break missingId;
      }

      id = R.id.hand_write_view;
      IntercepterMakerHandWritingView handWriteView = rootView.findViewById(id);
      if (handWriteView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_add_screen;
      ImageView ivAddScreen = rootView.findViewById(id);
      if (ivAddScreen == null) {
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

      id = R.id.iv_rotate;
      ImageView ivRotate = rootView.findViewById(id);
      if (ivRotate == null) {
        break missingId;
      }

      id = R.id.layout_detail_title;
      // Typed as plain View because it is only handed to the nested binding's bind, which applies
      // its own types.
      View layoutDetailTitle = rootView.findViewById(id);
      if (layoutDetailTitle == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so any exception it throws
      // surfaces ahead of a missing id later in this list.
      QuizLayoutActivityDetailTitleBinding binding_layoutDetailTitle = QuizLayoutActivityDetailTitleBinding.bind(layoutDetailTitle);

      id = R.id.layout_progress_loading;
      View layoutProgressLoading = rootView.findViewById(id);
      if (layoutProgressLoading == null) {
        break missingId;
      }
      QuizLayoutDetailProgressLoadingBinding binding_layoutProgressLoading = QuizLayoutDetailProgressLoadingBinding.bind(layoutProgressLoading);

      id = R.id.ll_cwp_record_time;
      LinearLayout llCwpRecordTime = rootView.findViewById(id);
      if (llCwpRecordTime == null) {
        break missingId;
      }

      id = R.id.ll_cwp_record_time_wrapper;
      ConstraintLayout llCwpRecordTimeWrapper = rootView.findViewById(id);
      if (llCwpRecordTimeWrapper == null) {
        break missingId;
      }

      id = R.id.record_scroll_view;
      RecordScrollView recordScrollView = rootView.findViewById(id);
      if (recordScrollView == null) {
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

      // R.id.space is also used by the tag list layout; findViewById searches only this root's
      // subtree, so the same id in another inflated layout does not interfere.
      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      WidthDensityTextView tvCountDown = rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_count_down_tip;
      WidthDensityTextView tvCountDownTip = rootView.findViewById(id);
      if (tvCountDownTip == null) {
        break missingId;
      }

      id = R.id.tv_cwp_record_time;
      WidthDensityTextView tvCwpRecordTime = rootView.findViewById(id);
      if (tvCwpRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = rootView.findViewById(id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.uneditable_hand_write_view;
      HandWritingView uneditableHandWriteView = rootView.findViewById(id);
      if (uneditableHandWriteView == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes after all lookups, so a root of another type surfaces
      // only when all twenty-three children exist, and as ClassCastException rather than the
      // missing-view exception.
      return new QuizLayoutViewPagerDetailBinding((RelativeLayout) rootView, flContainer,
          flReplyDrag, flUneditableContainer, groupCountDown, handWriteView, image, ivAddScreen,
          ivReplyDragIn, ivReplyDragOut, ivRotate, binding_layoutDetailTitle,
          binding_layoutProgressLoading, llCwpRecordTime, llCwpRecordTimeWrapper, recordScrollView,
          rlReplyListRoot, rvReplyList, space, tvCountDown, tvCountDownTip, tvCwpRecordTime,
          tvErrorMsg, uneditableHandWriteView);
    }
    // Reached only by a break; id still holds the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
