/*
 * Wraps one inflated quiz_item_manager_stu row. The inflate methods build the view tree from that
 * layout and hand its root to bind, which looks up each required child by id and stores it in a
 * final public field. Callers then reach the check boxes, text views, spacers and the llCamera
 * container through those fields, and getRoot returns the outer LinearLayout. Lookup happens once,
 * at bind time, so a layout whose ids no longer match fails there with an exception rather than
 * leaving null fields.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class QuizItemManagerStuBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to LinearLayout; it is kept private and exposed
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 摄像头
   */
  @NonNull
  public final CheckBox cbCamera;

  /**
   * 答题
   */
  @NonNull
  public final CheckBox cbQuiz;

  /**
   * 回答
   */
  @NonNull
  public final CheckBox cbReply;

  /**
   * 名称
   */
  @NonNull
  public final CheckBox cbStudentName;

  @NonNull
  public final LinearLayout llCamera;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  /**
   * 班级
   */
  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMoveIndex;

  /**
   * 名称
   */
  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances come only from bind, which passes every argument only after checking it
   * is non-null.
   */
  private QuizItemManagerStuBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbCamera,
      @NonNull CheckBox cbQuiz, @NonNull CheckBox cbReply, @NonNull CheckBox cbStudentName,
      @NonNull LinearLayout llCamera, @NonNull Space space1, @NonNull Space space2,
      @NonNull Space space3, @NonNull TextView tvClassName, @NonNull TextView tvDelete,
      @NonNull TextView tvMoveIndex, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbCamera = cbCamera;
    this.cbQuiz = cbQuiz;
    this.cbReply = cbReply;
    this.cbStudentName = cbStudentName;
    this.llCamera = llCamera;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.tvClassName = tvClassName;
    this.tvDelete = tvDelete;
    this.tvMoveIndex = tvMoveIndex;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizItemManagerStuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizItemManagerStuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent while
    // leaving attachment to the step below; attachToParent set true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.quiz_item_manager_stu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizItemManagerStuBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.cbCamera;
      CheckBox cbCamera = rootView.findViewById(id);
      if (cbCamera == null) {
        break missingId;
      }

      id = R.id.cbQuiz;
      CheckBox cbQuiz = rootView.findViewById(id);
      if (cbQuiz == null) {
        break missingId;
      }

      id = R.id.cbReply;
      CheckBox cbReply = rootView.findViewById(id);
      if (cbReply == null) {
        break missingId;
      }

      id = R.id.cbStudentName;
      CheckBox cbStudentName = rootView.findViewById(id);
      if (cbStudentName == null) {
        break missingId;
      }

      id = R.id.llCamera;
      LinearLayout llCamera = rootView.findViewById(id);
      if (llCamera == null) {
        break missingId;
      }

      // The three spacer ids are read from the camera library's R class, not this module's, so the
      // layout must use those library-defined ids.
      id = com.xh.lib.camera.R.id.space1;
      Space space1 = rootView.findViewById(id);
      if (space1 == null) {
        break missingId;
      }

      id = com.xh.lib.camera.R.id.space2;
      Space space2 = rootView.findViewById(id);
      if (space2 == null) {
        break missingId;
      }

      id = com.xh.lib.camera.R.id.space3;
      Space space3 = rootView.findViewById(id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.tvClassName;
      TextView tvClassName = rootView.findViewById(id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvMoveIndex;
      TextView tvMoveIndex = rootView.findViewById(id);
      if (tvMoveIndex == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed; a root that is not a LinearLayout
      // then throws ClassCastException.
      return new QuizItemManagerStuBinding((LinearLayout) rootView, cbCamera, cbQuiz, cbReply,
          cbStudentName, llCamera, space1, space2, space3, tvClassName, tvDelete, tvMoveIndex,
          tvName);
    }
    // Only the first missing id in lookup order is reported; getResourceName turns it into the
    // package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
