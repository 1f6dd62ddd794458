/*
 * Binds the thirteen child views of the quiz_fragment_student_permission layout, whose root is a
 * FrameLayout. The children are three check boxes, three FrameLayouts, a ConstraintLayout, a
 * constraint Group, WidthDensity text and image views, and a plain TextView. The inflate methods
 * build the tree and hand it to bind, which resolves every child by id. bind returns a binding
 * only when all are found, and otherwise throws with the first missing id. The fields are public
 * and final, so callers work on the views directly, while getRoot hands out the FrameLayout for
 * placing on screen.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;

public final class QuizFragmentStudentPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbAddReply;

  @NonNull
  public final CheckBox cbCreateQuiz;

  @NonNull
  public final CheckBox cbCreateQuizTakePhoto;

  @NonNull
  public final ConstraintLayout clInformation;

  @NonNull
  public final WidthDensityImageView ivHeadPortrait;

  @NonNull
  public final FrameLayout llAddReply;

  @NonNull
  public final FrameLayout llCreateQuiz;

  @NonNull
  public final FrameLayout llCreateQuizTakePhoto;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references. Showing or hiding
   * this field therefore changes those views, not just the Group.
   */
  @NonNull
  public final Group permissionGroup;

  @NonNull
  public final WidthDensityTextView tvGroupInfo;

  @NonNull
  public final WidthDensityTextView tvInformation;

  @NonNull
  public final WidthDensityTextView tvName;

  @NonNull
  public final TextView tvSendMessage;

  /**
   * Called only from bind, with every view already checked non-null and passed in the order the
   * lookups run.
   */
  private QuizFragmentStudentPermissionBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox cbAddReply, @NonNull CheckBox cbCreateQuiz,
      @NonNull CheckBox cbCreateQuizTakePhoto, @NonNull ConstraintLayout clInformation,
      @NonNull WidthDensityImageView ivHeadPortrait, @NonNull FrameLayout llAddReply,
      @NonNull FrameLayout llCreateQuiz, @NonNull FrameLayout llCreateQuizTakePhoto,
      @NonNull Group permissionGroup, @NonNull WidthDensityTextView tvGroupInfo,
      @NonNull WidthDensityTextView tvInformation, @NonNull WidthDensityTextView tvName,
      @NonNull TextView tvSendMessage) {
    this.rootView = rootView;
    this.cbAddReply = cbAddReply;
    this.cbCreateQuiz = cbCreateQuiz;
    this.cbCreateQuizTakePhoto = cbCreateQuizTakePhoto;
    this.clInformation = clInformation;
    this.ivHeadPortrait = ivHeadPortrait;
    this.llAddReply = llAddReply;
    this.llCreateQuiz = llCreateQuiz;
    this.llCreateQuizTakePhoto = llCreateQuizTakePhoto;
    this.permissionGroup = permissionGroup;
    this.tvGroupInfo = tvGroupInfo;
    this.tvInformation = tvInformation;
    this.tvName = tvName;
    this.tvSendMessage = tvSendMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizFragmentStudentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizFragmentStudentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's type comes from the layout file. bind later casts it to FrameLayout, so changing
    // the layout's top element to another type makes bind fail at runtime.
    View root = inflater.inflate(R.layout.quiz_fragment_student_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizFragmentStudentPermissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each null lookup breaks here with id left at the failing id. For example, if cb_create_quiz
    // were absent, cb_add_reply would be found, id would stay at cb_create_quiz, the message would
    // name that id, and the remaining eleven lookups would never run.
    missingId: {
      id = R.id.cb_add_reply;
      CheckBox cbAddReply = rootView.findViewById(id);
      if (cbAddReply == null) {
        break missingId;
      }

      id = R.id.cb_create_quiz;
      CheckBox cbCreateQuiz = rootView.findViewById(id);
      if (cbCreateQuiz == null) {
        break missingId;
      }

      id = R.id.cb_create_quiz_take_photo;
      CheckBox cbCreateQuizTakePhoto = rootView.findViewById(id);
      if (cbCreateQuizTakePhoto == null) {
        break missingId;
      }

      id = R.id.cl_information;
      ConstraintLayout clInformation = rootView.findViewById(id);
      if (clInformation == null) {
        break missingId;
      }

      id = R.id.iv_head_portrait;
      WidthDensityImageView ivHeadPortrait = rootView.findViewById(id);
      if (ivHeadPortrait == null) {
        break missingId;
      }

      id = R.id.ll_add_reply;
      FrameLayout llAddReply = rootView.findViewById(id);
      if (llAddReply == null) {
        break missingId;
      }

      id = R.id.ll_create_quiz;
      FrameLayout llCreateQuiz = rootView.findViewById(id);
      if (llCreateQuiz == null) {
        break missingId;
      }

      id = R.id.ll_create_quiz_take_photo;
      FrameLayout llCreateQuizTakePhoto = rootView.findViewById(id);
      if (llCreateQuizTakePhoto == null) {
        break missingId;
      }

      // Group extends View, so it is found like any other child, and it must sit inside rootView's
      // tree to be found.
      id = R.id.permission_group;
      Group permissionGroup = rootView.findViewById(id);
      if (permissionGroup == null) {
        break missingId;
      }

      id = R.id.tv_group_info;
      WidthDensityTextView tvGroupInfo = rootView.findViewById(id);
      if (tvGroupInfo == null) {
        break missingId;
      }

      id = R.id.tv_information;
      WidthDensityTextView tvInformation = rootView.findViewById(id);
      if (tvInformation == null) {
        break missingId;
      }

      id = R.id.tv_name;
      WidthDensityTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_send_message;
      TextView tvSendMessage = rootView.findViewById(id);
      if (tvSendMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even when all
      // thirteen lookups succeeded.
      return new QuizFragmentStudentPermissionBinding((FrameLayout) rootView, cbAddReply,
          cbCreateQuiz, cbCreateQuizTakePhoto, clInformation, ivHeadPortrait, llAddReply,
          llCreateQuiz, llCreateQuizTakePhoto, permissionGroup, tvGroupInfo, tvInformation, tvName,
          tvSendMessage);
    }
    // The id is turned into its full resource name so the exception shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
