/*
 * Wraps the chat permission layout in typed fields. inflate builds the layout from its resource
 * and passes the root to bind. bind looks up each required child by ID and either returns a
 * binding holding all of them or throws, naming the first one it could not find. Callers use
 * getRoot as the content view and the public fields to reach the three permission rows and the
 * title bar.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;

public final class ActivityChatPermissionBinding implements ViewBinding {
  /**
   * Top-level view of the layout, reachable only through getRoot; bind casts the inflated root to
   * LinearLayout, so a layout with another root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mineAnswerPermission;

  @NonNull
  public final LinearLayout mineNotePermission;

  @NonNull
  public final LinearLayout mineYdwdPermission;

  @NonNull
  public final RegularTitleBar titleBar;

  private ActivityChatPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mineAnswerPermission, @NonNull LinearLayout mineNotePermission,
      @NonNull LinearLayout mineYdwdPermission, @NonNull RegularTitleBar titleBar) {
    this.rootView = rootView;
    this.mineAnswerPermission = mineAnswerPermission;
    this.mineNotePermission = mineNotePermission;
    this.mineYdwdPermission = mineYdwdPermission;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while passing false lets it derive the root's layout params
    // from that parent; attaching is then done explicitly below. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_chat_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatPermissionBinding bind(@NonNull View rootView) {
    // Always holds the ID being looked up, so after a break the exception names exactly the view
    // that was not found. Lookups run in a fixed order, so when several views are absent only the
    // first is reported.
    int id;
    missingId: {
      id = R.id.mine_answer_permission;
      LinearLayout mineAnswerPermission = rootView.findViewById(id);
      if (mineAnswerPermission == null) {
        break missingId;
      }

      id = R.id.mine_note_permission;
      LinearLayout mineNotePermission = rootView.findViewById(id);
      if (mineNotePermission == null) {
        break missingId;
      }

      id = R.id.mine_ydwd_permission;
      LinearLayout mineYdwdPermission = rootView.findViewById(id);
      if (mineYdwdPermission == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityChatPermissionBinding((LinearLayout) rootView, mineAnswerPermission,
          mineNotePermission, mineYdwdPermission, titleBar);
    }
    // Converts the numeric ID into its full resource name for the error text, such as a name
    // ending in id/titleBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
