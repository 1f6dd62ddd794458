/*
 * Wraps the online party question dialog layout in an object whose public final fields point at
 * its twelve required child views. The inflate overloads create the view tree, attach it to a
 * parent only if asked, and pass its root to bind. bind searches that root for each child in a
 * fixed order; one missing view aborts construction with a NullPointerException naming that view.
 * Once built, the binding never changes which views it refers to.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.AlphaTextView;
import com.xh.common.widget.wheel.WheelView;

public final class DialogQuizQuestionPartyOnlineAddBinding implements ViewBinding {
  /**
   * The inflated top view, returned by getRoot; bind casts whatever root it receives to
   * LinearLayout before storing it here.
   */
  private final LinearLayout rootView;

  public final CheckBox cbAnswer;

  public final FrameLayout flTitle;

  public final WheelView groupCount;

  public final WheelView groupView;

  public final WheelView hourView;

  public final LinearLayout llBottom;

  public final WheelView minView;

  public final AlphaTextView tvCancel;

  public final TextView tvDelete;

  public final AlphaTextView tvSubmit;

  public final View vBottom;

  public final View vSplit;

  private DialogQuizQuestionPartyOnlineAddBinding(LinearLayout rootView, CheckBox cbAnswer,
      FrameLayout flTitle, WheelView groupCount, WheelView groupView, WheelView hourView,
      LinearLayout llBottom, WheelView minView, AlphaTextView tvCancel, TextView tvDelete,
      AlphaTextView tvSubmit, View vBottom, View vSplit) {
    this.rootView = rootView;
    this.cbAnswer = cbAnswer;
    this.flTitle = flTitle;
    this.groupCount = groupCount;
    this.groupView = groupView;
    this.hourView = hourView;
    this.llBottom = llBottom;
    this.minView = minView;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvSubmit = tvSubmit;
    this.vBottom = vBottom;
    this.vSplit = vSplit;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent; the returned root is detached and must be added to a
   * window or container by the caller.
   */
  public static DialogQuizQuestionPartyOnlineAddBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogQuizQuestionPartyOnlineAddBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, so bind below always works on
    // the new root; attachment happens in the next step instead.
    View root = inflater.inflate(R.layout.dialog_quiz_question_party_online_add, parent, false);
    // A null parent combined with attachToParent true fails at addView, so attaching requires a
    // real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogQuizQuestionPartyOnlineAddBinding bind(View rootView) {
    // Look up each required view in turn; a missing one breaks out with its id.
    int id;
    // The labelled block lets any failed lookup jump straight past the constructor call to the
    // error path, with id left at the value that failed, for example hourView if that lookup
    // returns null.
    missingId: {
      id = R.id.cb_answer;
      CheckBox cbAnswer = rootView.findViewById(id);
      if (cbAnswer == null) {
        break missingId;
      }

      id = R.id.fl_title;
      FrameLayout flTitle = rootView.findViewById(id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.groupCount;
      WheelView groupCount = rootView.findViewById(id);
      if (groupCount == null) {
        break missingId;
      }

      id = R.id.groupView;
      WheelView groupView = rootView.findViewById(id);
      if (groupView == null) {
        break missingId;
      }

      id = R.id.hourView;
      WheelView hourView = rootView.findViewById(id);
      if (hourView == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.minView;
      WheelView minView = rootView.findViewById(id);
      if (minView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AlphaTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      AlphaTextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      View vBottom = rootView.findViewById(id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.v_split;
      View vSplit = rootView.findViewById(id);
      if (vSplit == null) {
        break missingId;
      }

      // The single successful exit: by this point all twelve locals are non-null, and the root
      // must be a LinearLayout for the cast to succeed.
      return new DialogQuizQuestionPartyOnlineAddBinding((LinearLayout) rootView, cbAnswer, flTitle,
          groupCount, groupView, hourView, llBottom, minView, tvCancel, tvDelete, tvSubmit, vBottom,
          vSplit);
    }
    // The resource name is looked up only on failure, so the cost of resolving the name is paid
    // only on this error path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
