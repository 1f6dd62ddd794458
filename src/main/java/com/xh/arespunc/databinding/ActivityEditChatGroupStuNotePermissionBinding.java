/*
 * Gives an activity typed references to the note permission screen's views. Both inflate overloads
 * end in bind, which resolves five children by id under the root, casts the root to LinearLayout
 * and passes them to the private constructor. The fields are final and set once, and any missing
 * id aborts with an exception instead of a partial binding.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.RegularTitleBar;

public final class ActivityEditChatGroupStuNotePermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clNoteSetting;

  @NonNull
  public final ConstraintLayout clNoteShieldList;

  @NonNull
  public final LinearLayout llQuizPermission;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final TextView tvNoteSettingStatus;

  private ActivityEditChatGroupStuNotePermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clNoteSetting, @NonNull ConstraintLayout clNoteShieldList,
      @NonNull LinearLayout llQuizPermission, @NonNull RegularTitleBar titleBar,
      @NonNull TextView tvNoteSettingStatus) {
    this.rootView = rootView;
    this.clNoteSetting = clNoteSetting;
    this.clNoteShieldList = clNoteShieldList;
    this.llQuizPermission = llQuizPermission;
    this.titleBar = titleBar;
    this.tvNoteSettingStatus = tvNoteSettingStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditChatGroupStuNotePermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means no layout params are generated for the root, and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditChatGroupStuNotePermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view afterwards, because inflating with attach set to true
    // returns the parent and bind needs the layout root itself.
    View root = inflater.inflate(R.layout.activity_edit_chat_group_stu_note_permission, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditChatGroupStuNotePermissionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.cl_note_setting;
      LinearLayout clNoteSetting = rootView.findViewById(id);
      if (clNoteSetting == null) {
        break missingId;
      }

      id = R.id.cl_note_shield_list;
      ConstraintLayout clNoteShieldList = rootView.findViewById(id);
      if (clNoteShieldList == null) {
        break missingId;
      }

      id = R.id.ll_quiz_permission;
      LinearLayout llQuizPermission = rootView.findViewById(id);
      if (llQuizPermission == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RegularTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_note_setting_status;
      TextView tvNoteSettingStatus = rootView.findViewById(id);
      if (tvNoteSettingStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, even after
      // every id was found.
      return new ActivityEditChatGroupStuNotePermissionBinding((LinearLayout) rootView, clNoteSetting,
          clNoteShieldList, llQuizPermission, titleBar, tvNoteSettingStatus);
    }
    // Reached only by a break, so id holds the first missing view's id: if cl_note_setting exists
    // but cl_note_shield_list does not, the message names cl_note_shield_list and the later ids
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
