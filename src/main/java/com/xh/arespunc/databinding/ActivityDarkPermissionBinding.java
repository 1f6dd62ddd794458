/*
 * Binds the views of the activity_dark_permission layout to typed fields so callers can reach them
 * without doing their own lookups. Both inflate overloads inflate the layout and end in bind, and
 * callers can also pass an already inflated root to bind directly. bind fetches each child by id
 * in a fixed order and throws at the first one that is absent. The immutable holder is built only
 * when every lookup succeeds.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;

public final class ActivityDarkPermissionBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it with the same root object that it also casts into clMain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Not looked up by id. bind casts the root view itself into this field, so it is the same
   * instance as rootView.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final View normalSplit;

  @NonNull
  public final RadioButton rbDark;

  @NonNull
  public final RadioButton rbNormal;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final View titleSplit;

  @NonNull
  public final TextView tvDark;

  @NonNull
  public final TextView tvNormal;

  private ActivityDarkPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clMain,
      @NonNull View normalSplit, @NonNull RadioButton rbDark, @NonNull RadioButton rbNormal,
      @NonNull RadioGroup rgType, @NonNull RegularTitleBar titleBar, @NonNull View titleSplit,
      @NonNull TextView tvDark, @NonNull TextView tvNormal) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clMain = clMain;
    this.normalSplit = normalSplit;
    this.rbDark = rbDark;
    this.rbNormal = rbNormal;
    this.rgType = rgType;
    this.titleBar = titleBar;
    this.titleSplit = titleSplit;
    this.tvDark = tvDark;
    this.tvNormal = tvNormal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDarkPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so root layout
    // attributes that need one stay unresolved until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDarkPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater create matching layout params
    // but leaves the adding to the next step. Setting attachToParent to true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_dark_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDarkPermissionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // The labeled block runs the lookups in order. A break skips the return and falls through to
    // the error path, so a binding is created only when every view was found.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      // bind requires the root to be a ConstraintLayout. Any other root type makes this cast throw
      // ClassCastException before the remaining lookups run.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.normal_split;
      View normalSplit = rootView.findViewById(id);
      if (normalSplit == null) {
        break missingId;
      }

      id = R.id.rb_dark;
      RadioButton rbDark = rootView.findViewById(id);
      if (rbDark == null) {
        break missingId;
      }

      id = R.id.rb_normal;
      RadioButton rbNormal = rootView.findViewById(id);
      if (rbNormal == null) {
        break missingId;
      }

      id = R.id.rg_type;
      RadioGroup rgType = rootView.findViewById(id);
      if (rgType == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_split;
      View titleSplit = rootView.findViewById(id);
      if (titleSplit == null) {
        break missingId;
      }

      id = R.id.tv_dark;
      TextView tvDark = rootView.findViewById(id);
      if (tvDark == null) {
        break missingId;
      }

      id = R.id.tv_normal;
      TextView tvNormal = rootView.findViewById(id);
      if (tvNormal == null) {
        break missingId;
      }

      return new ActivityDarkPermissionBinding((ConstraintLayout) rootView, clContent, clMain,
          normalSplit, rbDark, rbNormal, rgType, titleBar, titleSplit, tvDark, tvNormal);
    }
    // id still holds the lookup that failed. For example, a missing rb_dark puts a name of the
    // form package:id/rb_dark into the message, and if several views are absent only the first in
    // lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
