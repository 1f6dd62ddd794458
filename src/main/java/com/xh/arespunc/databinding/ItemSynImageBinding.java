/*
 * Binds the item_syn_image layout, whose FrameLayout root wraps a SynImageGroup. bind looks up
 * only the group by ID; the wrapper field is the root itself, so getRoot and synImageGroupWrapper
 * return the same object.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.sync.SynImageGroup;

public final class ItemSynImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SynImageGroup synImageGroup;

  /**
   * Same instance as rootView, so changes through either reference affect one view.
   */
  @NonNull
  public final FrameLayout synImageGroupWrapper;

  private ItemSynImageBinding(@NonNull FrameLayout rootView,
      @NonNull SynImageGroup synImageGroup, @NonNull FrameLayout synImageGroupWrapper) {
    this.rootView = rootView;
    this.synImageGroup = synImageGroup;
    this.synImageGroupWrapper = synImageGroupWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSynImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSynImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_syn_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSynImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only syn_image_group can be missing; its ID stays in id for the error message.
    missingId: {
      id = R.id.syn_image_group;
      SynImageGroup synImageGroup = rootView.findViewById(id);
      if (synImageGroup == null) {
        break missingId;
      }

      // The wrapper is the root rather than a child, so no search is needed; a root that is not a
      // FrameLayout fails this cast with ClassCastException before any binding is built.
      FrameLayout synImageGroupWrapper = (FrameLayout) rootView;

      return new ItemSynImageBinding((FrameLayout) rootView, synImageGroup, synImageGroupWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
