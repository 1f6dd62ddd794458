/*
 * Binds the activity_base_ai_qa_detail layout to typed fields: a ConstraintLayout root plus ten
 * required child views, among them the recycler view, the text input and the send controls. Both
 * inflate overloads end in bind, and bind can also be called on a view tree that is already
 * inflated. bind looks up every child by ID in a fixed order and builds an instance only when all
 * of them exist. Otherwise it throws a NullPointerException naming the first ID it could not find.
 * The fields are final, so an instance stays tied to the one tree it was built from.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;

public final class ActivityBaseAiQaDetailBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, whose override narrows the return type from View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView aiDetailRecyclerView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivNoteImage;

  @NonNull
  public final LinearLayout llSend;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final View titleDivideLine;

  @NonNull
  public final TextView tvChatRecord;

  @NonNull
  public final TextView tvSend;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityBaseAiQaDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView aiDetailRecyclerView, @NonNull CardView cardView,
      @NonNull EditText etContent, @NonNull ImageView ivNoteImage, @NonNull LinearLayout llSend,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RegularTitleBar titleBar,
      @NonNull View titleDivideLine, @NonNull TextView tvChatRecord, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.aiDetailRecyclerView = aiDetailRecyclerView;
    this.cardView = cardView;
    this.etContent = etContent;
    this.ivNoteImage = ivNoteImage;
    this.llSend = llSend;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleBar = titleBar;
    this.titleDivideLine = titleDivideLine;
    this.tvChatRecord = tvChatRecord;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseAiQaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseAiQaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can shape layout parameters
    // for it without adding the view. Attaching is then done by hand below. A true attachToParent
    // with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_base_ai_qa_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseAiQaDetailBinding bind(@NonNull View rootView) {
    // Each step assigns id before searching, so after a break id still holds the failing lookup.
    // For example, if et_content is absent, the recycler view and card view pass, id ends as
    // R.id.et_content, and the message names that resource.
    int id;
    missingId: {
      id = R.id.ai_detail_recycler_view;
      RecyclerView aiDetailRecyclerView = rootView.findViewById(id);
      if (aiDetailRecyclerView == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_note_image;
      ImageView ivNoteImage = rootView.findViewById(id);
      if (ivNoteImage == null) {
        break missingId;
      }

      id = R.id.ll_send;
      LinearLayout llSend = rootView.findViewById(id);
      if (llSend == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_divide_line;
      View titleDivideLine = rootView.findViewById(id);
      if (titleDivideLine == null) {
        break missingId;
      }

      id = R.id.tv_chat_record;
      TextView tvChatRecord = rootView.findViewById(id);
      if (tvChatRecord == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      // Assumes the layout's top element is a ConstraintLayout. Any other root type throws a
      // ClassCastException here.
      return new ActivityBaseAiQaDetailBinding((ConstraintLayout) rootView, aiDetailRecyclerView,
          cardView, etContent, ivNoteImage, llSend, swipeRefreshLayout, titleBar, titleDivideLine,
          tvChatRecord, tvSend);
    }
    // Reached only through a break, since the path where every view is found returns inside the
    // labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
