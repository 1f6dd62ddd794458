/*
 * Binds the chat detail screen layout: a content list, a title bar and a divider view under a
 * ConstraintLayout root. Inflation and wrapping both end in bind. bind finds the three children in
 * order and either returns an immutable binding or throws for the first missing id.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;

public final class ActivityTeaaiqaChatDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcContent;

  @NonNull
  public final RegularTitleBar titleBar;

  /**
   * titleDivideLine is kept as a plain View, so any view type carrying that id satisfies the
   * binding.
   */
  @NonNull
  public final View titleDivideLine;

  private ActivityTeaaiqaChatDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcContent, @NonNull RegularTitleBar titleBar,
      @NonNull View titleDivideLine) {
    this.rootView = rootView;
    this.rcContent = rcContent;
    this.titleBar = titleBar;
    this.titleDivideLine = titleDivideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeaaiqaChatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeaaiqaChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent gives the root suitable layout params; the explicit addView below runs
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_teaaiqa_chat_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeaaiqaChatDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The first null lookup ends the block with id still set, so only one missing view is reported
    // even if several are absent. For example, with both title_bar and title_divide_line missing,
    // the message names title_bar.
    missingId: {
      id = R.id.rc_content;
      RecyclerView rcContent = rootView.findViewById(id);
      if (rcContent == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_divide_line;
      View titleDivideLine = rootView.findViewById(id);
      if (titleDivideLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout to match getRoot; any other root type throws
      // ClassCastException here.
      return new ActivityTeaaiqaChatDetailBinding((ConstraintLayout) rootView, rcContent, titleBar,
          titleDivideLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
