/*
 * Binds the act_select_ques_send layout to typed fields: a title ConstraintLayout, five
 * ImageViews, a RecyclerView and two TextViews. The fields and their lookup order match the
 * act_new_quiz binding, but the inflated layout is a different one. The inflate methods produce
 * the view tree and pass it to bind. bind resolves each child by id and either returns a complete
 * binding or throws for the first child it cannot find. Holding an instance keeps the root and all
 * bound children reachable together.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ActSelectQuesSendBinding implements ViewBinding {
  /**
   * The top of the inflated tree, exposed through getRoot; every other field lies inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCommonTitle;

  @NonNull
  public final ImageView ivBlankPaper;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivLocalPhotos;

  @NonNull
  public final ImageView ivTakePhoto;

  @NonNull
  public final ImageView ivTitleClose;

  @NonNull
  public final RecyclerView rvMaterials;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSend;

  /**
   * Private, so the only way in is bind, which calls it after every child has been found.
   */
  private ActSelectQuesSendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCommonTitle, @NonNull ImageView ivBlankPaper,
      @NonNull ImageView ivGuide, @NonNull ImageView ivLocalPhotos, @NonNull ImageView ivTakePhoto,
      @NonNull ImageView ivTitleClose, @NonNull RecyclerView rvMaterials,
      @NonNull TextView tvDelete, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.clCommonTitle = clCommonTitle;
    this.ivBlankPaper = ivBlankPaper;
    this.ivGuide = ivGuide;
    this.ivLocalPhotos = ivLocalPhotos;
    this.ivTakePhoto = ivTakePhoto;
    this.ivTitleClose = ivTitleClose;
    this.rvMaterials = rvMaterials;
    this.tvDelete = tvDelete;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSelectQuesSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new tree unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSelectQuesSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it does not attach the view itself. The addView below attaches
    // it, and that step requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.act_select_ques_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSelectQuesSendBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A failed lookup records its id and breaks to the code after this block. Success falls
    // through to the return, so the exception path runs only for a missing view.
    missingId: {
      ConstraintLayout clCommonTitle = rootView.findViewById(R.id.cl_common_title);
      if (clCommonTitle == null) {
        id = R.id.cl_common_title;
        break missingId;
      }
      ImageView ivBlankPaper = rootView.findViewById(R.id.iv_blank_paper);
      if (ivBlankPaper == null) {
        id = R.id.iv_blank_paper;
        break missingId;
      }
      ImageView ivGuide = rootView.findViewById(R.id.iv_guide);
      if (ivGuide == null) {
        id = R.id.iv_guide;
        break missingId;
      }
      ImageView ivLocalPhotos = rootView.findViewById(R.id.iv_local_photos);
      if (ivLocalPhotos == null) {
        id = R.id.iv_local_photos;
        break missingId;
      }
      ImageView ivTakePhoto = rootView.findViewById(R.id.iv_take_photo);
      if (ivTakePhoto == null) {
        id = R.id.iv_take_photo;
        break missingId;
      }
      ImageView ivTitleClose = rootView.findViewById(R.id.iv_title_close);
      if (ivTitleClose == null) {
        id = R.id.iv_title_close;
        break missingId;
      }
      RecyclerView rvMaterials = rootView.findViewById(R.id.rv_materials);
      if (rvMaterials == null) {
        id = R.id.rv_materials;
        break missingId;
      }
      TextView tvDelete = rootView.findViewById(R.id.tv_delete);
      if (tvDelete == null) {
        id = R.id.tv_delete;
        break missingId;
      }
      TextView tvSend = rootView.findViewById(R.id.tv_send);
      if (tvSend == null) {
        id = R.id.tv_send;
        break missingId;
      }
      // Throws ClassCastException if the supplied root is not a ConstraintLayout.
      return new ActSelectQuesSendBinding((ConstraintLayout) rootView, clCommonTitle, ivBlankPaper,
          ivGuide, ivLocalPhotos, ivTakePhoto, ivTitleClose, rvMaterials, tvDelete, tvSend);
    }
    // Resolves the missing id to its entry name; for a missing tv_send the message names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
