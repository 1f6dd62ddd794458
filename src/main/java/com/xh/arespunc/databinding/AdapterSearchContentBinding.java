/*
 * Binds the adapter_search_content layout: three TextViews and a RecyclerView under a LinearLayout
 * root. This differs from the ConstraintLayout roots of the sibling bindings. inflate creates the
 * tree, attaches it only when asked, and calls bind. bind checks the four ids in a fixed order and
 * throws, naming the id, at the first one missing. getRoot returns the LinearLayout type, so
 * callers get layout-specific methods without casting.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class AdapterSearchContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up as a TextView, so the divider_more view in the layout must be a TextView, or the
     * assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final TextView dividerMore;

    @NonNull
    public final RecyclerView recycleItem;

    @NonNull
    public final TextView txtMore;

    @NonNull
    public final TextView txtTitle;

    private AdapterSearchContentBinding(@NonNull LinearLayout rootView,
            @NonNull TextView dividerMore, @NonNull RecyclerView recycleItem,
            @NonNull TextView txtMore, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.dividerMore = dividerMore;
        this.recycleItem = recycleItem;
        this.txtMore = txtMore;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterSearchContentBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false give a root with no parent layout params that is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterSearchContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must not be null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.adapter_search_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterSearchContentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each break keeps id at the lookup that failed. For example, if divider_more and
        // recycle_item exist but txt_more does not, the message names txt_more, and txt_title is
        // never checked.
        missingId: {
            id = R.id.divider_more;
            TextView dividerMore = rootView.findViewById(id);
            if (dividerMore == null) {
                break missingId;
            }

            id = R.id.recycle_item;
            RecyclerView recycleItem = rootView.findViewById(id);
            if (recycleItem == null) {
                break missingId;
            }

            id = R.id.txt_more;
            TextView txtMore = rootView.findViewById(id);
            if (txtMore == null) {
                break missingId;
            }

            id = R.id.txt_title;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout whose top element is any other type
            // throws a ClassCastException here.
            return new AdapterSearchContentBinding((LinearLayout) rootView, dividerMore,
                    recycleItem, txtMore, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
