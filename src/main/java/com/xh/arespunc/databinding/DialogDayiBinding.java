/*
 * Binds the dialog_dayi layout to typed fields. inflate builds the tree and passes the root to
 * bind. bind resolves two inner ConstraintLayouts, the dismiss icon, a MaxHeightRecyclerView, a
 * text view and a split view by ID, in that order. The first ID that is absent aborts with a
 * NullPointerException naming it; otherwise the found views and the root go to the private
 * constructor.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.arespunc.quiz.ui.widget.MaxHeightRecyclerView;

public final class DialogDayiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clDayi;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final MaxHeightRecyclerView rcContent;

  @NonNull
  public final TextView tvDayi;

  @NonNull
  public final View vSplit;

  private DialogDayiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clDayi,
      @NonNull ImageView ivDismiss, @NonNull MaxHeightRecyclerView rcContent,
      @NonNull TextView tvDayi, @NonNull View vSplit) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clDayi = clDayi;
    this.ivDismiss = ivDismiss;
    this.rcContent = rcContent;
    this.tvDayi = tvDayi;
    this.vSplit = vSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDayiBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated root is left detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDayiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; attaching is manual, so
    // attachToParent true requires a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_dayi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDayiBinding bind(@NonNull View rootView) {
    // Setting id before each findViewById keeps the missing view's ID available after the labelled
    // block.
    int id;
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_dayi;
      ConstraintLayout clDayi = rootView.findViewById(id);
      if (clDayi == null) {
        break missingId;
      }

      id = R.id.iv_dismiss;
      ImageView ivDismiss = rootView.findViewById(id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.rc_content;
      // The result is cast to MaxHeightRecyclerView on assignment, so a view of another class
      // under rc_content throws ClassCastException rather than breaking out.
      MaxHeightRecyclerView rcContent = rootView.findViewById(id);
      if (rcContent == null) {
        break missingId;
      }

      id = R.id.tv_dayi;
      TextView tvDayi = rootView.findViewById(id);
      if (tvDayi == null) {
        break missingId;
      }

      id = R.id.v_split;
      // vSplit is typed as plain View, so any view class under v_split is accepted; only its
      // absence fails.
      View vSplit = rootView.findViewById(id);
      if (vSplit == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogDayiBinding((ConstraintLayout) rootView, clContent, clDayi, ivDismiss,
          rcContent, tvDayi, vSplit);
    }
    // Example: a layout missing tv_dayi but having the four earlier views stops there, v_split is
    // not checked, and the message ends in id/tv_dayi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
