/*
 * Binds the quiz_layout_audit_reply_reason layout, which has a divider, a title and a RadioGroup
 * with two RadioButtons, to typed public fields. The inflate overloads create the tree and pass it
 * to bind. bind looks up the five ids in order and either builds the instance or throws naming the
 * first missing one.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class QuizLayoutAuditReplyReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  /**
   * A RadioGroup allows only one checked RadioButton among its children; the layout, not this
   * class, decides whether rb1 and rb2 are among them.
   */
  @NonNull
  public final RadioGroup rgChoice;

  @NonNull
  public final TextView title;

  private QuizLayoutAuditReplyReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLine, @NonNull RadioButton rb1, @NonNull RadioButton rb2,
      @NonNull RadioGroup rgChoice, @NonNull TextView title) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rgChoice = rgChoice;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizLayoutAuditReplyReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizLayoutAuditReplyReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated root; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.quiz_layout_audit_reply_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizLayoutAuditReplyReasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      // If rb_1 is absent, id still holds R.id.rb_1 at the break, so the exception names rb_1 even
      // when later ids are also missing.
      id = R.id.rb_1;
      RadioButton rb1 = rootView.findViewById(id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb_2;
      RadioButton rb2 = rootView.findViewById(id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rg_choice;
      RadioGroup rgChoice = rootView.findViewById(id);
      if (rgChoice == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException after all lookups succeed.
      return new QuizLayoutAuditReplyReasonBinding((ConstraintLayout) rootView, dividerLine, rb1,
          rb2, rgChoice, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
