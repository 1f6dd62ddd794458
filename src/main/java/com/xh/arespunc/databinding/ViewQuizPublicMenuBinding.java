/*
 * Binds the quiz menu layout to typed fields: its ConstraintLayout root, a LinearLayout, a
 * RecyclerView and two WheelPickers. Callers either inflate the layout through an inflate
 * overload, which hands the new root to bind, or pass an existing root straight to bind. bind
 * looks each child up by id in a fixed order and builds the binding only when all four are found.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.wheel.WheelPicker;

public final class ViewQuizPublicMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llWheelRoot;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final WheelPicker wpGrade;

  @NonNull
  public final WheelPicker wpSubject;

  private ViewQuizPublicMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llWheelRoot, @NonNull RecyclerView rvMenu,
      @NonNull WheelPicker wpGrade, @NonNull WheelPicker wpSubject) {
    this.rootView = rootView;
    this.llWheelRoot = llWheelRoot;
    this.rvMenu = rvMenu;
    this.wpGrade = wpGrade;
    this.wpSubject = wpSubject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuizPublicMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuizPublicMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added by hand afterwards, so parent is
    // used only for layout params; when attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.view_quiz_public_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuizPublicMenuBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so the code after the labeled block can name the exact view that
    // was not found.
    int id;
    // Any failed lookup breaks out of this block and skips construction; because the checks run in
    // order, only the first missing view is reported.
    missingId: {
      id = R.id.ll_wheel_root;
      LinearLayout llWheelRoot = rootView.findViewById(id);
      if (llWheelRoot == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = rootView.findViewById(id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.wp_grade;
      WheelPicker wpGrade = rootView.findViewById(id);
      if (wpGrade == null) {
        break missingId;
      }

      id = R.id.wp_subject;
      WheelPicker wpSubject = rootView.findViewById(id);
      if (wpSubject == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewQuizPublicMenuBinding((ConstraintLayout) rootView, llWheelRoot, rvMenu,
          wpGrade, wpSubject);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message shows
    // a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
