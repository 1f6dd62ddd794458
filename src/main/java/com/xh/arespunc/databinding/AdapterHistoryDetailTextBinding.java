/*
 * Turns the adapter_history_detail_text layout into a holder with a WidthDensityImageView and two
 * TextViews under a ConstraintLayout root. inflate creates the tree, attaches it to a parent only
 * on request, and passes it to bind. bind checks each id in a fixed order and throws, naming the
 * id, at the first one missing. The constructor is private, so every instance passes through bind.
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

public final class AdapterHistoryDetailTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WidthDensityImageView contactHeadPortrait;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvName;

    private AdapterHistoryDetailTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull WidthDensityImageView contactHeadPortrait, @NonNull TextView tvContent,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.contactHeadPortrait = contactHeadPortrait;
        this.tvContent = tvContent;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterHistoryDetailTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and false, so the root is created without parent layout params and
        // stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterHistoryDetailTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params here. With attachToParent true, parent must not
        // be null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.adapter_history_detail_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterHistoryDetailTextBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break keeps id at the lookup that failed. For example, if tv_content is missing, id
        // equals com.xh.player.R.id.tv_content when the throw runs.
        missingId: {
            id = R.id.contact_head_portrait;
            WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
            if (contactHeadPortrait == null) {
                break missingId;
            }

            // This id comes from com.xh.player.R rather than this module's R, so the layout's
            // tv_content view must resolve to that id for the lookup to find it.
            id = com.xh.player.R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout at the root of the layout.
            return new AdapterHistoryDetailTextBinding((ConstraintLayout) rootView,
                    contactHeadPortrait, tvContent, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
