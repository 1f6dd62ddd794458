/*
 * Turns the activity_quiz_permission layout into a typed holder for its ConstraintLayout root and
 * ten named child views. Callers can inflate the layout through either inflate method, or pass an
 * already inflated root to bind. Both routes end in bind, which finds every child id and only then
 * calls the private constructor. Either every view is found and a binding comes back, or the first
 * missing id is reported in a NullPointerException, so a returned binding never holds a null
 * field.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.xh.arespunc.R;
import com.xh.common.widget.AlphaTextView;
import com.xh.common.widget.RegularTitleBar;

public final class ActivityQuizPermissionBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clQuiz;

  @NonNull
  public final CheckBox quizCheckbox;

  @NonNull
  public final RecyclerView rcContent;

  @NonNull
  public final TabLayout tabLayoutContact;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final AlphaTextView tvSetting;

  @NonNull
  public final TextView tvWholeClass;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has returned non-null.
   */
  private ActivityQuizPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbSelect, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clQuiz, @NonNull CheckBox quizCheckbox,
      @NonNull RecyclerView rcContent, @NonNull TabLayout tabLayoutContact,
      @NonNull RegularTitleBar titleBar, @NonNull TextView tvSelectCount,
      @NonNull AlphaTextView tvSetting, @NonNull TextView tvWholeClass) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clBottom = clBottom;
    this.clQuiz = clQuiz;
    this.quizCheckbox = quizCheckbox;
    this.rcContent = rcContent;
    this.tabLayoutContact = tabLayoutContact;
    this.titleBar = titleBar;
    this.tvSelectCount = tvSelectCount;
    this.tvSetting = tvSetting;
    this.tvWholeClass = tvWholeClass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuizPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root tag's layout_ attributes get no LayoutParams from a parent, and
    // the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuizPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand below. The parent is still passed so
    // LayoutInflater can build LayoutParams that match it for the root.
    View root = inflater.inflate(R.layout.activity_quiz_permission, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuizPermissionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if cb_select is found
    // but cl_bottom is not, id still holds R.id.cl_bottom when the block is left, and the
    // remaining eight ids are never searched.
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = rootView.findViewById(id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = rootView.findViewById(id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_quiz;
      ConstraintLayout clQuiz = rootView.findViewById(id);
      if (clQuiz == null) {
        break missingId;
      }

      id = R.id.quiz_checkbox;
      CheckBox quizCheckbox = rootView.findViewById(id);
      if (quizCheckbox == null) {
        break missingId;
      }

      id = R.id.rc_content;
      RecyclerView rcContent = rootView.findViewById(id);
      if (rcContent == null) {
        break missingId;
      }

      id = R.id.tab_layout_contact;
      TabLayout tabLayoutContact = rootView.findViewById(id);
      if (tabLayoutContact == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      TextView tvSelectCount = rootView.findViewById(id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      AlphaTextView tvSetting = rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_whole_class;
      TextView tvWholeClass = rootView.findViewById(id);
      if (tvWholeClass == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityQuizPermissionBinding((ConstraintLayout) rootView, cbSelect, clBottom,
          clQuiz, quizCheckbox, rcContent, tabLayoutContact, titleBar, tvSelectCount, tvSetting,
          tvWholeClass);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
