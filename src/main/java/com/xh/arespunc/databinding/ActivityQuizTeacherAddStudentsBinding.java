/*
 * Wraps the activity_quiz_teacher_add_students layout in a typed holder: a ConstraintLayout root
 * holding a FrameLayout container and a RegularTitleBar. Both inflate methods funnel into bind.
 * bind looks up the two ids in turn and throws a NullPointerException naming the first one it
 * cannot find, so a returned binding has no null fields.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;

public final class ActivityQuizTeacherAddStudentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RegularTitleBar titleBar;

  /**
   * Private, so instances come only from bind after both lookups succeed.
   */
  private ActivityQuizTeacherAddStudentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull RegularTitleBar titleBar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuizTeacherAddStudentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived LayoutParams and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuizTeacherAddStudentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies LayoutParams. Attaching happens separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_quiz_teacher_add_students, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuizTeacherAddStudentsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // If fragment_container is absent, id is left equal to R.id.fragment_container and title_bar
    // is never looked up.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Requires the layout's root element to be a ConstraintLayout, or the cast throws.
      return new ActivityQuizTeacherAddStudentsBinding((ConstraintLayout) rootView,
          fragmentContainer, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
