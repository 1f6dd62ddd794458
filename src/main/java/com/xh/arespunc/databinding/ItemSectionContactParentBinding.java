/*
 * Binds R.layout.item_section_contact_parent, a SwipeMenuView-rooted row, and exposes eleven child
 * views as typed final fields. Callers obtain an instance from inflate, which inflates the layout
 * and then calls bind, or from bind on an existing tree. bind resolves the children in declaration
 * order and stops at the first missing id with a NullPointerException naming it. Unlike the child
 * bindings, no field here repeats the root, so getRoot is the only way to reach the SwipeMenuView.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.CheckView;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.SwipeMenuView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemSectionContactParentBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind means a root of any class other than SwipeMenuView fails
   * with ClassCastException.
   */
  @NonNull
  private final SwipeMenuView rootView;

  @NonNull
  public final CheckView checkbox;

  @NonNull
  public final ImageView imageItemState;

  @NonNull
  public final ImageView imageSilentMark;

  /**
   * One of three ImageView fields; each is looked up by its own id, so a layout that reuses one id
   * for two of them would bind both fields to the same view.
   */
  @NonNull
  public final ImageView ivContactInclude;

  @NonNull
  public final FrameLayout spaceView;

  @NonNull
  public final WidthDensityTextView textChildCount;

  /**
   * textDelete and textEditor are found by id like every other child; bind checks only that
   * findViewById reaches them from the root, not where in the tree they sit.
   */
  @NonNull
  public final WidthDensityTextView textDelete;

  @NonNull
  public final WidthDensityTextView textEditor;

  @NonNull
  public final WidthDensityTextView textEnrollYear;

  @NonNull
  public final WidthDensityTextView textNodeName;

  @NonNull
  public final DrawableStateTextView textShields;

  /**
   * Five parameters share WidthDensityTextView and three share ImageView, so the compiler cannot
   * catch a swapped argument; keep this order in step with the call in bind.
   */
  private ItemSectionContactParentBinding(@NonNull SwipeMenuView rootView,
      @NonNull CheckView checkbox, @NonNull ImageView imageItemState,
      @NonNull ImageView imageSilentMark, @NonNull ImageView ivContactInclude,
      @NonNull FrameLayout spaceView, @NonNull WidthDensityTextView textChildCount,
      @NonNull WidthDensityTextView textDelete, @NonNull WidthDensityTextView textEditor,
      @NonNull WidthDensityTextView textEnrollYear, @NonNull WidthDensityTextView textNodeName,
      @NonNull DrawableStateTextView textShields) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imageItemState = imageItemState;
    this.imageSilentMark = imageSilentMark;
    this.ivContactInclude = ivContactInclude;
    this.spaceView = spaceView;
    this.textChildCount = textChildCount;
    this.textDelete = textDelete;
    this.textEditor = textEditor;
    this.textEnrollYear = textEnrollYear;
    this.textNodeName = textNodeName;
    this.textShields = textShields;
  }

  @Override
  @NonNull
  public SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionContactParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionContactParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; addView below attaches the root when attachToParent
    // is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_section_contact_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionContactParentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checkbox id resolves against com.xh.view.R rather than this module's R, so the layout
      // must use that resource.
      id = com.xh.view.R.id.checkbox;
      CheckView checkbox = (CheckView) rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.image_item_state;
      ImageView imageItemState = (ImageView) rootView.findViewById(id);
      if (imageItemState == null) {
        break missingId;
      }

      id = R.id.image_silent_mark;
      ImageView imageSilentMark = (ImageView) rootView.findViewById(id);
      if (imageSilentMark == null) {
        break missingId;
      }

      id = R.id.iv_contact_include;
      ImageView ivContactInclude = (ImageView) rootView.findViewById(id);
      if (ivContactInclude == null) {
        break missingId;
      }

      id = R.id.space_view;
      FrameLayout spaceView = (FrameLayout) rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      // From here on, five WidthDensityTextView lookups run in a row; each cast throws
      // ClassCastException if its element is some other TextView class.
      id = R.id.text_child_count;
      WidthDensityTextView textChildCount = (WidthDensityTextView) rootView.findViewById(id);
      if (textChildCount == null) {
        break missingId;
      }

      id = R.id.text_delete;
      WidthDensityTextView textDelete = (WidthDensityTextView) rootView.findViewById(id);
      if (textDelete == null) {
        break missingId;
      }

      id = R.id.text_editor;
      WidthDensityTextView textEditor = (WidthDensityTextView) rootView.findViewById(id);
      if (textEditor == null) {
        break missingId;
      }

      id = R.id.text_enroll_year;
      WidthDensityTextView textEnrollYear = (WidthDensityTextView) rootView.findViewById(id);
      if (textEnrollYear == null) {
        break missingId;
      }

      id = R.id.text_node_name;
      WidthDensityTextView textNodeName = (WidthDensityTextView) rootView.findViewById(id);
      if (textNodeName == null) {
        break missingId;
      }

      id = R.id.text_shields;
      DrawableStateTextView textShields = (DrawableStateTextView) rootView.findViewById(id);
      if (textShields == null) {
        break missingId;
      }

      // Only reached once all eleven lookups have succeeded; the root is cast rather than looked
      // up, since it is the view that bind was given.
      return new ItemSectionContactParentBinding((SwipeMenuView) rootView, checkbox, imageItemState,
          imageSilentMark, ivContactInclude, spaceView, textChildCount, textDelete, textEditor,
          textEnrollYear, textNodeName, textShields);
    }
    // Example: with text_enroll_year missing, the eight lookups before it succeed, the break
    // leaves id at text_enroll_year, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
