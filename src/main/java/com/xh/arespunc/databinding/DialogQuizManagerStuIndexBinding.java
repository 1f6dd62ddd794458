/*
 * Wraps the dialog_quiz_manager_stu_index layout in typed fields: a FrameLayout root, the
 * WidthDensityTextViews cancel and confirm, an EditText etName, a title TextView and a view v1.
 * The inflate overloads create the view tree and pass its root to bind, which can also be used on
 * its own. bind looks up the five children in order and either returns a binding with all fields
 * set or throws, naming the first child it did not find.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class DialogQuizManagerStuIndexBinding implements ViewBinding {
    /**
     * The root is a FrameLayout, so getRoot returns that type rather than a plain View.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final WidthDensityTextView cancel;

    @NonNull
    public final WidthDensityTextView confirm;

    @NonNull
    public final EditText etName;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View v1;

    private DialogQuizManagerStuIndexBinding(@NonNull FrameLayout rootView,
            @NonNull WidthDensityTextView cancel, @NonNull WidthDensityTextView confirm,
            @NonNull EditText etName, @NonNull TextView tvTitle, @NonNull View v1) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.etName = etName;
        this.tvTitle = tvTitle;
        this.v1 = v1;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogQuizManagerStuIndexBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is created detached and its layout_ attributes are not turned
        // into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQuizManagerStuIndexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here, so the inflated root, not parent, comes back for bind to use.
        View root = inflater.inflate(R.layout.dialog_quiz_manager_stu_index, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQuizManagerStuIndexBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.cancel;
            WidthDensityTextView cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.confirm;
            WidthDensityTextView confirm = rootView.findViewById(id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.et_name;
            EditText etName = rootView.findViewById(id);
            if (etName == null) {
                break missingId;
            }

            id = com.xh.player.R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v1;
            View v1 = rootView.findViewById(id);
            if (v1 == null) {
                break missingId;
            }

            // The cast needs this layout's root to be a FrameLayout; otherwise ClassCastException
            // is thrown.
            return new DialogQuizManagerStuIndexBinding((FrameLayout) rootView, cancel, confirm,
                    etName, tvTitle, v1);
        }
        // If et_name is absent, for example, id is R.id.et_name at this point and the message ends
        // with its name in package:id/et_name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
