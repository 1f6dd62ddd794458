/*
 * Wraps the horizontal handwriting-tools layout, whose root is a LinearLayout, and holds direct
 * references to seven required child views: three ImageView buttons, three HandwritingToolBtn
 * buttons and one TextView. Both inflate overloads pass the inflated tree to bind. bind looks up
 * every child by ID and calls the private constructor only after all seven are found, so an
 * instance never holds a null view. Callers attach getRoot() to their hierarchy and read the
 * public final fields, none of which change after construction.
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
import com.xh.common.widget.note.HandwritingToolBtn;

public final class LayoutHandwritingToolsViewHorizontalBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to LinearLayout; getRoot returns it to satisfy the
   * ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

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
   * Private so instances come only from bind, which passes only non-null views found under
   * rootView.
   */
  private LayoutHandwritingToolsViewHorizontalBinding(@NonNull LinearLayout rootView,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHandwritingToolsViewHorizontalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and its root-level layout_ attributes
    // have no container to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHandwritingToolsViewHorizontalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater does not attach the view, while parent is still used to
    // build the root's LayoutParams; the lines below do the attaching, and they need a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_handwriting_tools_view_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHandwritingToolsViewHorizontalBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the first view not found,
    // in the order below.
    int id;
    // Labeled block: a failed lookup breaks out to the error path after it, and success returns
    // from inside, so the code after the block runs only on failure.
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

      // The cast throws ClassCastException if rootView is not a LinearLayout, for example when
      // bind is given a view inflated from another layout.
      return new LayoutHandwritingToolsViewHorizontalBinding((LinearLayout) rootView,
          btnHandwritingToolsViewAddScratchPaper, btnHandwritingToolsViewGraph,
          btnHandwritingToolsViewLineType, btnHandwritingToolsViewRubber,
          btnHandwritingToolsViewScreenshot, btnHandwritingToolsViewTakePhoto,
          handwritingToolsViewSeparate);
    }
    // Turns the numeric ID into its resource name for the message; if only the rubber button were
    // absent, the graph and line-type lookups would pass and the rubber ID would be reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
