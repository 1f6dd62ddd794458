/*
 * Binds the layout_calendar_header layout, a RelativeLayout root containing one TextView found by
 * the exTwoHeaderText ID. Both inflate overloads pass through bind, which either returns the
 * binding or throws naming the missing ID.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class LayoutCalendarHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView exTwoHeaderText;

  private LayoutCalendarHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView exTwoHeaderText) {
    this.rootView = rootView;
    this.exTwoHeaderText = exTwoHeaderText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; adding is done below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_calendar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // exTwoHeaderText is the only lookup; its camel case ID must match the layout exactly.
    missingId: {
      id = R.id.exTwoHeaderText;
      TextView exTwoHeaderText = rootView.findViewById(id);
      if (exTwoHeaderText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new LayoutCalendarHeaderBinding((RelativeLayout) rootView, exTwoHeaderText);
    }
    // Turns the missing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
