/*
 * Gives typed access to the seven required children of the item_session_group layout. The inflate
 * overloads build the layout and delegate to bind, which looks the children up in a fixed order.
 * bind stops at the first absent one with a NullPointerException naming its resource; otherwise it
 * stores all seven plus the root ConstraintLayout in final fields.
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

public final class ItemSessionGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout groupHeadPortraitLayout;

  @NonNull
  public final FrameLayout headLayout;

  @NonNull
  public final ImageView ivContactInclude;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final FrameLayout spaceView;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvGroupNum;

  private ItemSessionGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout groupHeadPortraitLayout, @NonNull FrameLayout headLayout,
      @NonNull ImageView ivContactInclude, @NonNull View line1, @NonNull FrameLayout spaceView,
      @NonNull TextView tvGroupName, @NonNull TextView tvGroupNum) {
    this.rootView = rootView;
    this.groupHeadPortraitLayout = groupHeadPortraitLayout;
    this.headLayout = headLayout;
    this.ivContactInclude = ivContactInclude;
    this.line1 = line1;
    this.spaceView = spaceView;
    this.tvGroupName = tvGroupName;
    this.tvGroupNum = tvGroupNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSessionGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSessionGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout parameters, while false keeps
    // inflate returning the layout root itself; attaching happens separately and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_session_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSessionGroupBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing id is reported below.
    int id;
    // A break leaves id at the failed lookup; if tv_group_name is missing, the five earlier
    // lookups have succeeded and id equals R.id.tv_group_name when the message is built.
    missingId: {
      id = R.id.group_head_portrait_layout;
      LinearLayout groupHeadPortraitLayout = rootView.findViewById(id);
      if (groupHeadPortraitLayout == null) {
        break missingId;
      }

      id = R.id.head_layout;
      FrameLayout headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.iv_contact_include;
      ImageView ivContactInclude = rootView.findViewById(id);
      if (ivContactInclude == null) {
        break missingId;
      }

      // This id comes from the com.xh.view R class instead of this package's, so the layout must
      // give this view that same id or bind fails here.
      id = com.xh.view.R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.space_view;
      FrameLayout spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_group_num;
      TextView tvGroupNum = rootView.findViewById(id);
      if (tvGroupNum == null) {
        break missingId;
      }

      return new ItemSessionGroupBinding((ConstraintLayout) rootView, groupHeadPortraitLayout,
          headLayout, ivContactInclude, line1, spaceView, tvGroupName, tvGroupNum);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message shows
    // the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
