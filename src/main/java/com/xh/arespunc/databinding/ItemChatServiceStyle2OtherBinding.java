/*
 * Gives typed access to the views of the item_chat_service_style2_other layout: a contact-info
 * include wrapped in its own binding, a RecyclerView and three text views among them. Either
 * inflate call builds the tree and hands its root to bind. bind looks up ten required children in
 * a fixed order and calls the private constructor only when all are present. tv_title is resolved
 * through the player module's R class, while the other ids use this module's R. If any view is
 * absent, bind throws a NullPointerException naming that id's resource.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.InterceptorRelativeLayout;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityImageView;

public final class ItemChatServiceStyle2OtherBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WidthDensityImageView contactHeadPortrait;

    /**
     * Nested binding for the block included under ll_contact_info, created inside bind from the
     * found view.
     */
    @NonNull
    public final IncludeMsgContactInfoBinding llContactInfo;

    @NonNull
    public final ImageView msgSendFailed;

    @NonNull
    public final ProcessView msgSendProcess;

    @NonNull
    public final InterceptorRelativeLayout relMain;

    /**
     * A RecyclerView held as found; its adapter and layout manager must be set by the caller,
     * since bind sets neither.
     */
    @NonNull
    public final RecyclerView rvLines;

    @NonNull
    public final TextView tvLink;

    @NonNull
    public final TextView tvName;

    /**
     * Found through an id from com.xh.player.R rather than this module's R.
     */
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LinearLayout viewContent;

    /**
     * Private; instances exist only after bind has located all ten views.
     */
    private ItemChatServiceStyle2OtherBinding(@NonNull LinearLayout rootView,
            @NonNull WidthDensityImageView contactHeadPortrait,
            @NonNull IncludeMsgContactInfoBinding llContactInfo, @NonNull ImageView msgSendFailed,
            @NonNull ProcessView msgSendProcess, @NonNull InterceptorRelativeLayout relMain,
            @NonNull RecyclerView rvLines, @NonNull TextView tvLink, @NonNull TextView tvName,
            @NonNull TextView tvTitle, @NonNull LinearLayout viewContent) {
        this.rootView = rootView;
        this.contactHeadPortrait = contactHeadPortrait;
        this.llContactInfo = llContactInfo;
        this.msgSendFailed = msgSendFailed;
        this.msgSendProcess = msgSendProcess;
        this.relMain = relMain;
        this.rvLines = rvLines;
        this.tvLink = tvLink;
        this.tvName = tvName;
        this.tvTitle = tvTitle;
        this.viewContent = viewContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatServiceStyle2OtherBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated item stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatServiceStyle2OtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the item root is returned; when attachToParent is
        // true it is added below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_chat_service_style2_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatServiceStyle2OtherBinding bind(@NonNull View rootView) {
        // Set before each lookup so that a break leaves it naming the view that was not found.
        int id;
        // Any break skips to the error handling below; the return runs only when every check
        // passed.
        missingId: {
            id = R.id.contact_head_portrait;
            WidthDensityImageView contactHeadPortrait = rootView.findViewById(R.id.contact_head_portrait);
            if (contactHeadPortrait == null) {
                break missingId;
            }

            id = R.id.ll_contact_info;
            View llContactInfo = rootView.findViewById(R.id.ll_contact_info);
            if (llContactInfo == null) {
                break missingId;
            }
            // Reached only after the null check, so the include's binding always wraps a real
            // view.
            IncludeMsgContactInfoBinding binding_llContactInfo = IncludeMsgContactInfoBinding.bind(llContactInfo);

            id = R.id.msg_send_failed;
            ImageView msgSendFailed = rootView.findViewById(R.id.msg_send_failed);
            if (msgSendFailed == null) {
                break missingId;
            }

            id = R.id.msg_send_process;
            ProcessView msgSendProcess = rootView.findViewById(R.id.msg_send_process);
            if (msgSendProcess == null) {
                break missingId;
            }

            id = R.id.rel_main;
            InterceptorRelativeLayout relMain = rootView.findViewById(R.id.rel_main);
            if (relMain == null) {
                break missingId;
            }

            id = R.id.rv_lines;
            RecyclerView rvLines = rootView.findViewById(R.id.rv_lines);
            if (rvLines == null) {
                break missingId;
            }

            id = R.id.tv_link;
            TextView tvLink = rootView.findViewById(R.id.tv_link);
            if (tvLink == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(R.id.tv_name);
            if (tvName == null) {
                break missingId;
            }

            // Recorded and looked up with the player module's tv_title id, so a failure here
            // reports that resource's name.
            id = com.xh.player.R.id.tv_title;
            TextView tvTitle = rootView.findViewById(com.xh.player.R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_content;
            LinearLayout viewContent = rootView.findViewById(R.id.view_content);
            if (viewContent == null) {
                break missingId;
            }

            // The root must be a LinearLayout; another root element type makes this cast throw
            // ClassCastException.
            return new ItemChatServiceStyle2OtherBinding((LinearLayout) rootView,
                    contactHeadPortrait, binding_llContactInfo, msgSendFailed, msgSendProcess,
                    relMain, rvLines, tvLink, tvName, tvTitle, viewContent);
        }
        // For example, a missing rv_lines leaves id at R.id.rv_lines, giving a message that ends
        // in id/rv_lines after the package prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
