/*
 * Gives typed access to R.layout.note_title, a ConstraintLayout root containing a send TextView, a
 * picture FrameLayout and ImageView, a back ImageView, a HandWritingToolView and its LinearLayout.
 * The inflate overloads inflate the layout and optionally attach it before delegating to bind.
 * bind performs six lookups in a fixed order, stops at the first missing view and throws with its
 * resource name. Otherwise it casts the root and builds the immutable holder.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.handwritingtool.weiget.HandWritingToolView;

public final class NoteTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final FrameLayout flImgSelectPic;

  @NonNull
  public final HandWritingToolView handWritingTools;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivImgSelectPic;

  @NonNull
  public final LinearLayout llHandWritingTools;

  /**
   * Not looked up: bind stores the root here as well as in rootView.
   */
  @NonNull
  public final ConstraintLayout relTitle;

  private NoteTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSend,
      @NonNull FrameLayout flImgSelectPic, @NonNull HandWritingToolView handWritingTools,
      @NonNull ImageView imgBack, @NonNull ImageView ivImgSelectPic,
      @NonNull LinearLayout llHandWritingTools, @NonNull ConstraintLayout relTitle) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.flImgSelectPic = flImgSelectPic;
    this.handWritingTools = handWritingTools;
    this.imgBack = imgBack;
    this.ivImgSelectPic = ivImgSelectPic;
    this.llHandWritingTools = llHandWritingTools;
    this.relTitle = relTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root, which is what bind expects. With attachToParent true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.note_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run btnSend, fl_img_select_pic, handWritingTools, img_back, iv_img_select_pic,
    // llHandWritingTools. id is updated before each one so that a break reports the right view.
    missingId: {
      id = R.id.btnSend;
      TextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.fl_img_select_pic;
      FrameLayout flImgSelectPic = rootView.findViewById(id);
      if (flImgSelectPic == null) {
        break missingId;
      }

      id = R.id.handWritingTools;
      // findViewById's result is cast to the declared type on assignment, so a view with this ID
      // that is not a HandWritingToolView throws ClassCastException rather than breaking out.
      HandWritingToolView handWritingTools = rootView.findViewById(id);
      if (handWritingTools == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.iv_img_select_pic;
      ImageView ivImgSelectPic = rootView.findViewById(id);
      if (ivImgSelectPic == null) {
        break missingId;
      }

      id = R.id.llHandWritingTools;
      LinearLayout llHandWritingTools = rootView.findViewById(id);
      if (llHandWritingTools == null) {
        break missingId;
      }

      // This cast runs only after all six lookups have succeeded. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout relTitle = (ConstraintLayout) rootView;

      return new NoteTitleBinding((ConstraintLayout) rootView, btnSend, flImgSelectPic,
          handWritingTools, imgBack, ivImgSelectPic, llHandWritingTools, relTitle);
    }
    // For example, if img_back is missing, the first three lookups succeed and id holds
    // R.id.img_back when the name is resolved for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
