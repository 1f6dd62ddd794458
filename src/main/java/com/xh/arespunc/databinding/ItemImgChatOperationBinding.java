/*
 * Binds the item_img_chat_operation layout, whose root is a single TextView exposed both through
 * getRoot() and as txtOperation.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ItemImgChatOperationBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtOperation;

  private ItemImgChatOperationBinding(@NonNull TextView rootView, @NonNull TextView txtOperation) {
    this.rootView = rootView;
    this.txtOperation = txtOperation;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImgChatOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImgChatOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the TextView root rather than parent, which the casts in bind
    // rely on.
    View root = inflater.inflate(R.layout.item_img_chat_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImgChatOperationBinding bind(@NonNull View rootView) {
    // No lookup touches rootView, so this check is the only null guard. A non-TextView root throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView txtOperation = (TextView) rootView;

    // The root is cast again here, so rootView and txtOperation hold the same TextView.
    return new ItemImgChatOperationBinding((TextView) rootView, txtOperation);
  }
}
