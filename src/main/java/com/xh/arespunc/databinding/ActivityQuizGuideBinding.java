/*
 * Binds the activity_quiz_guide layout to an ImageCountView and a RecyclerView under a
 * ConstraintLayout root. inflate passes the new root to bind, which looks both views up in order
 * and builds the instance only if both exist.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.arespunc.quiz.ui.view.ImageCountView;

public final class ActivityQuizGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind needs the view under icv_count to be an ImageCountView; a view of another class there
   * makes the assignment throw ClassCastException.
   */
  @NonNull
  public final ImageCountView icvCount;

  @NonNull
  public final RecyclerView rvGuide;

  private ActivityQuizGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageCountView icvCount, @NonNull RecyclerView rvGuide) {
    this.rootView = rootView;
    this.icvCount = icvCount;
    this.rvGuide = rvGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuizGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuizGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Added by hand rather than by inflate, so bind receives the layout root. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_quiz_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuizGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icv_count;
      ImageCountView icvCount = rootView.findViewById(id);
      if (icvCount == null) {
        break missingId;
      }

      id = R.id.rv_guide;
      RecyclerView rvGuide = rootView.findViewById(id);
      if (rvGuide == null) {
        break missingId;
      }

      return new ActivityQuizGuideBinding((ConstraintLayout) rootView, icvCount, rvGuide);
    }
    // If rv_guide is missing, id was already set to R.id.rv_guide before the failing lookup, so
    // the message names rv_guide and not icv_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
