/*
 * Gives typed access to the twenty child views of the quiz_frag_tea_main layout: text buttons, two
 * ConstraintLayouts, a fold menu, image views, a pager, a RecyclerView, a Space, a tab strip, a
 * toolbar and a size label. A binding comes either from an inflate method, which builds the tree
 * and passes it to bind, or from bind called directly on a view already inflated from that layout.
 * bind looks up each child by id in a fixed order and builds the binding only if all twenty are
 * found. The first missing view stops the search and becomes the exception message.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.xh.arespunc.R;
import com.xh.arespunc.quiz.ui.view.FoldMenuView;
import com.xh.common.widget.UnScrollEnableViewPager;

public final class QuizFragTeaMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnCollection;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final TextView btnNewQuiz;

  @NonNull
  public final TextView btnTag;

  @NonNull
  public final ConstraintLayout clTab;

  @NonNull
  public final ConstraintLayout clTag;

  @NonNull
  public final FoldMenuView fmvQuizFold;

  @NonNull
  public final ImageView ivAddTag;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final UnScrollEnableViewPager quizViewPager;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final Space space;

  @NonNull
  public final TabLayout tabLayoutQuiz;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTagSize;

  /**
   * Arguments arrive in the same order as the lookups in bind. Since only bind calls this, each
   * field is non-null and fixed for the life of the binding.
   */
  private QuizFragTeaMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnCollection, @NonNull TextView btnDone, @NonNull TextView btnNewQuiz,
      @NonNull TextView btnTag, @NonNull ConstraintLayout clTab, @NonNull ConstraintLayout clTag,
      @NonNull FoldMenuView fmvQuizFold, @NonNull ImageView ivAddTag, @NonNull ImageView ivBack,
      @NonNull ImageView ivGuide, @NonNull ImageView ivMask, @NonNull ImageView ivMore,
      @NonNull ImageView ivTag, @NonNull UnScrollEnableViewPager quizViewPager,
      @NonNull RecyclerView rvTags, @NonNull Space space, @NonNull TabLayout tabLayoutQuiz,
      @NonNull Toolbar toolbar, @NonNull TextView tvTagSize) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCollection = btnCollection;
    this.btnDone = btnDone;
    this.btnNewQuiz = btnNewQuiz;
    this.btnTag = btnTag;
    this.clTab = clTab;
    this.clTag = clTag;
    this.fmvQuizFold = fmvQuizFold;
    this.ivAddTag = ivAddTag;
    this.ivBack = ivBack;
    this.ivGuide = ivGuide;
    this.ivMask = ivMask;
    this.ivMore = ivMore;
    this.ivTag = ivTag;
    this.quizViewPager = quizViewPager;
    this.rvTags = rvTags;
    this.space = space;
    this.tabLayoutQuiz = tabLayoutQuiz;
    this.toolbar = toolbar;
    this.tvTagSize = tvTagSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizFragTeaMainBinding inflate(@NonNull LayoutInflater inflater) {
    // This form suits callers that attach the root themselves. With no parent, the inflater has no
    // parent layout params to apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizFragTeaMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's root rather than
    // parent. Attaching, when asked, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.quiz_frag_tea_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizFragTeaMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup leaves id at the failing id and jumps past the return, so the lines after
    // the block run only when a view is missing. For example, if the layout lacked iv_mask, the
    // eleven views before it would be found, the exception would name the iv_mask id, and the
    // lookups after it would never run.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_collection;
      TextView btnCollection = rootView.findViewById(id);
      if (btnCollection == null) {
        break missingId;
      }

      id = R.id.btn_done;
      TextView btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_new_quiz;
      TextView btnNewQuiz = rootView.findViewById(id);
      if (btnNewQuiz == null) {
        break missingId;
      }

      id = R.id.btn_tag;
      TextView btnTag = rootView.findViewById(id);
      if (btnTag == null) {
        break missingId;
      }

      id = R.id.cl_tab;
      ConstraintLayout clTab = rootView.findViewById(id);
      if (clTab == null) {
        break missingId;
      }

      id = R.id.cl_tag;
      ConstraintLayout clTag = rootView.findViewById(id);
      if (clTag == null) {
        break missingId;
      }

      id = R.id.fmv_quiz_fold;
      FoldMenuView fmvQuizFold = rootView.findViewById(id);
      if (fmvQuizFold == null) {
        break missingId;
      }

      id = R.id.iv_add_tag;
      ImageView ivAddTag = rootView.findViewById(id);
      if (ivAddTag == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      ImageView ivMask = rootView.findViewById(id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = rootView.findViewById(id);
      if (ivTag == null) {
        break missingId;
      }

      // findViewById searches only rootView and its descendants. Ids such as quiz_view_pager and
      // toolbar, which the other quiz layout also uses, therefore resolve to this tree's own
      // views.
      id = R.id.quiz_view_pager;
      UnScrollEnableViewPager quizViewPager = rootView.findViewById(id);
      if (quizViewPager == null) {
        break missingId;
      }

      id = R.id.rv_tags;
      RecyclerView rvTags = rootView.findViewById(id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tab_layout_quiz;
      TabLayout tabLayoutQuiz = rootView.findViewById(id);
      if (tabLayoutQuiz == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_tag_size;
      TextView tvTagSize = rootView.findViewById(id);
      if (tvTagSize == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a view that is not a ConstraintLayout,
      // even after all twenty lookups above have passed.
      return new QuizFragTeaMainBinding((ConstraintLayout) rootView, btnCancel, btnCollection,
          btnDone, btnNewQuiz, btnTag, clTab, clTag, fmvQuizFold, ivAddTag, ivBack, ivGuide, ivMask,
          ivMore, ivTag, quizViewPager, rvTags, space, tabLayoutQuiz, toolbar, tvTagSize);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
