/*
 * Binds the five views of the item_search_file_result layout, a thumbnail image and four text
 * views, under a ConstraintLayout root. inflate passes the inflated root to bind, which finds each
 * child by id in a fixed order and throws an exception naming the first one absent. The title view
 * is matched by an id constant taken from com.xh.player.R rather than from this package's R.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ItemSearchFileResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivThumbnail;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    private ItemSearchFileResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivThumbnail,
            @NonNull TextView tvName, @NonNull TextView tvSize, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivThumbnail = ivThumbnail;
        this.tvName = tvName;
        this.tvSize = tvSize;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchFileResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, because the root is added with parent.addView
     * after inflation.
     */
    @NonNull
    public static ItemSearchFileResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_search_file_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first records its id. If tv_size is missing, for example, ivThumbnail and tvName
     * are found, and the message names tv_size.
     */
    @NonNull
    public static ItemSearchFileResultBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_thumbnail;
            ImageView ivThumbnail = rootView.findViewById(R.id.iv_thumbnail);
            if (ivThumbnail == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(R.id.tv_name);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_size;
            TextView tvSize = rootView.findViewById(R.id.tv_size);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(R.id.tv_time);
            if (tvTime == null) {
                break missingId;
            }

            // The title is matched by the tv_title constant from com.xh.player.R, so the layout's
            // title view must carry an id equal to that constant's value, and a failure here
            // reports that id.
            id = com.xh.player.R.id.tv_title;
            TextView tvTitle = rootView.findViewById(com.xh.player.R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root, and the cast runs only after all five lookups
            // succeed.
            return new ItemSearchFileResultBinding((ConstraintLayout) rootView, ivThumbnail, tvName, tvSize, tvTime,
                    tvTitle);
        }
        // Converts the recorded id, which may come from either R class, into its resource name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
