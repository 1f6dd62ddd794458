/*
 * Binds the activity_members_message_read_status layout: a LinearLayout root holding a TabLayout,
 * a RegularTitleBar and a ViewPager as public final fields. inflate creates the tree, and bind
 * looks up the tab layout, title bar and pager by id in that order. The binding is built only when
 * all three are present. Nothing here links the tabs to the pager; any such wiring is left to
 * callers.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;

public final class ActivityMembersMessageReadStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityMembersMessageReadStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull RegularTitleBar titleBar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMembersMessageReadStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMembersMessageReadStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters at inflation. Attaching is the separate addView step,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_members_message_read_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMembersMessageReadStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookup order decides the reported id: a layout missing both tab_layout and view_pager is
      // reported as missing tab_layout.
      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means bind accepts only a view of that type.
      return new ActivityMembersMessageReadStatusBinding((LinearLayout) rootView, tabLayout,
          titleBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
