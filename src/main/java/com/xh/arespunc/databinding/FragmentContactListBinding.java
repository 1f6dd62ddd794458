/*
 * Gives typed, non-null access to the views of the fragment_contact_list layout. These include a
 * contact view pager with its TabLayout and divider, a title bar, a search bar, several
 * group-named FrameLayouts, a selected-list RecyclerView inside its own ConstraintLayout, and a
 * no-data panel. inflate inflates the layout and delegates to bind. bind resolves all seventeen
 * children in a fixed order and builds the binding only when every one exists; at the first
 * missing view it stops and throws with that view's resource name. The view with ID search_bar is
 * not stored raw: it is wrapped by LayoutSearchBarBinding.bind, and that nested binding becomes
 * the field.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;
import com.xh.common.widget.UnScrollEnableViewPager;

public final class FragmentContactListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UnScrollEnableViewPager contactViewPager;

  @NonNull
  public final ConstraintLayout cslSelectedList;

  @NonNull
  public final FrameLayout flCover;

  @NonNull
  public final FrameLayout flGroupEntry;

  @NonNull
  public final FrameLayout flGroupSend;

  @NonNull
  public final FrameLayout flGroupTransfer;

  @NonNull
  public final FrameLayout flNoData;

  @NonNull
  public final FrameLayout flSearchContact;

  /**
   * This field is typed as a plain View, so callers get only View methods unless they cast it.
   */
  @NonNull
  public final View groupTransferCount;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final RecyclerView rvSelectedList;

  /**
   * A nested binding built from the view with ID search_bar. Callers reach that subtree's children
   * through it instead of looking them up themselves.
   */
  @NonNull
  public final LayoutSearchBarBinding searchBar;

  @NonNull
  public final TabLayout tabLayoutContact;

  /**
   * Like groupTransferCount, this field is a plain View with no more specific type.
   */
  @NonNull
  public final View tabLayoutDivider;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final TextView tvGroupTransfer;

  @NonNull
  public final TextView txtNoData;

  /**
   * Six FrameLayout parameters sit side by side here, and two TextViews at the end. Swapping two
   * arguments of the same type in bind would still compile while wiring the wrong views to the
   * fields.
   */
  private FragmentContactListBinding(@NonNull ConstraintLayout rootView,
      @NonNull UnScrollEnableViewPager contactViewPager,
      @NonNull ConstraintLayout cslSelectedList, @NonNull FrameLayout flCover,
      @NonNull FrameLayout flGroupEntry, @NonNull FrameLayout flGroupSend,
      @NonNull FrameLayout flGroupTransfer, @NonNull FrameLayout flNoData,
      @NonNull FrameLayout flSearchContact, @NonNull View groupTransferCount,
      @NonNull LinearLayout llGroup, @NonNull RecyclerView rvSelectedList,
      @NonNull LayoutSearchBarBinding searchBar, @NonNull TabLayout tabLayoutContact,
      @NonNull View tabLayoutDivider, @NonNull RegularTitleBar titleBar,
      @NonNull TextView tvGroupTransfer, @NonNull TextView txtNoData) {
    this.rootView = rootView;
    this.contactViewPager = contactViewPager;
    this.cslSelectedList = cslSelectedList;
    this.flCover = flCover;
    this.flGroupEntry = flGroupEntry;
    this.flGroupSend = flGroupSend;
    this.flGroupTransfer = flGroupTransfer;
    this.flNoData = flNoData;
    this.flSearchContact = flSearchContact;
    this.groupTransferCount = groupTransferCount;
    this.llGroup = llGroup;
    this.rvSelectedList = rvSelectedList;
    this.searchBar = searchBar;
    this.tabLayoutContact = tabLayoutContact;
    this.tabLayoutDivider = tabLayoutDivider;
    this.titleBar = titleBar;
    this.tvGroupTransfer = tvGroupTransfer;
    this.txtNoData = txtNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent.
    // attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactListBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup and breaks out on null, so the first absent view in this
    // order ends the search. For example, if fl_cover and title_bar are both missing, only
    // fl_cover is reported.
    missingId: {
      id = R.id.contact_view_pager;
      UnScrollEnableViewPager contactViewPager = rootView.findViewById(R.id.contact_view_pager);
      if (contactViewPager == null) {
        break missingId;
      }

      id = R.id.csl_selected_list;
      ConstraintLayout cslSelectedList = rootView.findViewById(R.id.csl_selected_list);
      if (cslSelectedList == null) {
        break missingId;
      }

      id = R.id.fl_cover;
      FrameLayout flCover = rootView.findViewById(R.id.fl_cover);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.fl_group_entry;
      FrameLayout flGroupEntry = rootView.findViewById(R.id.fl_group_entry);
      if (flGroupEntry == null) {
        break missingId;
      }

      id = R.id.fl_group_send;
      FrameLayout flGroupSend = rootView.findViewById(R.id.fl_group_send);
      if (flGroupSend == null) {
        break missingId;
      }

      id = R.id.fl_group_transfer;
      FrameLayout flGroupTransfer = rootView.findViewById(R.id.fl_group_transfer);
      if (flGroupTransfer == null) {
        break missingId;
      }

      id = R.id.fl_no_data;
      FrameLayout flNoData = rootView.findViewById(R.id.fl_no_data);
      if (flNoData == null) {
        break missingId;
      }

      id = R.id.fl_search_contact;
      FrameLayout flSearchContact = rootView.findViewById(R.id.fl_search_contact);
      if (flSearchContact == null) {
        break missingId;
      }

      id = R.id.group_transfer_count;
      View groupTransferCount = rootView.findViewById(R.id.group_transfer_count);
      if (groupTransferCount == null) {
        break missingId;
      }

      id = R.id.ll_group;
      LinearLayout llGroup = rootView.findViewById(R.id.ll_group);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.rv_selected_list;
      RecyclerView rvSelectedList = rootView.findViewById(R.id.rv_selected_list);
      if (rvSelectedList == null) {
        break missingId;
      }

      id = R.id.search_bar;
      // The view is found as a plain View and null-checked here, so a missing search_bar is
      // reported under its own ID before LayoutSearchBarBinding.bind is called.
      View searchBar = rootView.findViewById(R.id.search_bar);
      if (searchBar == null) {
        break missingId;
      }
      // No catch surrounds this call, so any exception raised inside the nested bind propagates
      // from here unchanged. At this point id still holds R.id.search_bar.
      LayoutSearchBarBinding binding_searchBar = LayoutSearchBarBinding.bind(searchBar);

      id = R.id.tab_layout_contact;
      TabLayout tabLayoutContact = rootView.findViewById(R.id.tab_layout_contact);
      if (tabLayoutContact == null) {
        break missingId;
      }

      id = R.id.tab_layout_divider;
      View tabLayoutDivider = rootView.findViewById(R.id.tab_layout_divider);
      if (tabLayoutDivider == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_group_transfer;
      TextView tvGroupTransfer = rootView.findViewById(R.id.tv_group_transfer);
      if (tvGroupTransfer == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      TextView txtNoData = rootView.findViewById(R.id.txt_no_data);
      if (txtNoData == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups succeed. A root of
      // another type throws ClassCastException rather than the missing-view error.
      return new FragmentContactListBinding((ConstraintLayout) rootView, contactViewPager,
          cslSelectedList, flCover, flGroupEntry, flGroupSend, flGroupTransfer, flNoData,
          flSearchContact, groupTransferCount, llGroup, rvSelectedList, binding_searchBar,
          tabLayoutContact, tabLayoutDivider, titleBar, tvGroupTransfer, txtNoData);
    }
    // getResourceName maps the recorded int ID back to its package:type/entry name for the
    // message. For example, a missing tv_group_transfer gives a message ending in
    // id/tv_group_transfer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
