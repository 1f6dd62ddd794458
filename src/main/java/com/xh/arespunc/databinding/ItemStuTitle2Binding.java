/*
 * Gives typed access to five required children of the item_stu_title2 layout, three of them
 * FontAdjustTextView instances. Both inflate overloads end in bind, which checks the children in
 * declaration order. bind reports the first missing one through a NullPointerException carrying
 * its resource name; otherwise it returns an instance whose final fields hold them together with
 * the RelativeLayout root.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.FontAdjustTextView;

public final class ItemStuTitle2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArray;

  @NonNull
  public final FontAdjustTextView tvAskQuestion;

  /**
   * Unlike the three neighbouring text fields, this one is a plain TextView.
   */
  @NonNull
  public final TextView tvClosed;

  @NonNull
  public final FontAdjustTextView tvHint;

  @NonNull
  public final FontAdjustTextView tvTimeClassification;

  private ItemStuTitle2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArray,
      @NonNull FontAdjustTextView tvAskQuestion, @NonNull TextView tvClosed,
      @NonNull FontAdjustTextView tvHint, @NonNull FontAdjustTextView tvTimeClassification) {
    this.rootView = rootView;
    this.ivArray = ivArray;
    this.tvAskQuestion = tvAskQuestion;
    this.tvClosed = tvClosed;
    this.tvHint = tvHint;
    this.tvTimeClassification = tvTimeClassification;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStuTitle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStuTitle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps inflate returning the inflated root instead of the parent; the
    // parent still shapes the root's layout parameters, and attaching is done afterwards only on
    // request.
    View root = inflater.inflate(R.layout.item_stu_title2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStuTitle2Binding bind(@NonNull View rootView) {
    // Look up each required child; the first missing id is reported below.
    int id;
    // After a break, id is the id whose lookup returned null: with tv_closed absent it holds
    // R.id.tv_closed, and the later tv_hint and tv_time_classification checks never run.
    missingId: {
      id = R.id.iv_array;
      ImageView ivArray = rootView.findViewById(id);
      if (ivArray == null) {
        break missingId;
      }

      id = R.id.tv_ask_question;
      FontAdjustTextView tvAskQuestion = rootView.findViewById(id);
      if (tvAskQuestion == null) {
        break missingId;
      }

      id = R.id.tv_closed;
      TextView tvClosed = rootView.findViewById(id);
      if (tvClosed == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      FontAdjustTextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_time_classification;
      FontAdjustTextView tvTimeClassification = rootView.findViewById(id);
      if (tvTimeClassification == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here even when every child
      // was found.
      return new ItemStuTitle2Binding((RelativeLayout) rootView, ivArray, tvAskQuestion, tvClosed,
          tvHint, tvTimeClassification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
