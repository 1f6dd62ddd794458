/*
 * Binds the quiz_dialog_tag layout, whose root is a FrameLayout holding two text views, an
 * EditText and a plain View. The inflate overloads inflate the layout and pass the root to bind.
 * bind finds the four children in a fixed order and builds the holder only if none is missing.
 * Otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class QuizDialogTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WidthDensityTextView cancel;

  @NonNull
  public final WidthDensityTextView confirm;

  @NonNull
  public final EditText etName;

  /**
   * Exposed only as View, so layout or visibility changes work directly, but any subtype-specific
   * call needs a cast.
   */
  @NonNull
  public final View v1;

  private QuizDialogTagBinding(@NonNull FrameLayout rootView, @NonNull WidthDensityTextView cancel,
      @NonNull WidthDensityTextView confirm, @NonNull EditText etName, @NonNull View v1) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.etName = etName;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizDialogTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizDialogTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutParams come from parent when one is given. The explicit addView below requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.quiz_dialog_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizDialogTagBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel, confirm, et_name, v1. If confirm is missing, id equals
    // R.id.confirm at the break and et_name is never searched.
    missingId: {
      id = R.id.cancel;
      WidthDensityTextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      WidthDensityTextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = rootView.findViewById(id);
      if (v1 == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout, matching the type getRoot returns.
      return new QuizDialogTagBinding((FrameLayout) rootView, cancel, confirm, etName, v1);
    }
    // Reached only through a break, so id is the missing view's ID; its resource name forms the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
