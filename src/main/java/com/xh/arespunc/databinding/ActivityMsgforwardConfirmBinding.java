/*
 * Binds the activity_msgforward_confirm layout: a LinearLayout root with a title bar, a
 * RelativeLayout, an ImageView, two text views and a split View, all as public final fields.
 * inflate builds the tree and passes it to bind. bind finds the six children by id in field order
 * and builds the binding, or throws naming the first one missing. Two of the ids come from the
 * com.xh.player R class rather than the app's own R.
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
import com.xh.common.widget.RegularTitleBar;
import com.xh.common.widget.WidthDensityTextView;

public final class ActivityMsgforwardConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final RelativeLayout rlForward;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final WidthDensityTextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vSplit;

  private ActivityMsgforwardConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivThumbnail, @NonNull RelativeLayout rlForward,
      @NonNull RegularTitleBar titleBar, @NonNull WidthDensityTextView tvContent,
      @NonNull TextView tvTitle, @NonNull View vSplit) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.rlForward = rlForward;
    this.titleBar = titleBar;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.vSplit = vSplit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgforwardConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgforwardConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honored by the addView below, not by the inflater, so bind receives the
    // inflated root. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_msgforward_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgforwardConfirmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.rl_forward;
      RelativeLayout rlForward = rootView.findViewById(id);
      if (rlForward == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // tv_content and tv_title are read from com.xh.player.R, so the lookup searches for those
      // constants. Changing that class reference changes which views are matched.
      id = com.xh.player.R.id.tv_content;
      WidthDensityTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = com.xh.player.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_split;
      View vSplit = rootView.findViewById(id);
      if (vSplit == null) {
        break missingId;
      }

      // Reached only after all six lookups return views. The root cast requires a LinearLayout.
      return new ActivityMsgforwardConfirmBinding((LinearLayout) rootView, ivThumbnail, rlForward,
          titleBar, tvContent, tvTitle, vSplit);
    }
    // Example: a layout without v_split gets through five lookups and breaks with id set to
    // R.id.v_split. The message then ends with that resource's package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
