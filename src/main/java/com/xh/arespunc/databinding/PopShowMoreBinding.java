/*
 * Gives typed access to R.layout.pop_show_more: a LinearLayout root with one AlphaTextView child.
 * The inflate overloads inflate the layout and optionally attach it before calling bind. bind
 * looks up that single child, throws with its resource name if it is absent, and then casts the
 * root.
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

public final class PopShowMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.tv_manage_open; this is the only child bind looks up.
   */
  @NonNull
  public final AlphaTextView tvManageOpen;

  private PopShowMoreBinding(@NonNull LinearLayout rootView, @NonNull AlphaTextView tvManageOpen) {
    this.rootView = rootView;
    this.tvManageOpen = tvManageOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.pop_show_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopShowMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is only one lookup, so a break always leaves id holding R.id.tv_manage_open.
    missingId: {
      id = R.id.tv_manage_open;
      AlphaTextView tvManageOpen = rootView.findViewById(id);
      if (tvManageOpen == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new PopShowMoreBinding((LinearLayout) rootView, tvManageOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
