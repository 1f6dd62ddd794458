/*
 * Binds the ten child views of the item_search_contact layout under a RelativeLayout root: nine
 * WidthDensityTextView instances and one ConstraintLayout, clOperation. inflate produces the root
 * and hands it to bind, which finds each child by id in declaration order and throws on the first
 * one absent, so a returned binding never holds a null field. Every text field is typed to the
 * project widget class, so each matching view in the layout must be that class or a subclass, or
 * the lookup assignment throws ClassCastException.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemSearchContactBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout, and getRoot returns it with that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final WidthDensityTextView addFriend;

    @NonNull
    public final WidthDensityTextView chat;

    /**
     * A container found by id. The text views are all searched from the root rather than from this
     * container, so they are found wherever they sit in the tree.
     */
    @NonNull
    public final ConstraintLayout clOperation;

    @NonNull
    public final WidthDensityTextView friendRequestStatus;

    @NonNull
    public final WidthDensityTextView midColumn;

    @NonNull
    public final WidthDensityTextView rightColumn;

    @NonNull
    public final WidthDensityTextView textConfirm;

    @NonNull
    public final WidthDensityTextView textContact;

    @NonNull
    public final WidthDensityTextView textRefuse;

    @NonNull
    public final WidthDensityTextView textSchool;

    /**
     * Private and check-free; it relies on bind to pass only views that were found.
     */
    private ItemSearchContactBinding(@NonNull RelativeLayout rootView, @NonNull WidthDensityTextView addFriend,
            @NonNull WidthDensityTextView chat, @NonNull ConstraintLayout clOperation,
            @NonNull WidthDensityTextView friendRequestStatus, @NonNull WidthDensityTextView midColumn,
            @NonNull WidthDensityTextView rightColumn, @NonNull WidthDensityTextView textConfirm,
            @NonNull WidthDensityTextView textContact, @NonNull WidthDensityTextView textRefuse,
            @NonNull WidthDensityTextView textSchool) {
        this.rootView = rootView;
        this.addFriend = addFriend;
        this.chat = chat;
        this.clOperation = clOperation;
        this.friendRequestStatus = friendRequestStatus;
        this.midColumn = midColumn;
        this.rightColumn = rightColumn;
        this.textConfirm = textConfirm;
        this.textContact = textContact;
        this.textRefuse = textRefuse;
        this.textSchool = textSchool;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only shapes the layout params during inflation; when attachToParent is true,
     * parent must be non-null for the explicit addView.
     */
    @NonNull
    public static ItemSearchContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_search_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the children in declaration order, and each id is recorded before its lookup. For
     * example, if text_confirm is missing, the first six views are found, and the break carries
     * R.id.text_confirm into the message.
     */
    @NonNull
    public static ItemSearchContactBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.add_friend;
            WidthDensityTextView addFriend = rootView.findViewById(R.id.add_friend);
            if (addFriend == null) {
                break missingId;
            }

            // The id is plain chat, with no prefix, and whichever view carries it in this layout
            // must be a WidthDensityTextView.
            id = R.id.chat;
            WidthDensityTextView chat = rootView.findViewById(R.id.chat);
            if (chat == null) {
                break missingId;
            }

            id = R.id.cl_operation;
            ConstraintLayout clOperation = rootView.findViewById(R.id.cl_operation);
            if (clOperation == null) {
                break missingId;
            }

            id = R.id.friend_request_status;
            WidthDensityTextView friendRequestStatus = rootView.findViewById(R.id.friend_request_status);
            if (friendRequestStatus == null) {
                break missingId;
            }

            id = R.id.mid_column;
            WidthDensityTextView midColumn = rootView.findViewById(R.id.mid_column);
            if (midColumn == null) {
                break missingId;
            }

            id = R.id.right_column;
            WidthDensityTextView rightColumn = rootView.findViewById(R.id.right_column);
            if (rightColumn == null) {
                break missingId;
            }

            id = R.id.text_confirm;
            WidthDensityTextView textConfirm = rootView.findViewById(R.id.text_confirm);
            if (textConfirm == null) {
                break missingId;
            }

            id = R.id.text_contact;
            WidthDensityTextView textContact = rootView.findViewById(R.id.text_contact);
            if (textContact == null) {
                break missingId;
            }

            id = R.id.text_refuse;
            WidthDensityTextView textRefuse = rootView.findViewById(R.id.text_refuse);
            if (textRefuse == null) {
                break missingId;
            }

            id = R.id.text_school;
            WidthDensityTextView textSchool = rootView.findViewById(R.id.text_school);
            if (textSchool == null) {
                break missingId;
            }

            // Requires the layout root to be a RelativeLayout; the cast runs only once all ten
            // children were found.
            return new ItemSearchContactBinding((RelativeLayout) rootView, addFriend, chat, clOperation,
                    friendRequestStatus, midColumn, rightColumn, textConfirm, textContact, textRefuse, textSchool);
        }
        // Turns the recorded id into its resource name, so the exception identifies the first
        // absent child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
