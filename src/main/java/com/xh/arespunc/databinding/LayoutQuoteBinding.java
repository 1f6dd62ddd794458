/*
 * Wraps the quote layout. inflate turns it into a view tree rooted at a ConstraintLayout, then
 * bind resolves five child views by id and stores them, with the root, in final public fields.
 * Lookups run in a fixed order and stop at the first view not found. A layout missing any of them
 * therefore fails at bind time rather than on later field access.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class LayoutQuoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clQuoteImage;

  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final ImageView ivQuoteImage;

  @NonNull
  public final TextView tvQuoteImageName;

  @NonNull
  public final TextView tvQuoteText;

  private LayoutQuoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clQuoteImage, @NonNull ImageView ivNote,
      @NonNull ImageView ivQuoteImage, @NonNull TextView tvQuoteImageName,
      @NonNull TextView tvQuoteText) {
    this.rootView = rootView;
    this.clQuoteImage = clQuoteImage;
    this.ivNote = ivNote;
    this.ivQuoteImage = ivQuoteImage;
    this.tvQuoteImageName = tvQuoteImageName;
    this.tvQuoteText = tvQuoteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuoteBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last searched for, so when a lookup returns null and breaks out of
    // this block, the exception below names exactly that view. For example, if iv_note is absent,
    // the message names iv_note and no later lookups run.
    missingId: {
      id = R.id.cl_quote_image;
      ConstraintLayout clQuoteImage = rootView.findViewById(id);
      if (clQuoteImage == null) {
        break missingId;
      }

      id = R.id.iv_note;
      ImageView ivNote = rootView.findViewById(id);
      if (ivNote == null) {
        break missingId;
      }

      id = R.id.iv_quote_image;
      ImageView ivQuoteImage = rootView.findViewById(id);
      if (ivQuoteImage == null) {
        break missingId;
      }

      id = R.id.tv_quote_image_name;
      TextView tvQuoteImageName = rootView.findViewById(id);
      if (tvQuoteImageName == null) {
        break missingId;
      }

      id = R.id.tv_quote_text;
      TextView tvQuoteText = rootView.findViewById(id);
      if (tvQuoteText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Binding any other view type
      // throws ClassCastException here, after all five lookups have succeeded.
      return new LayoutQuoteBinding((ConstraintLayout) rootView, clQuoteImage, ivNote, ivQuoteImage,
          tvQuoteImageName, tvQuoteText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
