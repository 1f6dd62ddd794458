/*
 * Binds R.layout.layout_syn_image_pager_view_group. Its ConstraintLayout root holds two
 * FrameLayouts, an XhGestureFrameLayout, a SyncHandWritingView, two ImageViews and four ViewStubs.
 * inflate builds the tree and bind resolves all ten children once, in a fixed order, before the
 * constructor stores them. For the ViewStub fields the stub objects themselves are stored, not
 * anything they later inflate.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.sync.view.SyncHandWritingView;
import com.xh.sync.view.XhGestureFrameLayout;

public final class LayoutSynImagePagerViewGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flSyncLayout;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final XhGestureFrameLayout gestureFrameLayout;

  @NonNull
  public final SyncHandWritingView handWritingSynTeacherSyn;

  @NonNull
  public final ImageView ivLoadStatus;

  @NonNull
  public final ImageView ivSynImagePagerBackground;

  /**
   * A ViewStub removes itself from its parent when inflated, so these four fields keep referring
   * to the stubs; the inflated content has to be taken from the view that ViewStub.inflate
   * returns.
   */
  @NonNull
  public final ViewStub vsBottom;

  @NonNull
  public final ViewStub vsLeft;

  @NonNull
  public final ViewStub vsRight;

  @NonNull
  public final ViewStub vsTop;

  private LayoutSynImagePagerViewGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flSyncLayout, @NonNull FrameLayout frame,
      @NonNull XhGestureFrameLayout gestureFrameLayout,
      @NonNull SyncHandWritingView handWritingSynTeacherSyn, @NonNull ImageView ivLoadStatus,
      @NonNull ImageView ivSynImagePagerBackground, @NonNull ViewStub vsBottom,
      @NonNull ViewStub vsLeft, @NonNull ViewStub vsRight, @NonNull ViewStub vsTop) {
    this.rootView = rootView;
    this.flSyncLayout = flSyncLayout;
    this.frame = frame;
    this.gestureFrameLayout = gestureFrameLayout;
    this.handWritingSynTeacherSyn = handWritingSynTeacherSyn;
    this.ivLoadStatus = ivLoadStatus;
    this.ivSynImagePagerBackground = ivSynImagePagerBackground;
    this.vsBottom = vsBottom;
    this.vsLeft = vsLeft;
    this.vsRight = vsRight;
    this.vsTop = vsTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so LayoutParams for the root are not built from its layout_ attributes at
   * inflation time.
   */
  @NonNull
  public static LayoutSynImagePagerViewGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSynImagePagerViewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return this layout's root; the parent, if any, only
    // supplies LayoutParams until the addView below.
    View root = inflater.inflate(R.layout.layout_syn_image_pager_view_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Must run while all four stubs are still in the tree. After a stub is inflated, its id lookup
   * returns null, which ends bind, or returns a non-stub view carrying that id, which makes the
   * ViewStub assignment throw ClassCastException.
   */
  @NonNull
  public static LayoutSynImagePagerViewGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.fl_sync_layout;
      FrameLayout flSyncLayout = rootView.findViewById(id);
      if (flSyncLayout == null) {
        break missingId;
      }

      // The plain id frame is looked up like the others; because findViewById searches the whole
      // subtree, the match may sit at any depth below the root.
      id = R.id.frame;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.gesture_frame_layout;
      XhGestureFrameLayout gestureFrameLayout = rootView.findViewById(id);
      if (gestureFrameLayout == null) {
        break missingId;
      }

      id = R.id.hand_writing_syn_teacher_syn;
      SyncHandWritingView handWritingSynTeacherSyn = rootView.findViewById(id);
      if (handWritingSynTeacherSyn == null) {
        break missingId;
      }

      id = R.id.iv_load_status;
      ImageView ivLoadStatus = rootView.findViewById(id);
      if (ivLoadStatus == null) {
        break missingId;
      }

      id = R.id.iv_syn_image_pager_background;
      ImageView ivSynImagePagerBackground = rootView.findViewById(id);
      if (ivSynImagePagerBackground == null) {
        break missingId;
      }

      id = R.id.vs_bottom;
      ViewStub vsBottom = rootView.findViewById(id);
      if (vsBottom == null) {
        break missingId;
      }

      id = R.id.vs_left;
      ViewStub vsLeft = rootView.findViewById(id);
      if (vsLeft == null) {
        break missingId;
      }

      id = R.id.vs_right;
      ViewStub vsRight = rootView.findViewById(id);
      if (vsRight == null) {
        break missingId;
      }

      id = R.id.vs_top;
      ViewStub vsTop = rootView.findViewById(id);
      if (vsTop == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root passed in must be a ConstraintLayout,
      // or this cast throws ClassCastException.
      return new LayoutSynImagePagerViewGroupBinding((ConstraintLayout) rootView, flSyncLayout,
          frame, gestureFrameLayout, handWritingSynTeacherSyn, ivLoadStatus, ivSynImagePagerBackground,
          vsBottom, vsLeft, vsRight, vsTop);
    }
    // getResourceName gives the package:type/entry form of the last id tried, which is the one
    // that was missing; an id these resources do not know throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
