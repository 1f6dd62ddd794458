/*
 * Gives typed access to the sixteen child views of the quiz_act_time_manager layout, including a
 * RecyclerView, a SmartRefreshLayout, a NestedScrollView and a Toolbar. The two inflate overloads
 * build the tree from that layout, and both end in bind. bind looks up every required id and stops
 * at the first absent one with a NullPointerException that names it. Only a complete set reaches
 * the private constructor. Because the fields are final, a binding refers to one inflated tree,
 * and getRoot returns its top LinearLayout.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xh.arespunc.R;

public final class QuizActTimeManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAllDay;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBatch;

  @NonNull
  public final LinearLayout llConfig;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAllDayHint;

  @NonNull
  public final TextView tvAllDayText;

  @NonNull
  public final TextView tvBatchHint;

  @NonNull
  public final TextView tvBatchText;

  @NonNull
  public final TextView tvChangeConfig;

  @NonNull
  public final TextView tvConfig;

  @NonNull
  public final TextView tvSetting;

  /**
   * Declared as a plain View, so the lookup accepts any view type under v_split without a
   * narrowing cast.
   */
  @NonNull
  public final View vSplit;

  /**
   * Private, so no binding can hold a null view; bind reaches this only after all sixteen lookups
   * have returned a view.
   */
  private QuizActTimeManagerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAllDay,
      @NonNull ImageView ivBack, @NonNull ImageView ivBatch, @NonNull LinearLayout llConfig,
      @NonNull RecyclerView rcv, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar, @NonNull TextView tvAllDayHint,
      @NonNull TextView tvAllDayText, @NonNull TextView tvBatchHint, @NonNull TextView tvBatchText,
      @NonNull TextView tvChangeConfig, @NonNull TextView tvConfig, @NonNull TextView tvSetting,
      @NonNull View vSplit) {
    this.rootView = rootView;
    this.ivAllDay = ivAllDay;
    this.ivBack = ivBack;
    this.ivBatch = ivBatch;
    this.llConfig = llConfig;
    this.rcv = rcv;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvAllDayHint = tvAllDayHint;
    this.tvAllDayText = tvAllDayText;
    this.tvBatchHint = tvBatchHint;
    this.tvBatchText = tvBatchText;
    this.tvChangeConfig = tvChangeConfig;
    this.tvConfig = tvConfig;
    this.tvSetting = tvSetting;
    this.vSplit = vSplit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the object handed to bind, typed as LinearLayout, which is why bind casts the root
    // to that type.
    return rootView;
  }

  @NonNull
  public static QuizActTimeManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizActTimeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attachToRoot false; attaching is done by
    // hand below and only when asked, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.quiz_act_time_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizActTimeManagerBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // Sixteen lookups share one error path: each failure breaks out with id holding the id being
    // searched; e.g. if rcv is found but refresh_layout is not, the message names refresh_layout,
    // and the later lookups never run.
    missingId: {
      id = R.id.iv_all_day;
      ImageView ivAllDay = rootView.findViewById(id);
      if (ivAllDay == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_batch;
      ImageView ivBatch = rootView.findViewById(id);
      if (ivBatch == null) {
        break missingId;
      }

      id = R.id.ll_config;
      LinearLayout llConfig = rootView.findViewById(id);
      if (llConfig == null) {
        break missingId;
      }

      id = R.id.rcv;
      // A view found under this id must be a RecyclerView, or the assignment throws
      // ClassCastException rather than taking the missing-view path.
      RecyclerView rcv = rootView.findViewById(id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The id keeps its camel-case form, so the layout must declare it with exactly this name for
      // the lookup to resolve.
      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_all_day_hint;
      TextView tvAllDayHint = rootView.findViewById(id);
      if (tvAllDayHint == null) {
        break missingId;
      }

      id = R.id.tv_all_day_text;
      TextView tvAllDayText = rootView.findViewById(id);
      if (tvAllDayText == null) {
        break missingId;
      }

      id = R.id.tv_batch_hint;
      TextView tvBatchHint = rootView.findViewById(id);
      if (tvBatchHint == null) {
        break missingId;
      }

      id = R.id.tv_batch_text;
      TextView tvBatchText = rootView.findViewById(id);
      if (tvBatchText == null) {
        break missingId;
      }

      id = R.id.tv_change_config;
      TextView tvChangeConfig = rootView.findViewById(id);
      if (tvChangeConfig == null) {
        break missingId;
      }

      id = R.id.tv_config;
      TextView tvConfig = rootView.findViewById(id);
      if (tvConfig == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.v_split;
      View vSplit = rootView.findViewById(id);
      if (vSplit == null) {
        break missingId;
      }

      // All sixteen views are non-null at this point; the root must be a LinearLayout, or the cast
      // throws ClassCastException before any binding is built.
      return new QuizActTimeManagerBinding((LinearLayout) rootView, ivAllDay, ivBack, ivBatch,
          llConfig, rcv, refreshLayout, scrollView, toolbar, tvAllDayHint, tvAllDayText,
          tvBatchHint, tvBatchText, tvChangeConfig, tvConfig, tvSetting, vSplit);
    }
    // Uses the id held at the point of breaking out, so exactly one missing view is reported even
    // if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
