/*
 * Gives typed access to R.layout.pop_quiz_more: a LinearLayout root with two AlphaTextView
 * children. The inflate overloads inflate the layout and optionally attach it before calling bind.
 * bind looks up tv_delete and then tv_manage_open, throws on the first one missing, and casts the
 * root only after both are found.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.AlphaTextView;

public final class PopQuizMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.tv_delete; bind checks it for null first.
   */
  @NonNull
  public final AlphaTextView tvDelete;

  @NonNull
  public final AlphaTextView tvManageOpen;

  private PopQuizMoreBinding(@NonNull LinearLayout rootView, @NonNull AlphaTextView tvDelete,
      @NonNull AlphaTextView tvManageOpen) {
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvManageOpen = tvManageOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopQuizMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopQuizMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root for bind. With attachToParent true, the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.pop_quiz_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopQuizMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each lookup, so after a break it names the missing view.
    missingId: {
      id = R.id.tv_delete;
      AlphaTextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_manage_open;
      AlphaTextView tvManageOpen = rootView.findViewById(id);
      if (tvManageOpen == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both children have
      // been found.
      return new PopQuizMoreBinding((LinearLayout) rootView, tvDelete, tvManageOpen);
    }
    // If tv_delete exists but tv_manage_open does not, id holds R.id.tv_manage_open and its name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
