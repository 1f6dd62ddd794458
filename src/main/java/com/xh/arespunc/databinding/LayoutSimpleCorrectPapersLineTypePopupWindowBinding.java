/*
 * Wraps the popup layout R.layout.layout_simple_correct_papers_line_type_popup_window in an object
 * whose final fields point straight at its views: the LinearLayout root, one LinearLayout
 * container, four PenShapeSelectView children and eight PenColorSelectView children. Either
 * inflate overload builds the view tree and passes its root to bind. bind looks up each child by
 * id, in a fixed order, and hands the results to the private constructor. bind can also wrap a
 * tree that was inflated elsewhere. Views are looked up only once, so the fields keep pointing at
 * the views found at bind time.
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
import com.xh.common.widget.note.PenColorSelectView;
import com.xh.common.widget.note.PenShapeSelectView;

/**
 * Instances are created only through bind, which returns only after every lookup has succeeded, so
 * no field of a returned object is null.
 */
public final class LayoutSimpleCorrectPapersLineTypePopupWindowBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; its
   * LinearLayout type is enforced by the cast at the end of bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * findViewById is generic, so the type check happens when its result is assigned in bind: a view
   * of an unrelated class at this id throws ClassCastException there rather than returning null.
   */
  @NonNull
  public final LinearLayout clShapeHandWritingPenColor;

  /**
   * The four shape selectors are checked in declaration order in bind, so the first absent one
   * decides which id the error message names.
   */
  @NonNull
  public final PenShapeSelectView ivPenLineShuxie;

  @NonNull
  public final PenShapeSelectView ivPenLineXuxian;

  @NonNull
  public final PenShapeSelectView ivPenLineXuzhi;

  @NonNull
  public final PenShapeSelectView ivPenLineZhixian;

  /**
   * Each of the eight color selector fields takes its name from its id's suffix, with the letter
   * case kept, so R.id.shape_hand_writing_pen_color_006FFF binds to
   * shapeHandWritingPenColor006FFF.
   */
  @NonNull
  public final PenColorSelectView shapeHandWritingPenColor000000;

  @NonNull
  public final PenColorSelectView shapeHandWritingPenColor006FFF;

  @NonNull
  public final PenColorSelectView shapeHandWritingPenColor00733B;

  @NonNull
  public final PenColorSelectView shapeHandWritingPenColor1749B3;

  @NonNull
  public final PenColorSelectView shapeHandWritingPenColor60BA46;

  @NonNull
  public final PenColorSelectView shapeHandWritingPenColor999999;

  @NonNull
  public final PenColorSelectView shapeHandWritingPenColorED2424;

  @NonNull
  public final PenColorSelectView shapeHandWritingPenColorFA9D00;

  /**
   * Stores the references without checking them, because bind has already rejected every null
   * before calling this.
   */
  private LayoutSimpleCorrectPapersLineTypePopupWindowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clShapeHandWritingPenColor, @NonNull PenShapeSelectView ivPenLineShuxie,
      @NonNull PenShapeSelectView ivPenLineXuxian, @NonNull PenShapeSelectView ivPenLineXuzhi,
      @NonNull PenShapeSelectView ivPenLineZhixian,
      @NonNull PenColorSelectView shapeHandWritingPenColor000000,
      @NonNull PenColorSelectView shapeHandWritingPenColor006FFF,
      @NonNull PenColorSelectView shapeHandWritingPenColor00733B,
      @NonNull PenColorSelectView shapeHandWritingPenColor1749B3,
      @NonNull PenColorSelectView shapeHandWritingPenColor60BA46,
      @NonNull PenColorSelectView shapeHandWritingPenColor999999,
      @NonNull PenColorSelectView shapeHandWritingPenColorED2424,
      @NonNull PenColorSelectView shapeHandWritingPenColorFA9D00) {
    this.rootView = rootView;
    this.clShapeHandWritingPenColor = clShapeHandWritingPenColor;
    this.ivPenLineShuxie = ivPenLineShuxie;
    this.ivPenLineXuxian = ivPenLineXuxian;
    this.ivPenLineXuzhi = ivPenLineXuzhi;
    this.ivPenLineZhixian = ivPenLineZhixian;
    this.shapeHandWritingPenColor000000 = shapeHandWritingPenColor000000;
    this.shapeHandWritingPenColor006FFF = shapeHandWritingPenColor006FFF;
    this.shapeHandWritingPenColor00733B = shapeHandWritingPenColor00733B;
    this.shapeHandWritingPenColor1749B3 = shapeHandWritingPenColor1749B3;
    this.shapeHandWritingPenColor60BA46 = shapeHandWritingPenColor60BA46;
    this.shapeHandWritingPenColor999999 = shapeHandWritingPenColor999999;
    this.shapeHandWritingPenColorED2424 = shapeHandWritingPenColorED2424;
    this.shapeHandWritingPenColorFA9D00 = shapeHandWritingPenColorFA9D00;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater does not build LayoutParams for the root, so the root's layout_
   * attributes take effect only once a container adds the view.
   */
  @NonNull
  public static LayoutSimpleCorrectPapersLineTypePopupWindowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView is then called on it.
   */
  @NonNull
  public static LayoutSimpleCorrectPapersLineTypePopupWindowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent. The parent is still passed so that it can build the root's LayoutParams. The later
    // addView gives the same attachment.
    View root = inflater.inflate(R.layout.layout_simple_correct_papers_line_type_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if iv_pen_line_xuzhi is absent, id holds R.id.iv_pen_line_xuzhi when the break runs,
   * so the error names that id even if later ids are missing too.
   */
  @NonNull
  public static LayoutSimpleCorrectPapersLineTypePopupWindowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break leaves the labelled block and skips the return, so reaching the code after the block
    // always means a lookup failed.
    missingId: {
      id = R.id.cl_shape_hand_writing_pen_color;
      LinearLayout clShapeHandWritingPenColor = rootView.findViewById(id);
      if (clShapeHandWritingPenColor == null) {
        break missingId;
      }

      id = R.id.iv_pen_line_shuxie;
      PenShapeSelectView ivPenLineShuxie = rootView.findViewById(id);
      if (ivPenLineShuxie == null) {
        break missingId;
      }

      id = R.id.iv_pen_line_xuxian;
      PenShapeSelectView ivPenLineXuxian = rootView.findViewById(id);
      if (ivPenLineXuxian == null) {
        break missingId;
      }

      id = R.id.iv_pen_line_xuzhi;
      PenShapeSelectView ivPenLineXuzhi = rootView.findViewById(id);
      if (ivPenLineXuzhi == null) {
        break missingId;
      }

      id = R.id.iv_pen_line_zhixian;
      PenShapeSelectView ivPenLineZhixian = rootView.findViewById(id);
      if (ivPenLineZhixian == null) {
        break missingId;
      }

      id = R.id.shape_hand_writing_pen_color_000000;
      PenColorSelectView shapeHandWritingPenColor000000 = rootView.findViewById(id);
      if (shapeHandWritingPenColor000000 == null) {
        break missingId;
      }

      id = R.id.shape_hand_writing_pen_color_006FFF;
      PenColorSelectView shapeHandWritingPenColor006FFF = rootView.findViewById(id);
      if (shapeHandWritingPenColor006FFF == null) {
        break missingId;
      }

      id = R.id.shape_hand_writing_pen_color_00733B;
      PenColorSelectView shapeHandWritingPenColor00733B = rootView.findViewById(id);
      if (shapeHandWritingPenColor00733B == null) {
        break missingId;
      }

      id = R.id.shape_hand_writing_pen_color_1749B3;
      PenColorSelectView shapeHandWritingPenColor1749B3 = rootView.findViewById(id);
      if (shapeHandWritingPenColor1749B3 == null) {
        break missingId;
      }

      id = R.id.shape_hand_writing_pen_color_60BA46;
      PenColorSelectView shapeHandWritingPenColor60BA46 = rootView.findViewById(id);
      if (shapeHandWritingPenColor60BA46 == null) {
        break missingId;
      }

      id = R.id.shape_hand_writing_pen_color_999999;
      PenColorSelectView shapeHandWritingPenColor999999 = rootView.findViewById(id);
      if (shapeHandWritingPenColor999999 == null) {
        break missingId;
      }

      id = R.id.shape_hand_writing_pen_color_ED2424;
      PenColorSelectView shapeHandWritingPenColorED2424 = rootView.findViewById(id);
      if (shapeHandWritingPenColorED2424 == null) {
        break missingId;
      }

      id = R.id.shape_hand_writing_pen_color_FA9D00;
      PenColorSelectView shapeHandWritingPenColorFA9D00 = rootView.findViewById(id);
      if (shapeHandWritingPenColorFA9D00 == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; if the root passed in is not a
      // LinearLayout, this cast throws ClassCastException.
      return new LayoutSimpleCorrectPapersLineTypePopupWindowBinding((LinearLayout) rootView,
          clShapeHandWritingPenColor, ivPenLineShuxie, ivPenLineXuxian, ivPenLineXuzhi,
          ivPenLineZhixian, shapeHandWritingPenColor000000, shapeHandWritingPenColor006FFF,
          shapeHandWritingPenColor00733B, shapeHandWritingPenColor1749B3,
          shapeHandWritingPenColor60BA46, shapeHandWritingPenColor999999,
          shapeHandWritingPenColorED2424, shapeHandWritingPenColorFA9D00);
    }
    // getResourceName turns the numeric id into the form package:type/entry, for example ending in
    // id/iv_pen_line_xuzhi. It throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Because NullPointerException is unchecked, bind and both inflate overloads can fail with it
    // without declaring it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
