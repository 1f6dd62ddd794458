/*
 * Wraps the answer item layout. `inflate` builds the view tree from
 * `R.layout.layout_detail_item_answer` and passes it to `bind`, which looks up eighteen children
 * by id and stores them in final public fields. The root is kept privately and returned by
 * `getRoot`. The constructor is private and only `bind` calls it, so every instance holds
 * references that were checked to be non-null. The `layoutResult` child is not stored as a view:
 * it is handed to `LayoutDetailItemPagerItemBinding.bind`, so that class's checks also run while
 * this layout is bound.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.arespunc.qadetail.widget.RoundedCornerImageView;

public final class LayoutDetailItemAnswerBinding implements ViewBinding {
  /**
   * Returned by `getRoot`. The cast in `bind` makes it a `LinearLayout`, so a layout with another
   * root type fails with `ClassCastException`, not with the missing-view message.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ProgressBar ivLoading;

  @NonNull
  public final RoundedCornerImageView ivPhoto;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivSend;

  /**
   * A nested binding rather than a view. Callers reach the included part's image and result text
   * through its fields, and the included container through its `getRoot`.
   */
  @NonNull
  public final LayoutDetailItemPagerItemBinding layoutResult;

  @NonNull
  public final LinearLayout llChat;

  @NonNull
  public final ConstraintLayout rlAnswerPart;

  @NonNull
  public final TextView tvAnswerContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCountPage;

  @NonNull
  public final TextView tvQuestionContent;

  @NonNull
  public final TextView tvStopOrReAnswer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so `bind` is the only caller. The arguments arrive in the same order as the lookups
   * in `bind`, and each is stored as given.
   */
  private LayoutDetailItemAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull Barrier barrier, @NonNull Group group, @NonNull ImageView ivEdit,
      @NonNull ImageView ivLeft, @NonNull ProgressBar ivLoading,
      @NonNull RoundedCornerImageView ivPhoto, @NonNull ImageView ivRefresh,
      @NonNull ImageView ivRight, @NonNull ImageView ivSend,
      @NonNull LayoutDetailItemPagerItemBinding layoutResult, @NonNull LinearLayout llChat,
      @NonNull ConstraintLayout rlAnswerPart, @NonNull TextView tvAnswerContent,
      @NonNull TextView tvContent, @NonNull TextView tvCountPage,
      @NonNull TextView tvQuestionContent, @NonNull TextView tvStopOrReAnswer,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.group = group;
    this.ivEdit = ivEdit;
    this.ivLeft = ivLeft;
    this.ivLoading = ivLoading;
    this.ivPhoto = ivPhoto;
    this.ivRefresh = ivRefresh;
    this.ivRight = ivRight;
    this.ivSend = ivSend;
    this.layoutResult = layoutResult;
    this.llChat = llChat;
    this.rlAnswerPart = rlAnswerPart;
    this.tvAnswerContent = tvAnswerContent;
    this.tvContent = tvContent;
    this.tvCountPage = tvCountPage;
    this.tvQuestionContent = tvQuestionContent;
    this.tvStopOrReAnswer = tvStopOrReAnswer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as `inflate(inflater, null, false)`. With no parent, the root's XML layout params are not
   * resolved against any container.
   */
  @NonNull
  public static LayoutDetailItemAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailItemAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing `parent` with `false` lets the inflater build layout params for `parent` without
    // adding the root. The add happens by hand only when asked, so `attachToParent` true with a
    // null `parent` throws from `addView`.
    View root = inflater.inflate(R.layout.layout_detail_item_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout lacking any required id fails here, before the caller gets a binding.
    return bind(root);
  }

  @NonNull
  public static LayoutDetailItemAnswerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // For example, if the layout has `barrier`, `group` and `iv_edit` but not `iv_left`, the
    // fourth check breaks out with `id` equal to `R.id.iv_left`. The later lookups never run and
    // no binding is made.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ProgressBar ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      RoundedCornerImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = rootView.findViewById(id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.layout_result;
      // Looked up as a plain `View` because only its subtree is needed. The pager-item `bind` then
      // requires `ivImageShot` and `tvResult` inside it and a `FrameLayout` as its root.
      View layoutResult = rootView.findViewById(id);
      if (layoutResult == null) {
        break missingId;
      }
      // If this nested `bind` fails, its exception names the nested id, such as `tvResult`, and
      // the exception at the end of this method is not reached.
      LayoutDetailItemPagerItemBinding binding_layoutResult = LayoutDetailItemPagerItemBinding.bind(layoutResult);

      id = R.id.llChat;
      LinearLayout llChat = rootView.findViewById(id);
      if (llChat == null) {
        break missingId;
      }

      id = R.id.rlAnswerPart;
      ConstraintLayout rlAnswerPart = rootView.findViewById(id);
      if (rlAnswerPart == null) {
        break missingId;
      }

      id = R.id.tvAnswerContent;
      TextView tvAnswerContent = rootView.findViewById(id);
      if (tvAnswerContent == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCountPage;
      TextView tvCountPage = rootView.findViewById(id);
      if (tvCountPage == null) {
        break missingId;
      }

      id = R.id.tvQuestionContent;
      TextView tvQuestionContent = rootView.findViewById(id);
      if (tvQuestionContent == null) {
        break missingId;
      }

      id = R.id.tvStopOrReAnswer;
      TextView tvStopOrReAnswer = rootView.findViewById(id);
      if (tvStopOrReAnswer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a `LinearLayout`. The lookups above only proved that
      // the children exist somewhere in its subtree.
      return new LayoutDetailItemAnswerBinding((LinearLayout) rootView, barrier, group, ivEdit,
          ivLeft, ivLoading, ivPhoto, ivRefresh, ivRight, ivSend, binding_layoutResult, llChat,
          rlAnswerPart, tvAnswerContent, tvContent, tvCountPage, tvQuestionContent,
          tvStopOrReAnswer, tvTitle);
    }
    // `getResourceName` turns the int id back into its `package:type/entry` name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
