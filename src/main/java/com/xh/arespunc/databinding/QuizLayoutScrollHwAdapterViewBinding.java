/*
 * Binds the quiz_layout_scroll_hw_adapter_view layout to typed fields: a FrameLayout root holding
 * an ImageView, a RecordScrollView and two MakerHandWritingView instances, one named handWriteView
 * and one named uneditableHandWriteView. bind finds the four views by id in a fixed order, so the
 * first one absent is the one reported. The inflate overloads inflate the layout and delegate to
 * bind.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.microrecord.widget.RecordScrollView;
import com.xh.player.widget.MakerHandWritingView;

public final class QuizLayoutScrollHwAdapterViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MakerHandWritingView handWriteView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecordScrollView recordScrollView;

  /**
   * Same type as handWriteView; the two are told apart only by their ids, so swapping those ids in
   * the layout would swap the fields.
   */
  @NonNull
  public final MakerHandWritingView uneditableHandWriteView;

  private QuizLayoutScrollHwAdapterViewBinding(@NonNull FrameLayout rootView,
      @NonNull MakerHandWritingView handWriteView, @NonNull ImageView image,
      @NonNull RecordScrollView recordScrollView,
      @NonNull MakerHandWritingView uneditableHandWriteView) {
    this.rootView = rootView;
    this.handWriteView = handWriteView;
    this.image = image;
    this.recordScrollView = recordScrollView;
    this.uneditableHandWriteView = uneditableHandWriteView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizLayoutScrollHwAdapterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizLayoutScrollHwAdapterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the inflated root; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.quiz_layout_scroll_hw_adapter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizLayoutScrollHwAdapterViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first two id constants come from R classes of other packages, not this module's R.
      // Lookup still runs under this root, so the layout must contain views carrying those id
      // values.
      id = com.zalnerex.agora.R.id.hand_write_view;
      MakerHandWritingView handWriteView = rootView.findViewById(id);
      if (handWriteView == null) {
        break missingId;
      }

      id = com.xh.view.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.record_scroll_view;
      RecordScrollView recordScrollView = rootView.findViewById(id);
      if (recordScrollView == null) {
        break missingId;
      }

      id = R.id.uneditable_hand_write_view;
      MakerHandWritingView uneditableHandWriteView = rootView.findViewById(id);
      if (uneditableHandWriteView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; otherwise ClassCastException follows after all four
      // views were found.
      return new QuizLayoutScrollHwAdapterViewBinding((FrameLayout) rootView, handWriteView, image,
          recordScrollView, uneditableHandWriteView);
    }
    // getResourceName resolves the saved id to its full resource name for the message; for
    // example, if image is missing, id still equals the image constant when the block is left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
