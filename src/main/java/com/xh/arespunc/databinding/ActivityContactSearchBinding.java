/*
 * Wraps the contact search layout: a ConstraintLayout root holding a title bar, an input row with
 * a keyword field, a contact list and a no-data text. inflate builds the layout and passes its
 * root to bind. bind looks up the five children by ID in a fixed order and throws with the
 * resource name of the first missing one; otherwise it returns a binding that exposes them.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.BaseRecycleView;
import com.xh.common.widget.ClearEditText;
import com.xh.common.widget.RegularTitleBar;

public final class ActivityContactSearchBinding implements ViewBinding {
  /**
   * Top-level view; bind casts the inflated root to ConstraintLayout, so another root type fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseRecycleView contactList;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final ClearEditText keyWordInput;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final TextView txtNoData;

  private ActivityContactSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseRecycleView contactList, @NonNull LinearLayout inputLayout,
      @NonNull ClearEditText keyWordInput, @NonNull RegularTitleBar titleBar,
      @NonNull TextView txtNoData) {
    this.rootView = rootView;
    this.contactList = contactList;
    this.inputLayout = inputLayout;
    this.keyWordInput = keyWordInput;
    this.titleBar = titleBar;
    this.txtNoData = txtNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Gives the inflater the parent so it can build layout params for the root, and attaches
    // explicitly afterwards; a null parent with attachToParent true throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_contact_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactSearchBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception reports the first view not found. For example, if
    // key_word_input is absent, contact_list and input_layout have already been found and the
    // message names key_word_input.
    int id;
    missingId: {
      id = R.id.contact_list;
      BaseRecycleView contactList = rootView.findViewById(id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.key_word_input;
      ClearEditText keyWordInput = rootView.findViewById(id);
      if (keyWordInput == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      TextView txtNoData = rootView.findViewById(id);
      if (txtNoData == null) {
        break missingId;
      }

      // The five child arguments all have different types, so a wrong argument order would not
      // compile.
      return new ActivityContactSearchBinding((ConstraintLayout) rootView, contactList,
          inputLayout, keyWordInput, titleBar, txtNoData);
    }
    // Converts the missing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
