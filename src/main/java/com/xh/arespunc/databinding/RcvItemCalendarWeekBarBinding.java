/*
 * Binds the layout rcv_item_calendar_week_bar, whose root is itself the only view: a TextView
 * exposed both through getRoot() and as tvWeek; inflate creates that view and bind wraps it
 * without any child lookup.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class RcvItemCalendarWeekBarBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvWeek;

  private RcvItemCalendarWeekBarBinding(@NonNull TextView rootView, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RcvItemCalendarWeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RcvItemCalendarWeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rcv_item_calendar_week_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RcvItemCalendarWeekBarBinding bind(@NonNull View rootView) {
    // The explicit check fails fast with the message rootView; there are no child ids here that a
    // later lookup could report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvWeek is the root itself, so tvWeek and getRoot() are the same object; the cast throws
    // ClassCastException if the view is not a TextView.
    TextView tvWeek = (TextView) rootView;

    return new RcvItemCalendarWeekBarBinding((TextView) rootView, tvWeek);
  }
}
