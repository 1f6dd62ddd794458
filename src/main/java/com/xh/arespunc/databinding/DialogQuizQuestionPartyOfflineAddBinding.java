/*
 * Holds typed references to the views of the offline party question dialog layout, so callers can
 * use fields instead of repeated lookups. Callers either use an inflate method, which builds the
 * layout and hands its root to bind, or call bind on a tree that is already inflated. bind finds
 * the twelve required children under that root and passes them all to the private constructor, or
 * throws as soon as one is absent. An instance only stores these references and keeps no other
 * state.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.AlphaTextView;
import com.xh.common.widget.wheel.WheelView;

public final class DialogQuizQuestionPartyOfflineAddBinding implements ViewBinding {
  /**
   * The top view of the layout, kept private and exposed through getRoot, which returns it typed
   * as LinearLayout rather than a plain View.
   */
  private final LinearLayout rootView;

  public final CheckBox cbAnswer;

  public final WheelView endHourView;

  public final WheelView endMinView;

  public final EditText etLocation;

  public final WheelView groupCount;

  public final WheelView groupView;

  public final WheelView startHourView;

  public final WheelView startMinView;

  public final AlphaTextView tvCancel;

  public final TextView tvDelete;

  public final AlphaTextView tvSubmit;

  public final View vSplit;

  private DialogQuizQuestionPartyOfflineAddBinding(LinearLayout rootView, CheckBox cbAnswer,
      WheelView endHourView, WheelView endMinView, EditText etLocation, WheelView groupCount,
      WheelView groupView, WheelView startHourView, WheelView startMinView, AlphaTextView tvCancel,
      TextView tvDelete, AlphaTextView tvSubmit, View vSplit) {
    this.rootView = rootView;
    this.cbAnswer = cbAnswer;
    this.endHourView = endHourView;
    this.endMinView = endMinView;
    this.etLocation = etLocation;
    this.groupCount = groupCount;
    this.groupView = groupView;
    this.startHourView = startHourView;
    this.startMinView = startMinView;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvSubmit = tvSubmit;
    this.vSplit = vSplit;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the result is left unattached and the root tag's layout parameters
   * are not resolved against any container.
   */
  public static DialogQuizQuestionPartyOfflineAddBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogQuizQuestionPartyOfflineAddBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so bind gets the inflated root; with true,
    // LayoutInflater would return the parent instead of the new root.
    View root = inflater.inflate(R.layout.dialog_quiz_question_party_offline_add, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogQuizQuestionPartyOfflineAddBinding bind(View rootView) {
    // Look up each required view in turn; a missing one breaks out with its id.
    int id;
    // After a break, id still holds the id of the last lookup, so it names the missing view;
    // lookups run in field-name order, so if both cb_answer and tv_submit are absent, cb_answer is
    // the one reported.
    missingId: {
      id = R.id.cb_answer;
      CheckBox cbAnswer = rootView.findViewById(id);
      if (cbAnswer == null) {
        break missingId;
      }

      id = R.id.endHourView;
      WheelView endHourView = rootView.findViewById(id);
      if (endHourView == null) {
        break missingId;
      }

      id = R.id.endMinView;
      WheelView endMinView = rootView.findViewById(id);
      if (endMinView == null) {
        break missingId;
      }

      id = R.id.et_location;
      EditText etLocation = rootView.findViewById(id);
      if (etLocation == null) {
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

      id = R.id.startHourView;
      WheelView startHourView = rootView.findViewById(id);
      if (startHourView == null) {
        break missingId;
      }

      id = R.id.startMinView;
      WheelView startMinView = rootView.findViewById(id);
      if (startMinView == null) {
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

      id = R.id.v_split;
      View vSplit = rootView.findViewById(id);
      if (vSplit == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast needs the given root to be a
      // LinearLayout, otherwise a ClassCastException is thrown here.
      return new DialogQuizQuestionPartyOfflineAddBinding((LinearLayout) rootView, cbAnswer,
          endHourView, endMinView, etLocation, groupCount, groupView, startHourView, startMinView,
          tvCancel, tvDelete, tvSubmit, vSplit);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception
    // message shows a readable view name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
