/*
 * Binds the act_set_tag layout's CommonTitleBar and tag RecyclerView to typed fields. Callers use
 * inflate, or bind on an existing root. bind looks up common_title first and rv_tags second, and
 * throws naming the first one that is missing. The root must be a ConstraintLayout.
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
import com.xh.arespunc.quiz.ui.view.CommonTitleBar;

public final class ActSetTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar commonTitle;

  @NonNull
  public final RecyclerView rvTags;

  private ActSetTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar commonTitle, @NonNull RecyclerView rvTags) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.rvTags = rvTags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSetTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSetTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. It must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.act_set_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSetTagBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      CommonTitleBar commonTitle = rootView.findViewById(R.id.common_title);
      if (commonTitle == null) {
        id = R.id.common_title;
        break missingId;
      }
      RecyclerView rvTags = rootView.findViewById(R.id.rv_tags);
      if (rvTags == null) {
        id = R.id.rv_tags;
        break missingId;
      }
      // The root is cast, not looked up, so a root of any other type throws ClassCastException
      // here.
      return new ActSetTagBinding((ConstraintLayout) rootView, commonTitle, rvTags);
    }
    // Names the missing entry, such as rv_tags, instead of reporting a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
