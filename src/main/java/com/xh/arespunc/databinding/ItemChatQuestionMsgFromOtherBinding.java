/*
 * Holds typed references to the views of the item_chat_question_msg_from_other layout, so callers
 * can reach them without repeating lookups. Both inflate calls build the view tree and pass its
 * root to bind. bind finds each required child by id, wraps the contact-info include in its own
 * binding, and only then calls the private constructor. Fields are final and set once, so a
 * binding that is returned has all nine views present; if any view is absent, bind throws instead.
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
import com.xh.common.widget.CircleDownLoadView;
import com.xh.common.widget.InterceptorRelativeLayout;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.WidthDensityImageView;
import com.xh.common.widget.WidthDensityTextView;

public final class ItemChatQuestionMsgFromOtherBinding implements ViewBinding {
    /**
     * Root of the inflated item, kept private and reached only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WidthDensityImageView contactHeadPortrait;

    /**
     * Binding for the included contact-info block, built from the view with id ll_contact_info
     * rather than holding that view directly.
     */
    @NonNull
    public final IncludeMsgContactInfoBinding llContactInfo;

    @NonNull
    public final ImageView msgSendFailed;

    @NonNull
    public final ProcessView msgSendProcess;

    @NonNull
    public final CircleDownLoadView playCourseDownloadView;

    @NonNull
    public final WidthDensityTextView questionCreateDate;

    @NonNull
    public final InterceptorRelativeLayout relMain;

    @NonNull
    public final TextView txtTitle;

    @NonNull
    public final LinearLayout viewContent;

    /**
     * Private, so instances come only from bind, after every lookup there has returned a non-null
     * view.
     */
    private ItemChatQuestionMsgFromOtherBinding(@NonNull LinearLayout rootView,
            @NonNull WidthDensityImageView contactHeadPortrait,
            @NonNull IncludeMsgContactInfoBinding llContactInfo, @NonNull ImageView msgSendFailed,
            @NonNull ProcessView msgSendProcess,
            @NonNull CircleDownLoadView playCourseDownloadView,
            @NonNull WidthDensityTextView questionCreateDate,
            @NonNull InterceptorRelativeLayout relMain, @NonNull TextView txtTitle,
            @NonNull LinearLayout viewContent) {
        this.rootView = rootView;
        this.contactHeadPortrait = contactHeadPortrait;
        this.llContactInfo = llContactInfo;
        this.msgSendFailed = msgSendFailed;
        this.msgSendProcess = msgSendProcess;
        this.playCourseDownloadView = playCourseDownloadView;
        this.questionCreateDate = questionCreateDate;
        this.relMain = relMain;
        this.txtTitle = txtTitle;
        this.viewContent = viewContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the item is left detached for the caller to add to a container
     * later.
     */
    @NonNull
    public static ItemChatQuestionMsgFromOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatQuestionMsgFromOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the item root rather than the
        // parent. When attachToParent is true the root is added by hand, which requires parent to
        // be non-null.
        View root = inflater.inflate(R.layout.item_chat_question_msg_from_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatQuestionMsgFromOtherBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup returns null and the labelled block is
        // left, id still names the view that was missing.
        int id;
        // Any break skips the return and falls through to the error path below; reaching the
        // return means all nine views were found.
        missingId: {
            id = R.id.contact_head_portrait;
            // findViewById searches rootView and its descendants, so each view is found wherever
            // it sits in the item's tree.
            WidthDensityImageView contactHeadPortrait = rootView.findViewById(R.id.contact_head_portrait);
            if (contactHeadPortrait == null) {
                break missingId;
            }

            id = R.id.ll_contact_info;
            View llContactInfo = rootView.findViewById(R.id.ll_contact_info);
            if (llContactInfo == null) {
                break missingId;
            }
            // Wrapped only after the null check, so IncludeMsgContactInfoBinding.bind is never
            // handed a null view.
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

            id = R.id.play_course_download_view;
            CircleDownLoadView playCourseDownloadView = rootView.findViewById(R.id.play_course_download_view);
            if (playCourseDownloadView == null) {
                break missingId;
            }

            id = R.id.question_create_date;
            WidthDensityTextView questionCreateDate = rootView.findViewById(R.id.question_create_date);
            if (questionCreateDate == null) {
                break missingId;
            }

            id = R.id.rel_main;
            InterceptorRelativeLayout relMain = rootView.findViewById(R.id.rel_main);
            if (relMain == null) {
                break missingId;
            }

            id = R.id.txt_title;
            TextView txtTitle = rootView.findViewById(R.id.txt_title);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.view_content;
            LinearLayout viewContent = rootView.findViewById(R.id.view_content);
            if (viewContent == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type fails here
            // with ClassCastException, even though every lookup passed.
            return new ItemChatQuestionMsgFromOtherBinding((LinearLayout) rootView,
                    contactHeadPortrait, binding_llContactInfo, msgSendFailed, msgSendProcess,
                    playCourseDownloadView, questionCreateDate, relMain, txtTitle, viewContent);
        }
        // Turns the numeric id into its full resource name, so a missing txt_title gives a message
        // ending in id/txt_title after the package prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
