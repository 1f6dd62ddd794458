/*
 * Binds the graph tool popup layout: a LinearLayout root holding seven GraphToolView children, one
 * per tool id. inflate builds the tree. bind finds each child by id in a fixed order and throws on
 * the first one absent, then returns a holder whose final public fields give direct access to
 * every tool view. Callers show getRoot and work with the fields; nothing here keeps state beyond
 * the view references.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.note.GraphToolView;

public final class LayoutSimpleCorrectPapersGraphPopupWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GraphToolView ivGraphicsCircular;

  @NonNull
  public final GraphToolView ivGraphicsLineWithArrow;

  @NonNull
  public final GraphToolView ivGraphicsOneDimensionalCoordinateSystem;

  @NonNull
  public final GraphToolView ivGraphicsRectangle;

  @NonNull
  public final GraphToolView ivGraphicsTrapezoidal;

  @NonNull
  public final GraphToolView ivGraphicsTriangle;

  @NonNull
  public final GraphToolView ivGraphicsTwoDimensionalCoordinateSystem;

  private LayoutSimpleCorrectPapersGraphPopupWindowBinding(@NonNull LinearLayout rootView,
      @NonNull GraphToolView ivGraphicsCircular, @NonNull GraphToolView ivGraphicsLineWithArrow,
      @NonNull GraphToolView ivGraphicsOneDimensionalCoordinateSystem,
      @NonNull GraphToolView ivGraphicsRectangle, @NonNull GraphToolView ivGraphicsTrapezoidal,
      @NonNull GraphToolView ivGraphicsTriangle,
      @NonNull GraphToolView ivGraphicsTwoDimensionalCoordinateSystem) {
    this.rootView = rootView;
    this.ivGraphicsCircular = ivGraphicsCircular;
    this.ivGraphicsLineWithArrow = ivGraphicsLineWithArrow;
    this.ivGraphicsOneDimensionalCoordinateSystem = ivGraphicsOneDimensionalCoordinateSystem;
    this.ivGraphicsRectangle = ivGraphicsRectangle;
    this.ivGraphicsTrapezoidal = ivGraphicsTrapezoidal;
    this.ivGraphicsTriangle = ivGraphicsTriangle;
    this.ivGraphicsTwoDimensionalCoordinateSystem = ivGraphicsTwoDimensionalCoordinateSystem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSimpleCorrectPapersGraphPopupWindowBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSimpleCorrectPapersGraphPopupWindowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the view is added at most once, by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.layout_simple_correct_papers_graph_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSimpleCorrectPapersGraphPopupWindowBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before searching. If ivGraphicsRectangle is the first null, id still
    // equals R.id.iv_graphics_rectangle when control reaches the exception. The trapezoidal,
    // triangle and two-dimensional lookups are then skipped.
    missingId: {
      id = R.id.iv_graphics_circular;
      GraphToolView ivGraphicsCircular = rootView.findViewById(id);
      if (ivGraphicsCircular == null) {
        break missingId;
      }

      id = R.id.iv_graphics_line_with_arrow;
      GraphToolView ivGraphicsLineWithArrow = rootView.findViewById(id);
      if (ivGraphicsLineWithArrow == null) {
        break missingId;
      }

      id = R.id.iv_graphics_one_dimensional_coordinate_system;
      GraphToolView ivGraphicsOneDimensionalCoordinateSystem = rootView.findViewById(id);
      if (ivGraphicsOneDimensionalCoordinateSystem == null) {
        break missingId;
      }

      id = R.id.iv_graphics_rectangle;
      GraphToolView ivGraphicsRectangle = rootView.findViewById(id);
      if (ivGraphicsRectangle == null) {
        break missingId;
      }

      id = R.id.iv_graphics_trapezoidal;
      GraphToolView ivGraphicsTrapezoidal = rootView.findViewById(id);
      if (ivGraphicsTrapezoidal == null) {
        break missingId;
      }

      id = R.id.iv_graphics_triangle;
      GraphToolView ivGraphicsTriangle = rootView.findViewById(id);
      if (ivGraphicsTriangle == null) {
        break missingId;
      }

      id = R.id.iv_graphics_two_dimensional_coordinate_system;
      GraphToolView ivGraphicsTwoDimensionalCoordinateSystem = rootView.findViewById(id);
      if (ivGraphicsTwoDimensionalCoordinateSystem == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. The root is cast to LinearLayout,
      // so a layout with a different root type throws ClassCastException here.
      return new LayoutSimpleCorrectPapersGraphPopupWindowBinding((LinearLayout) rootView, ivGraphicsCircular,
          ivGraphicsLineWithArrow, ivGraphicsOneDimensionalCoordinateSystem, ivGraphicsRectangle,
          ivGraphicsTrapezoidal, ivGraphicsTriangle, ivGraphicsTwoDimensionalCoordinateSystem);
    }
    // Runs only after a break from the labeled block. The message joins the fixed prefix with the
    // resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
