/*
 * Inflates or wraps the teacher reservation picker layout, exposing its title area, close icon and
 * list as typed fields. The inflate overloads hand the inflated root to bind. bind checks the
 * three required children in order and stops at the first one that is absent. A binding therefore
 * exists only when every field refers to a real view inside the root.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ActivitySelectTeacherReservationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCommonTitle;

  @NonNull
  public final ImageView ivTitleClose;

  @NonNull
  public final RecyclerView rv;

  private ActivitySelectTeacherReservationBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCommonTitle, @NonNull ImageView ivTitleClose,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.clCommonTitle = clCommonTitle;
    this.ivTitleClose = ivTitleClose;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectTeacherReservationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectTeacherReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while deferring the attach gives the root layout params for that parent
    // without adding it twice. attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_select_teacher_reservation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectTeacherReservationBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The order of lookups decides what is reported. For example, if both iv_title_close and rv
    // are absent, the break happens at iv_title_close and the message names that id, not rv.
    missingId: {
      id = R.id.cl_common_title;
      ConstraintLayout clCommonTitle = rootView.findViewById(id);
      if (clCommonTitle == null) {
        break missingId;
      }

      id = R.id.iv_title_close;
      ImageView ivTitleClose = rootView.findViewById(id);
      if (ivTitleClose == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; findViewById also matches the
      // root itself if it carries one of these ids.
      return new ActivitySelectTeacherReservationBinding((LinearLayout) rootView, clCommonTitle,
          ivTitleClose, rv);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
