/*
 * Gives typed access to the views of the item_chat_service_style1_other layout, including a
 * contact-info include wrapped in its own binding and four text views. Either inflate call builds
 * the tree and passes its root to bind. bind checks ten required children in a fixed order and
 * creates the binding only when all are found. The tv_content id is taken from the player module's
 * R class, while the other ids come from this module's R. A missing view stops bind with a
 * NullPointerException that names its resource.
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
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.InterceptorRelativeLayout;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityImageView;

public final class ItemChatServiceStyle1OtherBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WidthDensityImageView contactHeadPortrait;

    /**
     * Nested binding for the block included under ll_contact_info, made from that view inside
     * bind.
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
     * Looked up by an id from com.xh.player.R, not this module's R.
     */
    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvLink;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final LinearLayout viewContent;

    /**
     * Private, so every instance comes from bind after all ten lookups returned non-null views.
     */
    private ItemChatServiceStyle1OtherBinding(@NonNull LinearLayout rootView,
            @NonNull WidthDensityImageView contactHeadPortrait,
            @NonNull IncludeMsgContactInfoBinding llContactInfo, @NonNull ImageView msgSendFailed,
            @NonNull ProcessView msgSendProcess, @NonNull InterceptorRelativeLayout relMain,
            @NonNull TextView tvContent, @NonNull TextView tvDate, @NonNull TextView tvLink,
            @NonNull TextView tvName, @NonNull LinearLayout viewContent) {
        this.rootView = rootView;
        this.contactHeadPortrait = contactHeadPortrait;
        this.llContactInfo = llContactInfo;
        this.msgSendFailed = msgSendFailed;
        this.msgSendProcess = msgSendProcess;
        this.relMain = relMain;
        this.tvContent = tvContent;
        this.tvDate = tvDate;
        this.tvLink = tvLink;
        this.tvName = tvName;
        this.viewContent = viewContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatServiceStyle1OtherBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the item is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatServiceStyle1OtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the item root is returned directly; attaching it when
        // attachToParent is true needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_chat_service_style1_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatServiceStyle1OtherBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so on a failed lookup it still holds the id of the missing
        // view.
        int id;
        // Each break jumps to the error path after this block; the return is reached only if
        // nothing was missing.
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
            // Called only after the null check above, so the include's root is never null here.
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

            // Both the recorded id and the lookup use the player module's tv_content id, so an
            // error for this view names that resource.
            id = com.xh.player.R.id.tv_content;
            TextView tvContent = rootView.findViewById(com.xh.player.R.id.tv_content);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = rootView.findViewById(R.id.tv_date);
            if (tvDate == null) {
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

            id = R.id.view_content;
            LinearLayout viewContent = rootView.findViewById(R.id.view_content);
            if (viewContent == null) {
                break missingId;
            }

            // Assumes the layout's root element is a LinearLayout; any other type fails this cast
            // with ClassCastException.
            return new ItemChatServiceStyle1OtherBinding((LinearLayout) rootView,
                    contactHeadPortrait, binding_llContactInfo, msgSendFailed, msgSendProcess,
                    relMain, tvContent, tvDate, tvLink, tvName, viewContent);
        }
        // For example, if tv_link is absent, id holds R.id.tv_link and the message ends with
        // id/tv_link after its package prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
