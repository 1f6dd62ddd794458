/*
 * Gives typed access to the children of the item_section_contact_root layout. Either inflate
 * overload builds the layout and passes its root to bind. bind looks up four required children and
 * throws a NullPointerException naming the first absent id; otherwise it returns an instance whose
 * final fields keep those views for its lifetime. getRoot hands back the same root
 * ConstraintLayout.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemSectionContactRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageItemState;

  @NonNull
  public final ImageView ivLevelTag;

  @NonNull
  public final View pendingCount;

  @NonNull
  public final WidthDensityTextView textRootName;

  private ItemSectionContactRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageItemState, @NonNull ImageView ivLevelTag,
      @NonNull View pendingCount, @NonNull WidthDensityTextView textRootName) {
    this.rootView = rootView;
    this.imageItemState = imageItemState;
    this.ivLevelTag = ivLevelTag;
    this.pendingCount = pendingCount;
    this.textRootName = textRootName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionContactRootBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no container-derived layout parameters are generated and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionContactRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind needs, rather
    // than the parent; the parent only supplies layout parameters. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_section_contact_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionContactRootBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing id is reported below.
    int id;
    // Any break skips the constructor and leaves id holding the lookup that failed: if
    // iv_level_tag is absent, id is R.id.iv_level_tag and the message ends in id/iv_level_tag.
    missingId: {
      id = R.id.image_item_state;
      ImageView imageItemState = rootView.findViewById(id);
      if (imageItemState == null) {
        break missingId;
      }

      id = R.id.iv_level_tag;
      ImageView ivLevelTag = rootView.findViewById(id);
      if (ivLevelTag == null) {
        break missingId;
      }

      id = R.id.pending_count;
      View pendingCount = rootView.findViewById(id);
      if (pendingCount == null) {
        break missingId;
      }

      id = R.id.text_root_name;
      WidthDensityTextView textRootName = rootView.findViewById(id);
      if (textRootName == null) {
        break missingId;
      }

      return new ItemSectionContactRootBinding((ConstraintLayout) rootView, imageItemState,
          ivLevelTag, pendingCount, textRootName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
