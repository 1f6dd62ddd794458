/*
 * Holds the seven required children of dialog_select_year_month: two WheelView columns, two
 * AlphaTextView actions, a bottom LinearLayout and two plain View separators. inflate creates the
 * tree from the layout, and bind checks it child by child before the holder exists. Every field is
 * final and non-null once construction succeeds, so callers never null-check them. A partial tree
 * cannot yield a holder at all.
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
import com.xh.common.widget.AlphaTextView;
import com.xh.common.widget.wheel.WheelView;

public final class DialogSelectYearMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final WheelView monthView;

  @NonNull
  public final AlphaTextView tvCancel;

  @NonNull
  public final AlphaTextView tvSubmit;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vSplit;

  @NonNull
  public final WheelView yearView;

  private DialogSelectYearMonthBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBottom, @NonNull WheelView monthView,
      @NonNull AlphaTextView tvCancel, @NonNull AlphaTextView tvSubmit, @NonNull View vBottom,
      @NonNull View vSplit, @NonNull WheelView yearView) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.monthView = monthView;
    this.tvCancel = tvCancel;
    this.tvSubmit = tvSubmit;
    this.vBottom = vBottom;
    this.vSplit = vSplit;
    this.yearView = yearView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectYearMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no container: no layout params are derived from a parent and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectYearMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that bind runs on the layout's own root.
    // Attaching, when asked, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_year_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectYearMonthBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order, and only the first null is reported. If both wheels are
      // absent, the exception names monthView, because it is checked before yearView. The message
      // never lists both.
      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.monthView;
      WheelView monthView = rootView.findViewById(id);
      if (monthView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      // findViewById casts to the variable's type. A view under tv_submit or tv_cancel that is not
      // an AlphaTextView therefore fails with ClassCastException rather than the missing-view
      // error.
      AlphaTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      AlphaTextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      View vBottom = rootView.findViewById(id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.v_split;
      View vSplit = rootView.findViewById(id);
      if (vSplit == null) {
        break missingId;
      }

      id = R.id.yearView;
      WheelView yearView = rootView.findViewById(id);
      if (yearView == null) {
        break missingId;
      }

      // Requires the root passed to bind to be a LinearLayout; any other root type throws here
      // after every child lookup has already succeeded.
      return new DialogSelectYearMonthBinding((LinearLayout) rootView, llBottom, monthView,
          tvCancel, tvSubmit, vBottom, vSplit, yearView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
