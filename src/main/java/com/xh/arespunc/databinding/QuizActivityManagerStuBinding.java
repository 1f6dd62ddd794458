/*
 * Binds the student-management quiz layout, exposing its LinearLayout root and thirty-nine
 * descendant views as final public fields. inflate builds the tree from
 * R.layout.quiz_activity_manager_stu and passes the root to bind. bind looks up the views by id in
 * the same order as the fields and stops at the first one that is missing. Only when all are found
 * is the root cast to LinearLayout and the binding constructed, so a binding never holds a null
 * view. The widgets mix platform views, AndroidX ConstraintLayout, RecyclerView and Toolbar, and
 * custom classes from com.xh.common.widget.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.AlphaConstraintLayout;
import com.xh.common.widget.AlphaLinearLayout;
import com.xh.common.widget.AlphaTextView;
import com.xh.common.widget.SearchEditText;
import com.xh.common.widget.WidthDensityTextView;

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so a
 * binding stays tied to the one view tree it was built from.
 */
public final class QuizActivityManagerStuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the view bind found under an R.id name, which does not always match
   * the field name; for example, cbWholeAnswer comes from cb_whole_answer and llCamera from
   * ll_camera.
   */
  @NonNull
  public final CheckBox cbAllStudent;

  @NonNull
  public final CheckBox cbCamera;

  @NonNull
  public final CheckBox cbQuiz;

  @NonNull
  public final CheckBox cbReply;

  @NonNull
  public final CheckBox cbWholeAnswer;

  /**
   * cbWholeAsk is typed ImageView, not CheckBox, which is the class bind expects under
   * cb_whole_ask; changing the widget there in the layout means changing this type too.
   */
  @NonNull
  public final ImageView cbWholeAsk;

  @NonNull
  public final CheckBox cbWholeCamera;

  @NonNull
  public final ConstraintLayout clGroupWhole;

  /**
   * clWholeSub and the AlphaLinearLayout fields use the custom com.xh.common.widget classes, so
   * the layout must declare those classes, or subclasses, under their ids.
   */
  @NonNull
  public final AlphaConstraintLayout clWholeSub;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AlphaLinearLayout layout;

  @NonNull
  public final AlphaLinearLayout llAddIndex;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCamera;

  @NonNull
  public final LinearLayout llGroupSplit;

  @NonNull
  public final AlphaLinearLayout llSearch;

  @NonNull
  public final LinearLayout llWholeAsk;

  /**
   * This binding sets neither an adapter nor a layout manager on rvIndex or rvStudent.
   */
  @NonNull
  public final RecyclerView rvIndex;

  @NonNull
  public final RecyclerView rvStudent;

  @NonNull
  public final SearchEditText searchEditText;

  /**
   * space1 to space3 are exposed even though Space views draw nothing, so callers can still change
   * their size or visibility.
   */
  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  /**
   * Toolbar is written with its fully qualified AndroidX name because this file has no Toolbar
   * import.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final AlphaTextView tvAddIndex;

  @NonNull
  public final AlphaTextView tvAddStudent;

  @NonNull
  public final TextView tvAddStudent1;

  @NonNull
  public final TextView tvBatchSetting;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvFunction;

  @NonNull
  public final TextView tvMoveIndex;

  @NonNull
  public final AlphaTextView tvSwitch;

  /**
   * tvTitle must be a WidthDensityTextView under tv_title; a view of another class there fails the
   * cast in bind.
   */
  @NonNull
  public final WidthDensityTextView tvTitle;

  @NonNull
  public final TextView tvWholeAnswer;

  @NonNull
  public final TextView tvWholeCamera;

  @NonNull
  public final TextView tvWholeTitle;

  /**
   * Stores references only. The argument order at the end of bind must match this list exactly,
   * because many neighbouring parameters share a type, such as the three Space or the many
   * TextView parameters, and a swap would still compile.
   */
  private QuizActivityManagerStuBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbAllStudent, @NonNull CheckBox cbCamera, @NonNull CheckBox cbQuiz,
      @NonNull CheckBox cbReply, @NonNull CheckBox cbWholeAnswer, @NonNull ImageView cbWholeAsk,
      @NonNull CheckBox cbWholeCamera, @NonNull ConstraintLayout clGroupWhole,
      @NonNull AlphaConstraintLayout clWholeSub, @NonNull ImageView ivBack,
      @NonNull AlphaLinearLayout layout, @NonNull AlphaLinearLayout llAddIndex,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llCamera,
      @NonNull LinearLayout llGroupSplit, @NonNull AlphaLinearLayout llSearch,
      @NonNull LinearLayout llWholeAsk, @NonNull RecyclerView rvIndex,
      @NonNull RecyclerView rvStudent, @NonNull SearchEditText searchEditText,
      @NonNull Space space1, @NonNull Space space2, @NonNull Space space3,
      @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull AlphaTextView tvAddIndex,
      @NonNull AlphaTextView tvAddStudent, @NonNull TextView tvAddStudent1,
      @NonNull TextView tvBatchSetting, @NonNull TextView tvCancel, @NonNull TextView tvComplete,
      @NonNull TextView tvCount, @NonNull TextView tvDelete, @NonNull TextView tvFunction,
      @NonNull TextView tvMoveIndex, @NonNull AlphaTextView tvSwitch,
      @NonNull WidthDensityTextView tvTitle, @NonNull TextView tvWholeAnswer,
      @NonNull TextView tvWholeCamera, @NonNull TextView tvWholeTitle) {
    this.rootView = rootView;
    this.cbAllStudent = cbAllStudent;
    this.cbCamera = cbCamera;
    this.cbQuiz = cbQuiz;
    this.cbReply = cbReply;
    this.cbWholeAnswer = cbWholeAnswer;
    this.cbWholeAsk = cbWholeAsk;
    this.cbWholeCamera = cbWholeCamera;
    this.clGroupWhole = clGroupWhole;
    this.clWholeSub = clWholeSub;
    this.ivBack = ivBack;
    this.layout = layout;
    this.llAddIndex = llAddIndex;
    this.llBottom = llBottom;
    this.llCamera = llCamera;
    this.llGroupSplit = llGroupSplit;
    this.llSearch = llSearch;
    this.llWholeAsk = llWholeAsk;
    this.rvIndex = rvIndex;
    this.rvStudent = rvStudent;
    this.searchEditText = searchEditText;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.toolbar = toolbar;
    this.tvAddIndex = tvAddIndex;
    this.tvAddStudent = tvAddStudent;
    this.tvAddStudent1 = tvAddStudent1;
    this.tvBatchSetting = tvBatchSetting;
    this.tvCancel = tvCancel;
    this.tvComplete = tvComplete;
    this.tvCount = tvCount;
    this.tvDelete = tvDelete;
    this.tvFunction = tvFunction;
    this.tvMoveIndex = tvMoveIndex;
    this.tvSwitch = tvSwitch;
    this.tvTitle = tvTitle;
    this.tvWholeAnswer = tvWholeAnswer;
    this.tvWholeCamera = tvWholeCamera;
    this.tvWholeTitle = tvWholeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizActivityManagerStuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizActivityManagerStuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself; attaching is done by
    // hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.quiz_activity_manager_stu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizActivityManagerStuBinding bind(@NonNull View rootView) {

    // id is overwritten before each findViewById, so when a lookup returns null it still holds the
    // id that failed, for the message below.
    int id;
    // The block ends with a return, so its end is never reached by falling through; the code after
    // it runs only after a break for a missing view.
    missingId: {
      // findViewById searches rootView and its descendants. For example, a layout lacking both
      // cbAllStudent and tvCount reports cbAllStudent, because that lookup comes first.
      id = R.id.cbAllStudent;
      CheckBox cbAllStudent = rootView.findViewById(id);
      if (cbAllStudent == null) {
        break missingId;
      }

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

      id = R.id.cb_whole_answer;
      CheckBox cbWholeAnswer = rootView.findViewById(id);
      if (cbWholeAnswer == null) {
        break missingId;
      }

      id = R.id.cb_whole_ask;
      // The generic findViewById result is cast on assignment, so a view under cb_whole_ask that
      // is not an ImageView throws ClassCastException here rather than a NullPointerException.
      ImageView cbWholeAsk = rootView.findViewById(id);
      if (cbWholeAsk == null) {
        break missingId;
      }

      id = R.id.cb_whole_camera;
      CheckBox cbWholeCamera = rootView.findViewById(id);
      if (cbWholeCamera == null) {
        break missingId;
      }

      id = R.id.clGroupWhole;
      ConstraintLayout clGroupWhole = rootView.findViewById(id);
      if (clGroupWhole == null) {
        break missingId;
      }

      id = R.id.clWholeSub;
      AlphaConstraintLayout clWholeSub = rootView.findViewById(id);
      if (clWholeSub == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout;
      AlphaLinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.llAddIndex;
      AlphaLinearLayout llAddIndex = rootView.findViewById(id);
      if (llAddIndex == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_camera;
      LinearLayout llCamera = rootView.findViewById(id);
      if (llCamera == null) {
        break missingId;
      }

      id = R.id.llGroupSplit;
      LinearLayout llGroupSplit = rootView.findViewById(id);
      if (llGroupSplit == null) {
        break missingId;
      }

      id = R.id.llSearch;
      AlphaLinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_whole_ask;
      LinearLayout llWholeAsk = rootView.findViewById(id);
      if (llWholeAsk == null) {
        break missingId;
      }

      id = R.id.rvIndex;
      RecyclerView rvIndex = rootView.findViewById(id);
      if (rvIndex == null) {
        break missingId;
      }

      id = R.id.rvStudent;
      RecyclerView rvStudent = rootView.findViewById(id);
      if (rvStudent == null) {
        break missingId;
      }

      // The searchEditText field takes its view from R.id.search, not from an id matching the
      // field name.
      id = R.id.search;
      SearchEditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = rootView.findViewById(id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = rootView.findViewById(id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space3;
      Space space3 = rootView.findViewById(id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Each later lookup runs only when all earlier ones returned non-null, so a failure here
      // leaves the remaining fifteen views unsearched.
      androidx.appcompat.widget.Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddIndex;
      AlphaTextView tvAddIndex = rootView.findViewById(id);
      if (tvAddIndex == null) {
        break missingId;
      }

      id = R.id.tvAddStudent;
      AlphaTextView tvAddStudent = rootView.findViewById(id);
      if (tvAddStudent == null) {
        break missingId;
      }

      id = R.id.tvAddStudent1;
      TextView tvAddStudent1 = rootView.findViewById(id);
      if (tvAddStudent1 == null) {
        break missingId;
      }

      id = R.id.tvBatchSetting;
      TextView tvBatchSetting = rootView.findViewById(id);
      if (tvBatchSetting == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView tvComplete = rootView.findViewById(id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_function;
      TextView tvFunction = rootView.findViewById(id);
      if (tvFunction == null) {
        break missingId;
      }

      id = R.id.tvMoveIndex;
      TextView tvMoveIndex = rootView.findViewById(id);
      if (tvMoveIndex == null) {
        break missingId;
      }

      id = R.id.tvSwitch;
      AlphaTextView tvSwitch = rootView.findViewById(id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      WidthDensityTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_whole_answer;
      TextView tvWholeAnswer = rootView.findViewById(id);
      if (tvWholeAnswer == null) {
        break missingId;
      }

      id = R.id.tv_whole_camera;
      TextView tvWholeCamera = rootView.findViewById(id);
      if (tvWholeCamera == null) {
        break missingId;
      }

      id = R.id.tv_whole_title;
      TextView tvWholeTitle = rootView.findViewById(id);
      if (tvWholeTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all thirty-nine lookups succeed, so a root of
      // another type fails here with ClassCastException; the arguments follow the constructor's
      // parameter order.
      return new QuizActivityManagerStuBinding((LinearLayout) rootView, cbAllStudent, cbCamera,
          cbQuiz, cbReply, cbWholeAnswer, cbWholeAsk, cbWholeCamera, clGroupWhole, clWholeSub,
          ivBack, layout, llAddIndex, llBottom, llCamera, llGroupSplit, llSearch, llWholeAsk,
          rvIndex, rvStudent, searchEditText, space1, space2, space3, toolbar, tvAddIndex,
          tvAddStudent, tvAddStudent1, tvBatchSetting, tvCancel, tvComplete, tvCount, tvDelete,
          tvFunction, tvMoveIndex, tvSwitch, tvTitle, tvWholeAnswer, tvWholeCamera, tvWholeTitle);
    }
    // Reached only through a break. getResourceName turns the failed numeric id into its full
    // resource name for the message, for example the name of tvCount if that was the first view
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
