/*
 * Binds the adapter_quiz_permission layout into a holder: a CheckBox, an ImageView, a
 * RecyclerView, a TextView and a WidthDensityImageView under a ConstraintLayout root, which is
 * also exposed as clMain. inflate creates the tree, attaches it only on request, and calls bind.
 * bind checks the five child ids in a fixed order and throws, naming the id, at the first one
 * missing. clMain needs no lookup and can never be the reason the bind fails.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityImageView;

public final class AdapterQuizPermissionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Fields other than rootView are public and final, so callers read the views directly but
     * cannot reassign them.
     */
    @NonNull
    public final CheckBox cbSelect;

    @NonNull
    public final ConstraintLayout clMain;

    @NonNull
    public final ImageView quizCheckbox;

    @NonNull
    public final RecyclerView rcPermission;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final WidthDensityImageView txtAvatar;

    private AdapterQuizPermissionBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox cbSelect, @NonNull ConstraintLayout clMain,
            @NonNull ImageView quizCheckbox, @NonNull RecyclerView rcPermission,
            @NonNull TextView tvName, @NonNull WidthDensityImageView txtAvatar) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.clMain = clMain;
        this.quizCheckbox = quizCheckbox;
        this.rcPermission = rcPermission;
        this.tvName = tvName;
        this.txtAvatar = txtAvatar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterQuizPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so no parent layout params are applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterQuizPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must not be null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.adapter_quiz_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterQuizPermissionBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // id holds the most recent lookup when a break reaches the throw. For example, if
        // cb_select and quiz_checkbox are found but rc_permission is not, the message names
        // rc_permission.
        missingId: {
            id = R.id.cb_select;
            CheckBox cbSelect = rootView.findViewById(id);
            if (cbSelect == null) {
                break missingId;
            }

            // clMain is the root itself, cast rather than looked up, so it and rootView refer to
            // the same object. Because no lookup happens here, id is not updated for this field.
            ConstraintLayout clMain = (ConstraintLayout) rootView;

            id = R.id.quiz_checkbox;
            ImageView quizCheckbox = rootView.findViewById(id);
            if (quizCheckbox == null) {
                break missingId;
            }

            id = R.id.rc_permission;
            RecyclerView rcPermission = rootView.findViewById(id);
            if (rcPermission == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // txt_avatar is the last check, so a missing txt_avatar surfaces only after every
            // earlier id has been found.
            id = R.id.txt_avatar;
            WidthDensityImageView txtAvatar = rootView.findViewById(id);
            if (txtAvatar == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView argument. Both casts need the
            // layout's top element to be a ConstraintLayout.
            return new AdapterQuizPermissionBinding((ConstraintLayout) rootView, cbSelect, clMain,
                    quizCheckbox, rcPermission, tvName, txtAvatar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
