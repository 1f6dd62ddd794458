/*
 * Binds the question item layout. `inflate` builds the tree from
 * `R.layout.layout_detail_item_question`, and `bind` fetches five children by id, failing on the
 * first one absent. Its ids are a subset of those `LayoutDetailItemAnswerBinding` checks, but here
 * `rlAnswerPart` is expected to be a `RelativeLayout`, whereas the answer binding expects a
 * `ConstraintLayout` under the same id. One layout therefore cannot satisfy both bindings.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.arespunc.qadetail.widget.RoundedCornerImageView;

public final class LayoutDetailItemQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedCornerImageView ivPhoto;

  @NonNull
  public final ImageView ivSend;

  /**
   * If the layout's `rlAnswerPart` is another type, the implicit cast at its lookup in `bind`
   * throws `ClassCastException`.
   */
  @NonNull
  public final RelativeLayout rlAnswerPart;

  @NonNull
  public final TextView tvAnswerContent;

  @NonNull
  public final TextView tvQuestionContent;

  private LayoutDetailItemQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedCornerImageView ivPhoto, @NonNull ImageView ivSend,
      @NonNull RelativeLayout rlAnswerPart, @NonNull TextView tvAnswerContent,
      @NonNull TextView tvQuestionContent) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.ivSend = ivSend;
    this.rlAnswerPart = rlAnswerPart;
    this.tvAnswerContent = tvAnswerContent;
    this.tvQuestionContent = tvQuestionContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailItemQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailItemQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Built detached even when `parent` is given, so `parent` only supplies layout params. Adding
    // the root is left to the explicit `addView`, which needs a non-null `parent`.
    View root = inflater.inflate(R.layout.layout_detail_item_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailItemQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Checks run in field order. If both `iv_send` and `tvAnswerContent` are absent, only
    // `iv_send` is named in the exception, since it is checked second.
    missingId: {
      id = R.id.ivPhoto;
      RoundedCornerImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = rootView.findViewById(id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.rlAnswerPart;
      RelativeLayout rlAnswerPart = rootView.findViewById(id);
      if (rlAnswerPart == null) {
        break missingId;
      }

      id = R.id.tvAnswerContent;
      TextView tvAnswerContent = rootView.findViewById(id);
      if (tvAnswerContent == null) {
        break missingId;
      }

      id = R.id.tvQuestionContent;
      TextView tvQuestionContent = rootView.findViewById(id);
      if (tvQuestionContent == null) {
        break missingId;
      }

      // Root cast to `LinearLayout`. The children were found anywhere in its subtree, not
      // necessarily as direct children.
      return new LayoutDetailItemQuestionBinding((LinearLayout) rootView, ivPhoto, ivSend,
          rlAnswerPart, tvAnswerContent, tvQuestionContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
