/*
 * Gives typed access to the ten views of the quiz_act_setting_appointment layout, among them a
 * Toolbar and a QuizSettingAppointmentCalendar. The inflate overloads create the tree from that
 * layout and delegate to bind. bind resolves each id in turn and either builds a complete binding
 * or throws naming the first id it could not find. The constructor is private and its fields
 * final, so every instance holds the views of exactly one inflated tree. getRoot returns the top
 * LinearLayout for use as content or as a child view.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.calendar.QuizSettingAppointmentCalendar;

public final class QuizActSettingAppointmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView batchManager;

  @NonNull
  public final QuizSettingAppointmentCalendar calendar;

  @NonNull
  public final FrameLayout flDelete;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvChangeConfig;

  @NonNull
  public final TextView tvConfig;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvToday;

  /**
   * Private, so bind is the only way to create an instance, and it supplies these arguments only
   * once all ten are non-null.
   */
  private QuizActSettingAppointmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView batchManager, @NonNull QuizSettingAppointmentCalendar calendar,
      @NonNull FrameLayout flDelete, @NonNull ImageView ivBack, @NonNull Toolbar toolbar,
      @NonNull TextView tvChangeConfig, @NonNull TextView tvConfig, @NonNull TextView tvDate,
      @NonNull TextView tvDelete, @NonNull TextView tvToday) {
    this.rootView = rootView;
    this.batchManager = batchManager;
    this.calendar = calendar;
    this.flDelete = flDelete;
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.tvChangeConfig = tvChangeConfig;
    this.tvConfig = tvConfig;
    this.tvDate = tvDate;
    this.tvDelete = tvDelete;
    this.tvToday = tvToday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object that was passed to bind, typed as LinearLayout so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static QuizActSettingAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No container: the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizActSettingAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attachToRoot false gives the root layout params that fit
    // parent while leaving attachment to the flag; a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.quiz_act_setting_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizActSettingAppointmentBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // Lookups run in the order the fields are declared, so the error reports the earliest missing
    // id; e.g. with both tv_date and tv_today absent, tv_date is the one named, since it is
    // checked first.
    missingId: {
      id = R.id.batch_manager;
      TextView batchManager = rootView.findViewById(id);
      if (batchManager == null) {
        break missingId;
      }

      // The found view must really be a QuizSettingAppointmentCalendar; a different view type
      // under this id fails with ClassCastException at the assignment, not with the missing-view
      // error.
      id = R.id.calendar;
      QuizSettingAppointmentCalendar calendar = rootView.findViewById(id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.fl_delete;
      FrameLayout flDelete = rootView.findViewById(id);
      if (flDelete == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_change_config;
      TextView tvChangeConfig = rootView.findViewById(id);
      if (tvChangeConfig == null) {
        break missingId;
      }

      id = R.id.tv_config;
      TextView tvConfig = rootView.findViewById(id);
      if (tvConfig == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView tvToday = rootView.findViewById(id);
      if (tvToday == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the layout's root must be a LinearLayout for
      // this cast to pass.
      return new QuizActSettingAppointmentBinding((LinearLayout) rootView, batchManager, calendar,
          flDelete, ivBack, toolbar, tvChangeConfig, tvConfig, tvDate, tvDelete, tvToday);
    }
    // Converts the numeric id held when the block was left into its full resource name, so the
    // message reads as the layout entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
