/*
 * Binds the two views of the item_school_mate layout, an image and a text view of the project's
 * WidthDensityImageView and WidthDensityTextView classes, under a ConstraintLayout root. inflate
 * inflates the layout and passes the root to bind, which finds both children by id and throws an
 * exception naming the first one missing.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemSchoolMateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as WidthDensityImageView, so the view with id image_head_portrait must be of that
     * class; a plain ImageView there makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final WidthDensityImageView imageHeadPortrait;

    @NonNull
    public final WidthDensityTextView textNodeName;

    private ItemSchoolMateBinding(@NonNull ConstraintLayout rootView,
            @NonNull WidthDensityImageView imageHeadPortrait, @NonNull WidthDensityTextView textNodeName) {
        this.rootView = rootView;
        this.imageHeadPortrait = imageHeadPortrait;
        this.textNodeName = textNodeName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSchoolMateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent shapes the layout params during inflation, but the root is attached only by the
     * explicit addView, which needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static ItemSchoolMateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_school_mate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Makes two lookups in order. If both children are missing, the message names
     * image_head_portrait, because id was not advanced past the first failed check.
     */
    @NonNull
    public static ItemSchoolMateBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.image_head_portrait;
            WidthDensityImageView imageHeadPortrait = rootView.findViewById(R.id.image_head_portrait);
            if (imageHeadPortrait == null) {
                break missingId;
            }

            id = R.id.text_node_name;
            WidthDensityTextView textNodeName = rootView.findViewById(R.id.text_node_name);
            if (textNodeName == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root, and the cast runs only after both children were
            // found.
            return new ItemSchoolMateBinding((ConstraintLayout) rootView, imageHeadPortrait, textNodeName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
