/*
 * Turns the adapter_history_detail_image layout into a holder object with one final field for each
 * required child: a WidthDensityImageView, a RoundedCornerImageView and a TextView under a
 * ConstraintLayout root. Both inflate overloads create the view tree and then hand it to bind.
 * bind looks up each child by id and either builds the holder or throws an exception naming the
 * first id it could not find. The constructor is private, so the only way to get an instance is
 * through inflate or bind.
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
import com.xh.arespunc.qadetail.widget.RoundedCornerImageView;
import com.xh.common.widget.WidthDensityImageView;

public final class AdapterHistoryDetailImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WidthDensityImageView contactHeadPortrait;

    @NonNull
    public final RoundedCornerImageView ivContent;

    @NonNull
    public final TextView tvName;

    private AdapterHistoryDetailImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull WidthDensityImageView contactHeadPortrait,
            @NonNull RoundedCornerImageView ivContent, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.contactHeadPortrait = contactHeadPortrait;
        this.ivContent = ivContent;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterHistoryDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the view is inflated without parent layout params and
        // is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterHistoryDetailImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params and
        // attaching is done by hand below. If attachToParent is true, parent must not be null, or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.adapter_history_detail_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterHistoryDetailImageBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break from this labeled block skips the return and lands on the throw, with id still
        // holding the id that failed. For example, if contact_head_portrait is found but
        // iv_content is not, id equals R.id.iv_content and the message names iv_content.
        missingId: {
            id = R.id.contact_head_portrait;
            WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
            if (contactHeadPortrait == null) {
                break missingId;
            }

            id = R.id.iv_content;
            RoundedCornerImageView ivContent = rootView.findViewById(id);
            if (ivContent == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout; any other root type makes this cast
            // throw a ClassCastException.
            return new AdapterHistoryDetailImageBinding((ConstraintLayout) rootView,
                    contactHeadPortrait, ivContent, tvName);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
