/*
 * Gives typed access to R.layout.pop_contact_menu: a RelativeLayout root and one LinearLayout
 * child. The inflate overloads inflate the layout and optionally attach it, then call bind. bind
 * casts the root, looks up the single child and throws with its ID's resource name if the child is
 * absent.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class PopContactMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, exposed under this name as well.
   */
  @NonNull
  public final RelativeLayout dialogRoot;

  @NonNull
  public final LinearLayout menuLayout;

  private PopContactMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogRoot, @NonNull LinearLayout menuLayout) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.menuLayout = menuLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopContactMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopContactMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than the parent. attachToParent true needs a
    // non-null parent for the addView that follows.
    View root = inflater.inflate(R.layout.pop_contact_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopContactMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast runs before the lookup, so a root of the wrong type throws ClassCastException
      // even when menuLayout exists.
      RelativeLayout dialogRoot = (RelativeLayout) rootView;

      // This is the only lookup, so a break always leaves id holding R.id.menuLayout.
      id = R.id.menuLayout;
      LinearLayout menuLayout = rootView.findViewById(id);
      if (menuLayout == null) {
        break missingId;
      }

      return new PopContactMenuBinding((RelativeLayout) rootView, dialogRoot, menuLayout);
    }
    // Turns R.id.menuLayout into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
