/*
 * Wraps the vertical handwriting-tools layout, whose root is a ConstraintLayout. It binds the same
 * seven child IDs as the horizontal binding: three ImageView buttons, three HandwritingToolBtn
 * buttons and a TextView. Both inflate overloads lead to bind, which resolves each child by ID in
 * a fixed order and builds the binding only when every one exists. Consumers therefore get either
 * a fully populated, immutable set of view references or an exception naming the first missing ID.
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
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.note.HandwritingToolBtn;

public final class LayoutHandwritingToolsViewVerticalBinding implements ViewBinding {
  /**
   * The inflated root as a ConstraintLayout; this is the view callers add to a hierarchy through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnHandwritingToolsViewAddScratchPaper;

  @NonNull
  public final HandwritingToolBtn btnHandwritingToolsViewGraph;

  @NonNull
  public final HandwritingToolBtn btnHandwritingToolsViewLineType;

  @NonNull
  public final HandwritingToolBtn btnHandwritingToolsViewRubber;

  @NonNull
  public final ImageView btnHandwritingToolsViewScreenshot;

  @NonNull
  public final ImageView btnHandwritingToolsViewTakePhoto;

  @NonNull
  public final TextView handwritingToolsViewSeparate;

  /**
   * Reachable only from bind, so every field assigned here has already passed a null check.
   */
  private LayoutHandwritingToolsViewVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnHandwritingToolsViewAddScratchPaper,
      @NonNull HandwritingToolBtn btnHandwritingToolsViewGraph,
      @NonNull HandwritingToolBtn btnHandwritingToolsViewLineType,
      @NonNull HandwritingToolBtn btnHandwritingToolsViewRubber,
      @NonNull ImageView btnHandwritingToolsViewScreenshot,
      @NonNull ImageView btnHandwritingToolsViewTakePhoto,
      @NonNull TextView handwritingToolsViewSeparate) {
    this.rootView = rootView;
    this.btnHandwritingToolsViewAddScratchPaper = btnHandwritingToolsViewAddScratchPaper;
    this.btnHandwritingToolsViewGraph = btnHandwritingToolsViewGraph;
    this.btnHandwritingToolsViewLineType = btnHandwritingToolsViewLineType;
    this.btnHandwritingToolsViewRubber = btnHandwritingToolsViewRubber;
    this.btnHandwritingToolsViewScreenshot = btnHandwritingToolsViewScreenshot;
    this.btnHandwritingToolsViewTakePhoto = btnHandwritingToolsViewTakePhoto;
    this.handwritingToolsViewSeparate = handwritingToolsViewSeparate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHandwritingToolsViewVerticalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A convenience for callers with no container: the resulting root is unattached and gets no
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHandwritingToolsViewVerticalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; parent only shapes the LayoutParams, and the
    // addView call below attaches it on request, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_handwriting_tools_view_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHandwritingToolsViewVerticalBinding bind(@NonNull View rootView) {
    // Tracks the ID in progress so the error path after the labeled block knows which lookup
    // failed.
    int id;
    // A break skips the return at the end of this block and falls through to the exception;
    // lookups run in declaration order, so the earliest missing view is the one reported.
    missingId: {
      id = R.id.btn_handwriting_tools_view_add_scratch_paper;
      ImageView btnHandwritingToolsViewAddScratchPaper = rootView.findViewById(id);
      if (btnHandwritingToolsViewAddScratchPaper == null) {
        break missingId;
      }

      id = R.id.btn_handwriting_tools_view_graph;
      HandwritingToolBtn btnHandwritingToolsViewGraph = rootView.findViewById(id);
      if (btnHandwritingToolsViewGraph == null) {
        break missingId;
      }

      id = R.id.btn_handwriting_tools_view_line_type;
      HandwritingToolBtn btnHandwritingToolsViewLineType = rootView.findViewById(id);
      if (btnHandwritingToolsViewLineType == null) {
        break missingId;
      }

      id = R.id.btn_handwriting_tools_view_rubber;
      HandwritingToolBtn btnHandwritingToolsViewRubber = rootView.findViewById(id);
      if (btnHandwritingToolsViewRubber == null) {
        break missingId;
      }

      id = R.id.btn_handwriting_tools_view_screenshot;
      ImageView btnHandwritingToolsViewScreenshot = rootView.findViewById(id);
      if (btnHandwritingToolsViewScreenshot == null) {
        break missingId;
      }

      id = R.id.btn_handwriting_tools_view_take_photo;
      ImageView btnHandwritingToolsViewTakePhoto = rootView.findViewById(id);
      if (btnHandwritingToolsViewTakePhoto == null) {
        break missingId;
      }

      id = R.id.handwriting_tools_view_separate;
      TextView handwritingToolsViewSeparate = rootView.findViewById(id);
      if (handwritingToolsViewSeparate == null) {
        break missingId;
      }

      // Casting here throws ClassCastException when the root is not a ConstraintLayout, even if
      // all seven children were found.
      return new LayoutHandwritingToolsViewVerticalBinding((ConstraintLayout) rootView,
          btnHandwritingToolsViewAddScratchPaper, btnHandwritingToolsViewGraph,
          btnHandwritingToolsViewLineType, btnHandwritingToolsViewRubber,
          btnHandwritingToolsViewScreenshot, btnHandwritingToolsViewTakePhoto,
          handwritingToolsViewSeparate);
    }
    // Reached only through a break; the resource name of id, such as the take-photo ID when that
    // view alone is absent, becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
