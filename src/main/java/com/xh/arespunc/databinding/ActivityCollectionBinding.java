/*
 * Wraps the collection screen layout in typed fields: a title bar, a search row, a radio group
 * with five filter buttons, and a recycler view inside a swipe-refresh container. inflate builds
 * the layout and bind resolves all ten views by ID in a fixed order. bind returns a binding only
 * when every lookup succeeds; otherwise it throws with the resource name of the first missing
 * view. getRoot gives the LinearLayout to use as the content view.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;

public final class ActivityCollectionBinding implements ViewBinding {
  /**
   * Top-level view; bind casts the inflated root to LinearLayout, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the five buttons below is found by its own ID from the root; bind does not check that
   * they sit inside this group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbImg;

  @NonNull
  public final RadioButton rbNote;

  @NonNull
  public final RadioButton rbText;

  @NonNull
  public final RadioButton rbVoice;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RegularTitleBar titleBar;

  private ActivityCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton rbAll, @NonNull RadioButton rbImg,
      @NonNull RadioButton rbNote, @NonNull RadioButton rbText, @NonNull RadioButton rbVoice,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlSearch,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RegularTitleBar titleBar) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.rbAll = rbAll;
    this.rbImg = rbImg;
    this.rbNote = rbNote;
    this.rbText = rbText;
    this.rbVoice = rbVoice;
    this.recyclerView = recyclerView;
    this.rlSearch = rlSearch;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root without attaching it;
    // when attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so on a break it still names the view that failed. For example,
    // if rb_note is missing, the IDs checked so far are radio_group, rb_all, rb_img and rb_note,
    // and the message names rb_note.
    int id;
    missingId: {
      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_all;
      RadioButton rbAll = rootView.findViewById(id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rb_img;
      RadioButton rbImg = rootView.findViewById(id);
      if (rbImg == null) {
        break missingId;
      }

      id = R.id.rb_note;
      RadioButton rbNote = rootView.findViewById(id);
      if (rbNote == null) {
        break missingId;
      }

      id = R.id.rb_text;
      RadioButton rbText = rootView.findViewById(id);
      if (rbText == null) {
        break missingId;
      }

      id = R.id.rb_voice;
      RadioButton rbVoice = rootView.findViewById(id);
      if (rbVoice == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = rootView.findViewById(id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Five arguments share the RadioButton type, so two of them swapped would still compile; the
      // order must follow the constructor's parameters.
      return new ActivityCollectionBinding((LinearLayout) rootView, radioGroup, rbAll, rbImg,
          rbNote, rbText, rbVoice, recyclerView, rlSearch, swipeRefreshLayout, titleBar);
    }
    // Resolves the numeric ID into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
