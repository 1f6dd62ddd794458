/*
 * Binds the include_msg_contact_info layout, a LinearLayout root holding five TextViews. The
 * inflate overloads create the tree and call bind. bind takes the root itself as llContactInfo and
 * then resolves the five text views by ID in order. Any missing view aborts with an exception
 * naming its ID.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class IncludeMsgContactInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, so it is never looked up and can never be reported missing.
   */
  @NonNull
  public final LinearLayout llContactInfo;

  @NonNull
  public final TextView tvContactClass;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvContactSchool;

  @NonNull
  public final TextView tvContactTag;

  @NonNull
  public final TextView tvRemarkName;

  private IncludeMsgContactInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContactInfo, @NonNull TextView tvContactClass,
      @NonNull TextView tvContactName, @NonNull TextView tvContactSchool,
      @NonNull TextView tvContactTag, @NonNull TextView tvRemarkName) {
    this.rootView = rootView;
    this.llContactInfo = llContactInfo;
    this.tvContactClass = tvContactClass;
    this.tvContactName = tvContactName;
    this.tvContactSchool = tvContactSchool;
    this.tvContactTag = tvContactTag;
    this.tvRemarkName = tvRemarkName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMsgContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMsgContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; the root is attached below only if
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.include_msg_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMsgContactInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any ID is checked. id is still unassigned here, but no break can
      // occur before the first ID is set.
      LinearLayout llContactInfo = (LinearLayout) rootView;

      // From here on id names the current lookup. A missing tv_contact_school, for example, is
      // reported by that ID even if tv_remark_name is absent too.
      id = R.id.tv_contact_class;
      TextView tvContactClass = rootView.findViewById(id);
      if (tvContactClass == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      TextView tvContactName = rootView.findViewById(id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tv_contact_school;
      TextView tvContactSchool = rootView.findViewById(id);
      if (tvContactSchool == null) {
        break missingId;
      }

      id = R.id.tv_contact_tag;
      TextView tvContactTag = rootView.findViewById(id);
      if (tvContactTag == null) {
        break missingId;
      }

      id = R.id.tv_remark_name;
      TextView tvRemarkName = rootView.findViewById(id);
      if (tvRemarkName == null) {
        break missingId;
      }

      // All five children were found, so the constructor receives only non-null views.
      return new IncludeMsgContactInfoBinding((LinearLayout) rootView, llContactInfo,
          tvContactClass, tvContactName, tvContactSchool, tvContactTag, tvRemarkName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
