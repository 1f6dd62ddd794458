/*
 * Binds fragment_quiz_teacher_add_student_list. This ConstraintLayout holds plain views found by
 * id, plus two included layouts that are wrapped in their own binding classes. Control runs from
 * either inflate overload into bind, which walks seven ids in a fixed order. For each included
 * layout, bind finds the include's root view and passes it to that layout's bind, so
 * emptyDataParent and errorDataParent expose sub-bindings rather than views. Any absent id stops
 * the walk and raises a NullPointerException with that id's name, so an instance always has every
 * field set.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.SearchEditText;

public final class FragmentQuizTeacherAddStudentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cslSelectedList;

  /**
   * Holds a binding, not a view. Its views are reached through its own fields, and its root is the
   * view found under empty_data_parent.
   */
  @NonNull
  public final LayoutEmptyViewBinding emptyDataParent;

  @NonNull
  public final LayoutErrorViewBinding errorDataParent;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvSelectedList;

  @NonNull
  public final SearchEditText searchEditText;

  private FragmentQuizTeacherAddStudentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslSelectedList, @NonNull LayoutEmptyViewBinding emptyDataParent,
      @NonNull LayoutErrorViewBinding errorDataParent, @NonNull LinearLayout layout,
      @NonNull RecyclerView rvList, @NonNull RecyclerView rvSelectedList,
      @NonNull SearchEditText searchEditText) {
    this.rootView = rootView;
    this.cslSelectedList = cslSelectedList;
    this.emptyDataParent = emptyDataParent;
    this.errorDataParent = errorDataParent;
    this.layout = layout;
    this.rvList = rvList;
    this.rvSelectedList = rvSelectedList;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizTeacherAddStudentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizTeacherAddStudentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the layout's own root is bound. When attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_quiz_teacher_add_student_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizTeacherAddStudentListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.csl_selected_list;
      ConstraintLayout cslSelectedList = rootView.findViewById(id);
      if (cslSelectedList == null) {
        break missingId;
      }

      // The include is found as a plain View and only then bound, so a missing include is reported
      // here as empty_data_parent before its nested binding is attempted.
      id = R.id.empty_data_parent;
      View emptyDataParent = rootView.findViewById(id);
      if (emptyDataParent == null) {
        break missingId;
      }
      // Runs before error_data_parent is looked up, so any exception from the nested bind surfaces
      // ahead of later missing-id errors.
      LayoutEmptyViewBinding binding_emptyDataParent = LayoutEmptyViewBinding.bind(emptyDataParent);

      id = R.id.error_data_parent;
      View errorDataParent = rootView.findViewById(id);
      if (errorDataParent == null) {
        break missingId;
      }
      LayoutErrorViewBinding binding_errorDataParent = LayoutErrorViewBinding.bind(errorDataParent);

      // This id comes from the com.calretro.editor library's R class, so renaming the library's
      // resource breaks this lookup though the layout is in this module.
      id = com.calretro.editor.R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_selected_list;
      RecyclerView rvSelectedList = rootView.findViewById(id);
      if (rvSelectedList == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      SearchEditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. The nested bindings are passed in place of the
      // include views.
      return new FragmentQuizTeacherAddStudentListBinding((ConstraintLayout) rootView,
          cslSelectedList, binding_emptyDataParent, binding_errorDataParent, layout, rvList,
          rvSelectedList, searchEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
