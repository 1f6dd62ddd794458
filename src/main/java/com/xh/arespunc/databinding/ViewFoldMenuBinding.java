/*
 * Binds view_fold_menu, a RelativeLayout whose children include an ImageView, a LinearLayout menu,
 * an inner RelativeLayout and a close TextView. inflate creates the tree, attaches it only when
 * asked, and passes it to bind. bind takes the root itself as foldMenuRoot and looks up the four
 * children by id. The constructor stores all of them.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ViewFoldMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout foldMenuRoot;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final RelativeLayout rlMenu;

  @NonNull
  public final TextView tvClose;

  private ViewFoldMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout foldMenuRoot, @NonNull ImageView ivExpand,
      @NonNull LinearLayout menuLayout, @NonNull RelativeLayout rlMenu,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.foldMenuRoot = foldMenuRoot;
    this.ivExpand = ivExpand;
    this.menuLayout = menuLayout;
    this.rlMenu = rlMenu;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFoldMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFoldMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the returned view the RelativeLayout root that bind casts; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_fold_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFoldMenuBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      // foldMenuRoot is the root cast to RelativeLayout, not a lookup, so it is the same object as
      // getRoot(). id is still unassigned here, which is fine because no break can occur before
      // the first lookup.
      RelativeLayout foldMenuRoot = (RelativeLayout) rootView;

      id = R.id.ivExpand;
      ImageView ivExpand = rootView.findViewById(id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      LinearLayout menuLayout = rootView.findViewById(id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.rl_menu;
      RelativeLayout rlMenu = rootView.findViewById(id);
      if (rlMenu == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      // Reached only when ivExpand, menu_layout, rl_menu and tv_close were all found; rootView and
      // foldMenuRoot are passed as the same object.
      return new ViewFoldMenuBinding((RelativeLayout) rootView, foldMenuRoot, ivExpand, menuLayout,
          rlMenu, tvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
