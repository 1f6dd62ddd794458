/*
 * Binds the quiz_frag_stu_main2 layout: a ConstraintLayout root with a pager, a TabLayout, a
 * Toolbar and a TextView. inflate inflates the layout and passes the result to bind. bind searches
 * for the four children in a fixed order and builds the holder only when all are present. A
 * missing child stops the search and raises a NullPointerException with that child's resource
 * name.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.xh.arespunc.R;
import com.xh.common.widget.UnScrollEnableViewPager;

public final class QuizFragStuMain2Binding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as UnScrollEnableViewPager, not a base pager class, so that class's own members are
   * reachable without a cast.
   */
  @NonNull
  public final UnScrollEnableViewPager quizViewPager;

  @NonNull
  public final TabLayout tabLayoutContact;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvProblemBase;

  private QuizFragStuMain2Binding(@NonNull ConstraintLayout rootView,
      @NonNull UnScrollEnableViewPager quizViewPager, @NonNull TabLayout tabLayoutContact,
      @NonNull Toolbar toolbar, @NonNull TextView tvProblemBase) {
    this.rootView = rootView;
    this.quizViewPager = quizViewPager;
    this.tabLayoutContact = tabLayoutContact;
    this.toolbar = toolbar;
    this.tvProblemBase = tvProblemBase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizFragStuMain2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand without a parent: nothing is attached and the root gets no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizFragStuMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for LayoutParams, and addView attaches the root separately. Calling
    // with attachToParent true and a null parent throws.
    View root = inflater.inflate(R.layout.quiz_frag_stu_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizFragStuMain2Binding bind(@NonNull View rootView) {
    int id;
    // The order is quizViewPager, tabLayout_contact, toolbar, tv_problem_base. If the tab layout
    // is missing, the break leaves id at R.id.tabLayout_contact and the toolbar is never searched.
    missingId: {
      id = R.id.quizViewPager;
      UnScrollEnableViewPager quizViewPager = rootView.findViewById(id);
      if (quizViewPager == null) {
        break missingId;
      }

      id = R.id.tabLayout_contact;
      TabLayout tabLayoutContact = rootView.findViewById(id);
      if (tabLayoutContact == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_problem_base;
      TextView tvProblemBase = rootView.findViewById(id);
      if (tvProblemBase == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new QuizFragStuMain2Binding((ConstraintLayout) rootView, quizViewPager,
          tabLayoutContact, toolbar, tvProblemBase);
    }
    // Reached only by a break; id is the missing view, turned into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
