/*
 * Binds the adapter_history_detail_system layout, which has a ConstraintLayout root and a single
 * TextView, tvMsgTime. inflate creates the tree detached, attaches it to the parent only when
 * asked, and calls bind. bind either returns a holder with tvMsgTime set or throws an exception
 * naming the missing id.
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

public final class AdapterHistoryDetailSystemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvMsgTime;

    private AdapterHistoryDetailSystemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvMsgTime) {
        this.rootView = rootView;
        this.tvMsgTime = tvMsgTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterHistoryDetailSystemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false mean no parent layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterHistoryDetailSystemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.adapter_history_detail_system, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterHistoryDetailSystemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // There is only one lookup, so whenever the throw below is reached, id is
        // R.id.tv_msg_time.
        missingId: {
            id = R.id.tv_msg_time;
            TextView tvMsgTime = rootView.findViewById(id);
            if (tvMsgTime == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout for this cast to succeed.
            return new AdapterHistoryDetailSystemBinding((ConstraintLayout) rootView, tvMsgTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
