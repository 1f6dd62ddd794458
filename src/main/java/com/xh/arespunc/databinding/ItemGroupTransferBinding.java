/*
 * Binds the item_group_transfer layout, a ConstraintLayout root with seven WidthDensityTextView
 * children, to final fields. inflate builds the layout and passes its root to bind. bind looks up
 * all seven ids in field order, and no field is taken from the root. The root is cast only when
 * the binding is constructed. bind either returns the binding or throws, naming the first id it
 * failed to find.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemGroupTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is typed WidthDensityTextView, so the image_head_portrait view in this layout must
   * be of that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WidthDensityTextView imageHeadPortrait;

  @NonNull
  public final WidthDensityTextView textConfirm;

  @NonNull
  public final WidthDensityTextView textHintTranser;

  @NonNull
  public final WidthDensityTextView textNameTranser;

  @NonNull
  public final WidthDensityTextView textNodeName;

  @NonNull
  public final WidthDensityTextView textRefuse;

  @NonNull
  public final WidthDensityTextView textStatus;

  private ItemGroupTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull WidthDensityTextView imageHeadPortrait, @NonNull WidthDensityTextView textConfirm,
      @NonNull WidthDensityTextView textHintTranser, @NonNull WidthDensityTextView textNameTranser,
      @NonNull WidthDensityTextView textNodeName, @NonNull WidthDensityTextView textRefuse,
      @NonNull WidthDensityTextView textStatus) {
    this.rootView = rootView;
    this.imageHeadPortrait = imageHeadPortrait;
    this.textConfirm = textConfirm;
    this.textHintTranser = textHintTranser;
    this.textNameTranser = textNameTranser;
    this.textNodeName = textNodeName;
    this.textRefuse = textRefuse;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the ConstraintLayout root rather than parent; parent only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_group_transfer, parent, false);
    // attachToParent true with a null parent throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because the lookups happen after addView, a failed lookup leaves the root already attached
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ItemGroupTransferBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order decides which id is reported. If text_refuse and text_status are both missing,
      // the message names text_refuse.
      id = R.id.image_head_portrait;
      WidthDensityTextView imageHeadPortrait = rootView.findViewById(R.id.image_head_portrait);
      if (imageHeadPortrait == null) {
        break missingId;
      }

      id = R.id.text_confirm;
      WidthDensityTextView textConfirm = rootView.findViewById(R.id.text_confirm);
      if (textConfirm == null) {
        break missingId;
      }

      id = R.id.text_hint_transer;
      WidthDensityTextView textHintTranser = rootView.findViewById(R.id.text_hint_transer);
      if (textHintTranser == null) {
        break missingId;
      }

      id = R.id.text_name_transer;
      WidthDensityTextView textNameTranser = rootView.findViewById(R.id.text_name_transer);
      if (textNameTranser == null) {
        break missingId;
      }

      id = R.id.text_node_name;
      WidthDensityTextView textNodeName = rootView.findViewById(R.id.text_node_name);
      if (textNodeName == null) {
        break missingId;
      }

      id = R.id.text_refuse;
      WidthDensityTextView textRefuse = rootView.findViewById(R.id.text_refuse);
      if (textRefuse == null) {
        break missingId;
      }

      id = R.id.text_status;
      WidthDensityTextView textStatus = rootView.findViewById(R.id.text_status);
      if (textStatus == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed. A layout missing an id
      // therefore reports that id even when its root is not a ConstraintLayout, and a wrong root
      // type with all ids present throws ClassCastException.
      return new ItemGroupTransferBinding((ConstraintLayout) rootView, imageHeadPortrait,
          textConfirm, textHintTranser, textNameTranser, textNodeName, textRefuse, textStatus);
    }
    // Reached only after a null lookup; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
