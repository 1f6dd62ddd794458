/*
 * Holds the views of the adapter_history_detail_res layout: a WidthDensityImageView, a TextView
 * and a nested ConstraintLayout, all inside a ConstraintLayout root. inflate creates the tree
 * without attaching it through the inflater, adds it to the parent only on request, and then calls
 * bind. bind checks the three ids in a fixed order and throws on the first one missing. The
 * private constructor means an instance always comes from bind with every field set.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityImageView;

public final class AdapterHistoryDetailResBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WidthDensityImageView contactHeadPortrait;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final ConstraintLayout viewContent;

    private AdapterHistoryDetailResBinding(@NonNull ConstraintLayout rootView,
            @NonNull WidthDensityImageView contactHeadPortrait, @NonNull TextView tvName,
            @NonNull ConstraintLayout viewContent) {
        this.rootView = rootView;
        this.contactHeadPortrait = contactHeadPortrait;
        this.tvName = tvName;
        this.viewContent = viewContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterHistoryDetailResBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the root gets no parent layout params and
        // addView is never reached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterHistoryDetailResBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. If attachToParent is true while parent is
        // null, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.adapter_history_detail_res, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterHistoryDetailResBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each break leaves id set to the failed lookup. For example, if only view_content is
        // absent, the first two checks pass, id ends at R.id.view_content, and the message names
        // that id.
        missingId: {
            id = R.id.contact_head_portrait;
            WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
            if (contactHeadPortrait == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.view_content;
            // findViewById returns its generic type unchecked, so a view with this id that is not
            // a ConstraintLayout fails at this assignment with a ClassCastException rather than
            // returning null.
            ConstraintLayout viewContent = rootView.findViewById(id);
            if (viewContent == null) {
                break missingId;
            }

            // Casting the root requires the layout's top element to be a ConstraintLayout.
            return new AdapterHistoryDetailResBinding((ConstraintLayout) rootView,
                    contactHeadPortrait, tvName, viewContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
