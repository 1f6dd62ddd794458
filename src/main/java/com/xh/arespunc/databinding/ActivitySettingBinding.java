/*
 * Binds the settings screen layout: a back button, a toolbar and two text views are found by id
 * and kept as final fields. Both inflate paths go through bind. bind runs four lookups in order
 * and stops at the first null. The resulting object is immutable, and getRoot returns the
 * LinearLayout that holds them all.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCheckUpdateContact;

  @NonNull
  public final TextView tvVersionInfo;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull Toolbar toolbar, @NonNull TextView tvCheckUpdateContact,
      @NonNull TextView tvVersionInfo) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.toolbar = toolbar;
    this.tvCheckUpdateContact = tvCheckUpdateContact;
    this.tvVersionInfo = tvVersionInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent decides whether the root is
    // added, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // With four required views, the id variable is overwritten before each lookup. For example, if
    // only tv_version_info is missing, the first three lookups pass, id ends as tv_version_info,
    // and that name appears in the exception.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_check_update_contact;
      TextView tvCheckUpdateContact = rootView.findViewById(id);
      if (tvCheckUpdateContact == null) {
        break missingId;
      }

      id = R.id.tv_version_info;
      TextView tvVersionInfo = rootView.findViewById(id);
      if (tvVersionInfo == null) {
        break missingId;
      }

      // The LinearLayout cast matches getRoot's return type; a layout whose root is some other
      // view type fails here with ClassCastException.
      return new ActivitySettingBinding((LinearLayout) rootView, btnBack, toolbar,
          tvCheckUpdateContact, tvVersionInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying the missing view's resource name
    // rather than returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
