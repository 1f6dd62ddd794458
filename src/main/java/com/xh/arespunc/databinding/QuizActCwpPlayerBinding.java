/*
 * Gives typed access to the five child views of the quiz_act_cwp_player layout, so callers skip
 * their own findViewById calls. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds each required child, stops at the first one that is absent, and passes the
 * complete set to the private constructor. All fields are final, so a binding stays tied to one
 * inflated tree.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;
import com.xh.player.presenter.PlayerView;

public final class QuizActCwpPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final WidthDensityTextView tvConfirm;

  @NonNull
  public final WidthDensityTextView tvCwpPlayerTime;

  @NonNull
  public final WidthDensityTextView tvDelete;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after all five
   * lookups have returned a view.
   */
  private QuizActCwpPlayerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull PlayerView playerView, @NonNull WidthDensityTextView tvConfirm,
      @NonNull WidthDensityTextView tvCwpPlayerTime, @NonNull WidthDensityTextView tvDelete) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.playerView = playerView;
    this.tvConfirm = tvConfirm;
    this.tvCwpPlayerTime = tvCwpPlayerTime;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizActCwpPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params from a container and the root is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizActCwpPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // while attaching separately below; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.quiz_act_cwp_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizActCwpPlayerBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id still set to the id it was looking for; e.g. if
    // iv_close is found but player_view is not, the error names player_view.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      WidthDensityTextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_cwp_player_time;
      WidthDensityTextView tvCwpPlayerTime = rootView.findViewById(id);
      if (tvCwpPlayerTime == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      WidthDensityTextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout's root to be a
      // RelativeLayout, or it throws ClassCastException.
      return new QuizActCwpPlayerBinding((RelativeLayout) rootView, ivClose, playerView, tvConfirm,
          tvCwpPlayerTime, tvDelete);
    }
    // The resource name turns the numeric id into its readable entry for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
