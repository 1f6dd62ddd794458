/*
 * Collects the views of the micro class rename dialog layout into public final fields, with the
 * LinearLayout root kept private behind getRoot. The usual path runs through inflate, which
 * inflates the layout, attaches it only when asked, and then calls bind. bind finds eight required
 * children by id and builds the binding only when every one is present. The first child that is
 * not found ends binding with a NullPointerException naming its resource.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.AlphaTextView;

public final class DialogRenameMicroClassBinding implements ViewBinding {
  /**
   * Stored only after bind has cast the root to LinearLayout; getRoot returns it unchanged.
   */
  private final LinearLayout rootView;

  public final EditText etName;

  public final ImageView ivClear;

  public final LinearLayout llBottom;

  public final AlphaTextView tvCancel;

  public final TextView tvHint;

  public final AlphaTextView tvSubmit;

  public final View vBottom;

  public final View vSplit;

  private DialogRenameMicroClassBinding(LinearLayout rootView, EditText etName, ImageView ivClear,
      LinearLayout llBottom, AlphaTextView tvCancel, TextView tvHint, AlphaTextView tvSubmit,
      View vBottom, View vSplit) {
    this.rootView = rootView;
    this.etName = etName;
    this.ivClear = ivClear;
    this.llBottom = llBottom;
    this.tvCancel = tvCancel;
    this.tvHint = tvHint;
    this.tvSubmit = tvSubmit;
    this.vBottom = vBottom;
    this.vSplit = vSplit;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so only the returned root holds the new tree
   * until the caller places it.
   */
  public static DialogRenameMicroClassBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogRenameMicroClassBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater's return value as the new root; when attachToParent is true, the
    // code below adds it to parent itself, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_rename_micro_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogRenameMicroClassBinding bind(View rootView) {
    // Look up each required view in turn; a missing one breaks out with its id.
    int id;
    // findViewById searches the whole tree under rootView, so each child is accepted at any depth;
    // the search stops at the first miss, for example iv_clear if et_name exists but the clear
    // icon does not.
    missingId: {
      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AlphaTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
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

      // Only reachable after all eight lookups returned non-null; a root of any type other than
      // LinearLayout throws at this cast.
      return new DialogRenameMicroClassBinding((LinearLayout) rootView, etName, ivClear, llBottom,
          tvCancel, tvHint, tvSubmit, vBottom, vSplit);
    }
    // The missing id is turned into its resource name only here, on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
