/*
 * Wraps the item_appointment layout, whose root must be a ConstraintLayout, and exposes its
 * RecyclerView and TabLayout as fields. Both inflate overloads feed their view tree into bind.
 * bind looks up each child by id and either builds the instance or throws on the first missing
 * one, and getRoot hands back the root view that bind received.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.xh.arespunc.R;

public final class ItemAppointmentBinding implements ViewBinding {
  /**
   * The exact view passed to bind; it is kept private and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcContent;

  @NonNull
  public final TabLayout tabLayoutContact;

  private ItemAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcContent, @NonNull TabLayout tabLayoutContact) {
    this.rootView = rootView;
    this.rcContent = rcContent;
    this.tabLayoutContact = tabLayoutContact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout params, and attaching is
    // done by hand below; calling with attachToParent true and a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the failing one. If rc_content is
    // found but tabLayout_contact is not, the message names tabLayout_contact.
    missingId: {
      id = R.id.rc_content;
      RecyclerView rcContent = rootView.findViewById(id);
      if (rcContent == null) {
        break missingId;
      }

      id = R.id.tabLayout_contact;
      TabLayout tabLayoutContact = rootView.findViewById(id);
      if (tabLayoutContact == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemAppointmentBinding((ConstraintLayout) rootView, rcContent, tabLayoutContact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
