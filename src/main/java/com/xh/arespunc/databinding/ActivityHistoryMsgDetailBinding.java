/*
 * Binds the activity_history_msg_detail layout: a ConstraintLayout root with a RecyclerView, a
 * RegularTitleBar and a divider View, each held in a public final field. inflate creates the tree
 * from the layout and passes it to bind. bind resolves the three children by id in field order and
 * builds the binding. A view missing from the layout stops construction with an exception.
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

public final class ActivityHistoryMsgDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcContent;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final View titleDivideLine;

  private ActivityHistoryMsgDetailBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityHistoryMsgDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryMsgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the binding is built from the root itself. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_history_msg_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryMsgDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup stores its id before searching, so on a null result the code after the block
      // can name exactly that view. For example, a layout lacking title_bar passes the first
      // lookup, fails at the second, and the message names title_bar.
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

      // The cast assumes the bound view is a ConstraintLayout; any other view type raises
      // ClassCastException here.
      return new ActivityHistoryMsgDetailBinding((ConstraintLayout) rootView, rcContent, titleBar,
          titleDivideLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
