/*
 * Holds typed references to the views of the activity_edit_chat_group_stu_camera_permission
 * layout, whose root must be a LinearLayout. The inflate overloads inflate that layout and pass
 * the root to bind. bind looks up each child by id in a fixed order and constructs the holder only
 * when all of them exist; otherwise it throws with the first absent id.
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

public final class ActivityEditChatGroupStuCameraPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clCameraSetting;

  @NonNull
  public final ConstraintLayout clCameraShieldList;

  @NonNull
  public final LinearLayout llQuizPermission;

  @NonNull
  public final RegularTitleBar titleBar;

  @NonNull
  public final TextView tvCameraSettingStatus;

  private ActivityEditChatGroupStuCameraPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clCameraSetting, @NonNull ConstraintLayout clCameraShieldList,
      @NonNull LinearLayout llQuizPermission, @NonNull RegularTitleBar titleBar,
      @NonNull TextView tvCameraSettingStatus) {
    this.rootView = rootView;
    this.clCameraSetting = clCameraSetting;
    this.clCameraShieldList = clCameraShieldList;
    this.llQuizPermission = llQuizPermission;
    this.titleBar = titleBar;
    this.tvCameraSettingStatus = tvCameraSettingStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditChatGroupStuCameraPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching. Root layout params that
    // depend on a parent stay unresolved until the caller places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditChatGroupStuCameraPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the inflater build matching layout params while the add stays
    // explicit. Setting attachToParent to true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_edit_chat_group_stu_camera_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditChatGroupStuCameraPermissionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // Each id is stored before its lookup, so on a break the reported id is exactly the one that
    // failed. For example, if both ll_quiz_permission and title_bar are absent, only
    // ll_quiz_permission is named.
    missingId: {
      id = R.id.cl_camera_setting;
      // The result type is inferred from the variable, so a view under this id of another class
      // throws ClassCastException here rather than taking the missing-view path.
      LinearLayout clCameraSetting = rootView.findViewById(id);
      if (clCameraSetting == null) {
        break missingId;
      }

      id = R.id.cl_camera_shield_list;
      ConstraintLayout clCameraShieldList = rootView.findViewById(id);
      if (clCameraShieldList == null) {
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

      id = R.id.tv_camera_setting_status;
      TextView tvCameraSettingStatus = rootView.findViewById(id);
      if (tvCameraSettingStatus == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The root cast then requires a LinearLayout, and
      // any other root type throws ClassCastException at this point.
      return new ActivityEditChatGroupStuCameraPermissionBinding((LinearLayout) rootView,
          clCameraSetting, clCameraShieldList, llQuizPermission, titleBar, tvCameraSettingStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
