/*
 * Gives typed access to the six child views of the quiz_act_cwp_record layout, including a
 * MakerHandWritingView and a RecordScrollView. Either inflate overload creates the tree and
 * delegates to bind. bind checks each required id in a fixed order and throws for the first one
 * missing. Only a complete set reaches the private constructor, whose final fields bind one
 * inflated tree to one binding object for its whole life.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.microrecord.widget.RecordScrollView;
import com.xh.player.widget.MakerHandWritingView;

public final class QuizActCwpRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnPlay;

  @NonNull
  public final Button btnRecord;

  @NonNull
  public final MakerHandWritingView handWriteView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecordScrollView recordScrollView;

  /**
   * Private, so no instance can exist with a missing view; bind calls this only after every lookup
   * returns non-null.
   */
  private QuizActCwpRecordBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnPlay, @NonNull Button btnRecord,
      @NonNull MakerHandWritingView handWriteView, @NonNull ImageView image,
      @NonNull RecordScrollView recordScrollView) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnPlay = btnPlay;
    this.btnRecord = btnRecord;
    this.handWriteView = handWriteView;
    this.image = image;
    this.recordScrollView = recordScrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizActCwpRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a root that is not placed in a container; it gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizActCwpRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params; the add happens
    // below so attaching stays under the caller's flag, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.quiz_act_cwp_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizActCwpRecordBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // The lookups run in declaration order, so the error names the first missing id in that order;
    // e.g. if both btn_play and image are absent, only btn_play is reported.
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_play;
      Button btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_record;
      Button btnRecord = rootView.findViewById(id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.hand_write_view;
      MakerHandWritingView handWriteView = rootView.findViewById(id);
      if (handWriteView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.record_scroll_view;
      RecordScrollView recordScrollView = rootView.findViewById(id);
      if (recordScrollView == null) {
        break missingId;
      }

      // The cast means the layout's root must be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new QuizActCwpRecordBinding((RelativeLayout) rootView, btnAdd, btnPlay, btnRecord,
          handWriteView, image, recordScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
