/*
 * Binds the item_collection layout, whose root is a SwipeMenuView, exposing nine child views plus
 * the root itself as smv. inflate passes the inflated root to bind, which finds each child by id
 * in order, reuses the root for smv without a lookup, and builds the instance through the private
 * constructor. The first child that is missing ends bind with a NullPointerException naming that
 * id.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.SwipeMenuView;

public final class ItemCollectionBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuView rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final ImageView ivVoiceAnim;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final LinearLayout llVoiceView;

  /**
   * Refers to the same object as rootView and getRoot(), since bind assigns the root itself to
   * this field.
   */
  @NonNull
  public final SwipeMenuView smv;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvUserMsg;

  @NonNull
  public final TextView tvVoiceLen;

  /**
   * Private so that only bind, after every lookup has passed, can create an instance.
   */
  private ItemCollectionBinding(@NonNull SwipeMenuView rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivImg, @NonNull ImageView ivNote, @NonNull ImageView ivVoiceAnim,
      @NonNull LinearLayout llImg, @NonNull LinearLayout llVoiceView, @NonNull SwipeMenuView smv,
      @NonNull TextView tvText, @NonNull TextView tvUserMsg, @NonNull TextView tvVoiceLen) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivImg = ivImg;
    this.ivNote = ivNote;
    this.ivVoiceAnim = ivVoiceAnim;
    this.llImg = llImg;
    this.llVoiceView = llVoiceView;
    this.smv = smv;
    this.tvText = tvText;
    this.tvUserMsg = tvUserMsg;
    this.tvVoiceLen = tvVoiceLen;
  }

  @Override
  @NonNull
  public SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here; attaching happens separately so that bind always
    // gets the SwipeMenuView root, not the parent.
    View root = inflater.inflate(R.layout.item_collection, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // For example, if iv_delete is found but iv_img is not, the break leaves id at R.id.iv_img and
    // the later lookups and the SwipeMenuView cast never run.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_note;
      ImageView ivNote = rootView.findViewById(id);
      if (ivNote == null) {
        break missingId;
      }

      id = R.id.ivVoiceAnim;
      ImageView ivVoiceAnim = rootView.findViewById(id);
      if (ivVoiceAnim == null) {
        break missingId;
      }

      id = R.id.ll_img;
      LinearLayout llImg = rootView.findViewById(id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.llVoiceView;
      LinearLayout llVoiceView = rootView.findViewById(id);
      if (llVoiceView == null) {
        break missingId;
      }

      // The root itself becomes smv, so no lookup is made; if rootView is not a SwipeMenuView this
      // cast throws ClassCastException before tv_text, tv_user_msg and tvVoiceLen are checked.
      SwipeMenuView smv = (SwipeMenuView) rootView;

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_user_msg;
      TextView tvUserMsg = rootView.findViewById(id);
      if (tvUserMsg == null) {
        break missingId;
      }

      id = R.id.tvVoiceLen;
      TextView tvVoiceLen = rootView.findViewById(id);
      if (tvVoiceLen == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside smv, so the root field and smv hold the same
      // view.
      return new ItemCollectionBinding((SwipeMenuView) rootView, ivDelete, ivImg, ivNote,
          ivVoiceAnim, llImg, llVoiceView, smv, tvText, tvUserMsg, tvVoiceLen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
