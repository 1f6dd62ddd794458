/*
 * Binds the activity_chat_detail layout to typed, final fields so callers reach each child view
 * without their own lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind can also be called directly on a tree that already exists. It looks up every required
 * child by id in a fixed order and passes them all to the private constructor. The first id that
 * yields no view ends binding with a NullPointerException naming that id, so a returned binding
 * always holds every field.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.common.widget.AlphaConstraintLayout;
import com.xh.common.widget.AlphaImageView;
import com.xh.common.widget.AlphaTextView;
import com.xh.common.widget.ContactRecycleView;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.RegularTitleBar;
import com.xh.common.widget.WidthDensityEditText;
import com.xh.common.widget.flowlayout.FlowLayout;

/**
 * 聊天的页面
 */
public final class ActivityChatDetailBinding implements ViewBinding {
    /**
     * Top-level view of the layout, returned by getRoot. bind casts the view it is given to
     * RelativeLayout, so the layout's outermost element must be a RelativeLayout or bind throws
     * ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Every public view field from here on is final and assigned once in the constructor. bind
     * only reaches the constructor after each lookup came back non-null, so none of them is null
     * on a returned binding.
     */
    @NonNull
    public final CardView cdNewCount;

    @NonNull
    public final ConstraintLayout clDayi;

    @NonNull
    public final ConstraintLayout clDel;

    @NonNull
    public final ConstraintLayout clQuote;

    @NonNull
    public final ConstraintLayout clQuoteVoice;

    /**
     * Typed as AlphaConstraintLayout from com.xh.common.widget rather than a plain
     * ConstraintLayout, so the element with id cl_save must be of that class or a subclass for the
     * assignment in bind to succeed.
     */
    @NonNull
    public final AlphaConstraintLayout clSave;

    @NonNull
    public final ConstraintLayout clTop;

    @NonNull
    public final ConstraintLayout clTopMsg;

    @NonNull
    public final ConstraintLayout clTra;

    @NonNull
    public final ConstraintLayout clTraMerge;

    @NonNull
    public final ProcessView contentProcessView;

    @NonNull
    public final ConstraintLayout ctlChatdetailBottomview;

    /**
     * Held as WidthDensityEditText, so code using it can call that widget's own methods without a
     * cast. The element with id et_msg_input must be of that class or a subclass.
     */
    @NonNull
    public final WidthDensityEditText etMsgInput;

    @NonNull
    public final FrameLayout flBottomviewCover;

    @NonNull
    public final FrameLayout flLetterAnimContainer;

    @NonNull
    public final FrameLayout flLoadingFail;

    @NonNull
    public final FrameLayout flWebviewContainer;

    @NonNull
    public final LinearLayout inputLayout;

    @NonNull
    public final ImageView ivCamera;

    @NonNull
    public final ImageView ivCancelTop;

    @NonNull
    public final ImageView ivChooseImg;

    @NonNull
    public final ImageView ivDayi;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final ImageView ivNote;

    @NonNull
    public final ImageView ivQuoteDelete;

    @NonNull
    public final ImageView ivQuoteVoice;

    @NonNull
    public final ImageView ivRecordImg;

    @NonNull
    public final AlphaImageView ivSave;

    @NonNull
    public final ImageView ivTmp;

    @NonNull
    public final ImageView ivTransmit;

    @NonNull
    public final ImageView ivTransmitMerge;

    @NonNull
    public final ImageView ivVoice;

    @NonNull
    public final ContactRecycleView recycleChatMsgList;

    /**
     * Typed LinearLayout. Each field's type has to match the class of the element carrying its id,
     * or the assignment in bind throws ClassCastException instead of taking the missing-id path.
     */
    @NonNull
    public final LinearLayout rlChatdetailBottomview;

    @NonNull
    public final FlowLayout rlMenus;

    @NonNull
    public final ConstraintLayout rlMultiChoice;

    @NonNull
    public final RelativeLayout rlRecordVoiceLayout;

    @NonNull
    public final DrawableStateTextView sendMsg;

    @NonNull
    public final RegularTitleBar titleBar;

    @NonNull
    public final View titleDivideLine;

    @NonNull
    public final TextView tvAudio;

    @NonNull
    public final TextView tvChoiceNum;

    @NonNull
    public final TextView tvControlTimeTip;

    @NonNull
    public final TextView tvDayi;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvGroupShield;

    @NonNull
    public final TextView tvMicroClass;

    @NonNull
    public final TextView tvMsg;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNewCount;

    @NonNull
    public final TextView tvQuote;

    @NonNull
    public final TextView tvQuoteVoice;

    @NonNull
    public final TextView tvQuoteVoiceContent;

    @NonNull
    public final TextView tvRetry;

    /**
     * Typed AlphaTextView from com.xh.common.widget. Its lookup in bind uses an id constant from
     * another package's R class, not this module's.
     */
    @NonNull
    public final AlphaTextView tvSave;

    @NonNull
    public final TextView tvTransmit;

    @NonNull
    public final TextView tvTransmitMerge;

    @NonNull
    public final TextView txtCamera;

    @NonNull
    public final TextView txtDocument;

    @NonNull
    public final TextView txtNote;

    @NonNull
    public final TextView txtOnlineAnswer;

    @NonNull
    public final TextView txtPhoto;

    @NonNull
    public final TextView txtTipInvalid;

    @NonNull
    public final TextView txtTipShield;

    @NonNull
    public final TextView txtVideo;

    @NonNull
    public final TextView txtVoiceCall;

    @NonNull
    public final View vLine;

    /**
     * A platform android.webkit.WebView. Like tvSave, its id constant lives outside this module's
     * R, as the lookup in bind shows.
     */
    @NonNull
    public final WebView webView;

    /**
     * Private, so the only way to get an instance is through bind or the inflate overloads that
     * end in it. bind passes the views in parameter order, so adding a view means adding a field,
     * a parameter, an assignment and a lookup together.
     */
    private ActivityChatDetailBinding(@NonNull RelativeLayout rootView, @NonNull CardView cdNewCount,
            @NonNull ConstraintLayout clDayi, @NonNull ConstraintLayout clDel, @NonNull ConstraintLayout clQuote,
            @NonNull ConstraintLayout clQuoteVoice, @NonNull AlphaConstraintLayout clSave,
            @NonNull ConstraintLayout clTop, @NonNull ConstraintLayout clTopMsg, @NonNull ConstraintLayout clTra,
            @NonNull ConstraintLayout clTraMerge, @NonNull ProcessView contentProcessView,
            @NonNull ConstraintLayout ctlChatdetailBottomview, @NonNull WidthDensityEditText etMsgInput,
            @NonNull FrameLayout flBottomviewCover, @NonNull FrameLayout flLetterAnimContainer,
            @NonNull FrameLayout flLoadingFail, @NonNull FrameLayout flWebviewContainer,
            @NonNull LinearLayout inputLayout, @NonNull ImageView ivCamera, @NonNull ImageView ivCancelTop,
            @NonNull ImageView ivChooseImg, @NonNull ImageView ivDayi, @NonNull ImageView ivDelete,
            @NonNull ImageView ivImg, @NonNull ImageView ivNote, @NonNull ImageView ivQuoteDelete,
            @NonNull ImageView ivQuoteVoice, @NonNull ImageView ivRecordImg, @NonNull AlphaImageView ivSave,
            @NonNull ImageView ivTmp, @NonNull ImageView ivTransmit, @NonNull ImageView ivTransmitMerge,
            @NonNull ImageView ivVoice, @NonNull ContactRecycleView recycleChatMsgList,
            @NonNull LinearLayout rlChatdetailBottomview, @NonNull FlowLayout rlMenus,
            @NonNull ConstraintLayout rlMultiChoice, @NonNull RelativeLayout rlRecordVoiceLayout,
            @NonNull DrawableStateTextView sendMsg, @NonNull RegularTitleBar titleBar,
            @NonNull View titleDivideLine, @NonNull TextView tvAudio, @NonNull TextView tvChoiceNum,
            @NonNull TextView tvControlTimeTip, @NonNull TextView tvDayi, @NonNull TextView tvDelete,
            @NonNull TextView tvGroupShield, @NonNull TextView tvMicroClass, @NonNull TextView tvMsg,
            @NonNull TextView tvName, @NonNull TextView tvNewCount, @NonNull TextView tvQuote,
            @NonNull TextView tvQuoteVoice, @NonNull TextView tvQuoteVoiceContent, @NonNull TextView tvRetry,
            @NonNull AlphaTextView tvSave, @NonNull TextView tvTransmit, @NonNull TextView tvTransmitMerge,
            @NonNull TextView txtCamera, @NonNull TextView txtDocument, @NonNull TextView txtNote,
            @NonNull TextView txtOnlineAnswer, @NonNull TextView txtPhoto, @NonNull TextView txtTipInvalid,
            @NonNull TextView txtTipShield, @NonNull TextView txtVideo, @NonNull TextView txtVoiceCall,
            @NonNull View vLine, @NonNull WebView webView) {
        // Plain assignments with no checks. The non-null guarantee rests entirely on every lookup
        // in bind having succeeded before this constructor is called.
        this.rootView = rootView;
        this.cdNewCount = cdNewCount;
        this.clDayi = clDayi;
        this.clDel = clDel;
        this.clQuote = clQuote;
        this.clQuoteVoice = clQuoteVoice;
        this.clSave = clSave;
        this.clTop = clTop;
        this.clTopMsg = clTopMsg;
        this.clTra = clTra;
        this.clTraMerge = clTraMerge;
        this.contentProcessView = contentProcessView;
        this.ctlChatdetailBottomview = ctlChatdetailBottomview;
        this.etMsgInput = etMsgInput;
        this.flBottomviewCover = flBottomviewCover;
        this.flLetterAnimContainer = flLetterAnimContainer;
        this.flLoadingFail = flLoadingFail;
        this.flWebviewContainer = flWebviewContainer;
        this.inputLayout = inputLayout;
        this.ivCamera = ivCamera;
        this.ivCancelTop = ivCancelTop;
        this.ivChooseImg = ivChooseImg;
        this.ivDayi = ivDayi;
        this.ivDelete = ivDelete;
        this.ivImg = ivImg;
        this.ivNote = ivNote;
        this.ivQuoteDelete = ivQuoteDelete;
        this.ivQuoteVoice = ivQuoteVoice;
        this.ivRecordImg = ivRecordImg;
        this.ivSave = ivSave;
        this.ivTmp = ivTmp;
        this.ivTransmit = ivTransmit;
        this.ivTransmitMerge = ivTransmitMerge;
        this.ivVoice = ivVoice;
        this.recycleChatMsgList = recycleChatMsgList;
        this.rlChatdetailBottomview = rlChatdetailBottomview;
        this.rlMenus = rlMenus;
        this.rlMultiChoice = rlMultiChoice;
        this.rlRecordVoiceLayout = rlRecordVoiceLayout;
        this.sendMsg = sendMsg;
        this.titleBar = titleBar;
        this.titleDivideLine = titleDivideLine;
        this.tvAudio = tvAudio;
        this.tvChoiceNum = tvChoiceNum;
        this.tvControlTimeTip = tvControlTimeTip;
        this.tvDayi = tvDayi;
        this.tvDelete = tvDelete;
        this.tvGroupShield = tvGroupShield;
        this.tvMicroClass = tvMicroClass;
        this.tvMsg = tvMsg;
        this.tvName = tvName;
        this.tvNewCount = tvNewCount;
        this.tvQuote = tvQuote;
        this.tvQuoteVoice = tvQuoteVoice;
        this.tvQuoteVoiceContent = tvQuoteVoiceContent;
        this.tvRetry = tvRetry;
        this.tvSave = tvSave;
        this.tvTransmit = tvTransmit;
        this.tvTransmitMerge = tvTransmitMerge;
        this.txtCamera = txtCamera;
        this.txtDocument = txtDocument;
        this.txtNote = txtNote;
        this.txtOnlineAnswer = txtOnlineAnswer;
        this.txtPhoto = txtPhoto;
        this.txtTipInvalid = txtTipInvalid;
        this.txtTipShield = txtTipShield;
        this.txtVideo = txtVideo;
        this.txtVoiceCall = txtVoiceCall;
        this.vLine = vLine;
        this.webView = webView;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower RelativeLayout return type, so callers get
     * the root without a cast. It is the same object bind received.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. With a null parent, LayoutInflater builds no LayoutParams from the
     * root element's layout_ attributes, so those apply only once something adds the root to a
     * container. Nothing is attached here.
     */
    @NonNull
    public static ActivityChatDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it
     * directly. When false, parent may be null, and if given it is only used to build the root's
     * LayoutParams.
     */
    @NonNull
    public static ActivityChatDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false for attachment, even when attachToParent is true. The parent still
        // lets LayoutInflater create LayoutParams from the root's layout_ attributes. The returned
        // view is then the layout root itself rather than the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.activity_chat_detail, parent, false);
        // Attaching happens only after inflation, through a plain addView. addView keeps the
        // LayoutParams created during inflation instead of generating defaults.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach. If a view is missing, the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds all the required ids, not only one produced by inflate
     * above. Each lookup is a findViewById on rootView, which searches rootView and its
     * descendants. If the same id occurs twice, only the first match the search reaches is bound.
     */
    @NonNull
    public static ActivityChatDetailBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. It is declared outside the labelled block so
        // that after a break it still names the id that failed, for the message at the end.
        int id;
        // Labelled block used as an early exit. Each failed lookup breaks out of it and skips the
        // constructor call, while full success returns from inside it, so code after the block
        // runs only on failure.
        missingId: {
            // Lookups run in this fixed order and stop at the first failure. Example: if the
            // layout lacks cl_del, the cd_new_count and cl_dayi lookups succeed and the third
            // fails with id still equal to R.id.cl_del, so the exception names cl_del. A later
            // missing view is reported only after that one is restored.
            id = R.id.cd_new_count;
            // findViewById is generic, so its result is cast to the declared type on assignment.
            // An element of a different class with this id throws ClassCastException here rather
            // than reaching the missing-id path.
            CardView cdNewCount = rootView.findViewById(id);
            if (cdNewCount == null) {
                // A null here means no view in the tree has this id. Breaking leaves id set to
                // R.id.cd_new_count for the message.
                break missingId;
            }

            id = R.id.cl_dayi;
            ConstraintLayout clDayi = rootView.findViewById(id);
            if (clDayi == null) {
                break missingId;
            }

            id = R.id.cl_del;
            ConstraintLayout clDel = rootView.findViewById(id);
            if (clDel == null) {
                break missingId;
            }

            id = R.id.cl_quote;
            ConstraintLayout clQuote = rootView.findViewById(id);
            if (clQuote == null) {
                break missingId;
            }

            id = R.id.cl_quote_voice;
            ConstraintLayout clQuoteVoice = rootView.findViewById(id);
            if (clQuoteVoice == null) {
                break missingId;
            }

            id = R.id.cl_save;
            AlphaConstraintLayout clSave = rootView.findViewById(id);
            if (clSave == null) {
                break missingId;
            }

            id = R.id.cl_top;
            ConstraintLayout clTop = rootView.findViewById(id);
            if (clTop == null) {
                break missingId;
            }

            id = R.id.cl_top_msg;
            ConstraintLayout clTopMsg = rootView.findViewById(id);
            if (clTopMsg == null) {
                break missingId;
            }

            id = R.id.cl_tra;
            ConstraintLayout clTra = rootView.findViewById(id);
            if (clTra == null) {
                break missingId;
            }

            id = R.id.cl_tra_merge;
            ConstraintLayout clTraMerge = rootView.findViewById(id);
            if (clTraMerge == null) {
                break missingId;
            }

            id = R.id.content_process_view;
            ProcessView contentProcessView = rootView.findViewById(id);
            if (contentProcessView == null) {
                break missingId;
            }

            id = R.id.ctl_chatdetail_bottomview;
            ConstraintLayout ctlChatdetailBottomview = rootView.findViewById(id);
            if (ctlChatdetailBottomview == null) {
                break missingId;
            }

            id = R.id.et_msg_input;
            WidthDensityEditText etMsgInput = rootView.findViewById(id);
            if (etMsgInput == null) {
                break missingId;
            }

            id = R.id.fl_bottomview_cover;
            FrameLayout flBottomviewCover = rootView.findViewById(id);
            if (flBottomviewCover == null) {
                break missingId;
            }

            id = R.id.fl_letter_anim_container;
            FrameLayout flLetterAnimContainer = rootView.findViewById(id);
            if (flLetterAnimContainer == null) {
                break missingId;
            }

            id = R.id.fl_loading_fail;
            FrameLayout flLoadingFail = rootView.findViewById(id);
            if (flLoadingFail == null) {
                break missingId;
            }

            id = R.id.fl_webview_container;
            FrameLayout flWebviewContainer = rootView.findViewById(id);
            if (flWebviewContainer == null) {
                break missingId;
            }

            id = R.id.input_layout;
            LinearLayout inputLayout = rootView.findViewById(id);
            if (inputLayout == null) {
                break missingId;
            }

            // This lookup and those for ivChooseImg, ivNote, ivRecordImg, ivVoice and
            // rlRecordVoiceLayout use camelCase ids, unlike the snake_case ids around them. The
            // R.id name must match the layout's spelling exactly.
            id = R.id.ivCamera;
            ImageView ivCamera = rootView.findViewById(id);
            if (ivCamera == null) {
                break missingId;
            }

            id = R.id.iv_cancel_top;
            ImageView ivCancelTop = rootView.findViewById(id);
            if (ivCancelTop == null) {
                break missingId;
            }

            id = R.id.ivChooseImg;
            ImageView ivChooseImg = rootView.findViewById(id);
            if (ivChooseImg == null) {
                break missingId;
            }

            id = R.id.iv_dayi;
            ImageView ivDayi = rootView.findViewById(id);
            if (ivDayi == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = rootView.findViewById(id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_img;
            ImageView ivImg = rootView.findViewById(id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.ivNote;
            ImageView ivNote = rootView.findViewById(id);
            if (ivNote == null) {
                break missingId;
            }

            id = R.id.iv_quote_delete;
            ImageView ivQuoteDelete = rootView.findViewById(id);
            if (ivQuoteDelete == null) {
                break missingId;
            }

            id = R.id.iv_quote_voice;
            ImageView ivQuoteVoice = rootView.findViewById(id);
            if (ivQuoteVoice == null) {
                break missingId;
            }

            id = R.id.ivRecordImg;
            ImageView ivRecordImg = rootView.findViewById(id);
            if (ivRecordImg == null) {
                break missingId;
            }

            id = R.id.iv_save;
            AlphaImageView ivSave = rootView.findViewById(id);
            if (ivSave == null) {
                break missingId;
            }

            id = R.id.iv_tmp;
            ImageView ivTmp = rootView.findViewById(id);
            if (ivTmp == null) {
                break missingId;
            }

            id = R.id.iv_transmit;
            ImageView ivTransmit = rootView.findViewById(id);
            if (ivTransmit == null) {
                break missingId;
            }

            id = R.id.iv_transmit_merge;
            ImageView ivTransmitMerge = rootView.findViewById(id);
            if (ivTransmitMerge == null) {
                break missingId;
            }

            id = R.id.ivVoice;
            ImageView ivVoice = rootView.findViewById(id);
            if (ivVoice == null) {
                break missingId;
            }

            id = R.id.recycle_chat_msg_list;
            ContactRecycleView recycleChatMsgList = rootView.findViewById(id);
            if (recycleChatMsgList == null) {
                break missingId;
            }

            id = R.id.rl_chatdetail_bottomview;
            LinearLayout rlChatdetailBottomview = rootView.findViewById(id);
            if (rlChatdetailBottomview == null) {
                break missingId;
            }

            id = R.id.rl_menus;
            FlowLayout rlMenus = rootView.findViewById(id);
            if (rlMenus == null) {
                break missingId;
            }

            id = R.id.rl_multi_choice;
            ConstraintLayout rlMultiChoice = rootView.findViewById(id);
            if (rlMultiChoice == null) {
                break missingId;
            }

            id = R.id.rlRecordVoiceLayout;
            RelativeLayout rlRecordVoiceLayout = rootView.findViewById(id);
            if (rlRecordVoiceLayout == null) {
                break missingId;
            }

            id = R.id.send_msg;
            DrawableStateTextView sendMsg = rootView.findViewById(id);
            if (sendMsg == null) {
                break missingId;
            }

            id = R.id.title_bar;
            RegularTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.title_divide_line;
            View titleDivideLine = rootView.findViewById(id);
            if (titleDivideLine == null) {
                break missingId;
            }

            id = R.id.tv_audio;
            TextView tvAudio = rootView.findViewById(id);
            if (tvAudio == null) {
                break missingId;
            }

            id = R.id.tv_choice_num;
            TextView tvChoiceNum = rootView.findViewById(id);
            if (tvChoiceNum == null) {
                break missingId;
            }

            id = R.id.tv_control_time_tip;
            TextView tvControlTimeTip = rootView.findViewById(id);
            if (tvControlTimeTip == null) {
                break missingId;
            }

            id = R.id.tv_dayi;
            TextView tvDayi = rootView.findViewById(id);
            if (tvDayi == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = rootView.findViewById(id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_group_shield;
            TextView tvGroupShield = rootView.findViewById(id);
            if (tvGroupShield == null) {
                break missingId;
            }

            id = R.id.tv_micro_class;
            TextView tvMicroClass = rootView.findViewById(id);
            if (tvMicroClass == null) {
                break missingId;
            }

            id = R.id.tv_msg;
            TextView tvMsg = rootView.findViewById(id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_new_count;
            TextView tvNewCount = rootView.findViewById(id);
            if (tvNewCount == null) {
                break missingId;
            }

            id = R.id.tv_quote;
            TextView tvQuote = rootView.findViewById(id);
            if (tvQuote == null) {
                break missingId;
            }

            id = R.id.tv_quote_voice;
            TextView tvQuoteVoice = rootView.findViewById(id);
            if (tvQuoteVoice == null) {
                break missingId;
            }

            id = R.id.tv_quote_voice_content;
            TextView tvQuoteVoiceContent = rootView.findViewById(id);
            if (tvQuoteVoiceContent == null) {
                break missingId;
            }

            id = R.id.tv_retry;
            TextView tvRetry = rootView.findViewById(id);
            if (tvRetry == null) {
                break missingId;
            }

            // Like the web view lookup below, this id comes from a package other than this
            // module's R, here com.lzy.imagepicker.R. The element in activity_chat_detail must
            // carry the id that constant holds, or bind breaks here.
            id = com.lzy.imagepicker.R.id.tv_save;
            AlphaTextView tvSave = rootView.findViewById(id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tv_transmit;
            TextView tvTransmit = rootView.findViewById(id);
            if (tvTransmit == null) {
                break missingId;
            }

            id = R.id.tv_transmit_merge;
            TextView tvTransmitMerge = rootView.findViewById(id);
            if (tvTransmitMerge == null) {
                break missingId;
            }

            id = R.id.txt_camera;
            TextView txtCamera = rootView.findViewById(id);
            if (txtCamera == null) {
                break missingId;
            }

            id = R.id.txt_document;
            TextView txtDocument = rootView.findViewById(id);
            if (txtDocument == null) {
                break missingId;
            }

            id = R.id.txt_note;
            TextView txtNote = rootView.findViewById(id);
            if (txtNote == null) {
                break missingId;
            }

            id = R.id.txt_online_answer;
            TextView txtOnlineAnswer = rootView.findViewById(id);
            if (txtOnlineAnswer == null) {
                break missingId;
            }

            id = R.id.txt_photo;
            TextView txtPhoto = rootView.findViewById(id);
            if (txtPhoto == null) {
                break missingId;
            }

            id = R.id.txt_tip_invalid;
            TextView txtTipInvalid = rootView.findViewById(id);
            if (txtTipInvalid == null) {
                break missingId;
            }

            id = R.id.txt_tip_shield;
            TextView txtTipShield = rootView.findViewById(id);
            if (txtTipShield == null) {
                break missingId;
            }

            id = R.id.txt_video;
            TextView txtVideo = rootView.findViewById(id);
            if (txtVideo == null) {
                break missingId;
            }

            id = R.id.txt_voice_call;
            TextView txtVoiceCall = rootView.findViewById(id);
            if (txtVoiceCall == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = rootView.findViewById(id);
            if (vLine == null) {
                break missingId;
            }

            // The web view id is taken from the com.zalnerex.agora R class. Changing this id in the
            // layout without changing this line makes the lookup return null, and bind throws.
            id = com.zalnerex.agora.R.id.web_view;
            // Checked like the rest. Because this is the last lookup, a missing web view is
            // reported only when every earlier view was found.
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast of rootView to RelativeLayout is
            // not checked until here, so a tree with another root class passes all the lookups and
            // then throws ClassCastException. Argument order must match the constructor's
            // parameters, because views of the same type in the wrong order would compile and bind
            // to the wrong fields.
            return new ActivityChatDetailBinding((RelativeLayout) rootView, cdNewCount, clDayi, clDel, clQuote,
                    clQuoteVoice, clSave, clTop, clTopMsg, clTra, clTraMerge, contentProcessView,
                    ctlChatdetailBottomview, etMsgInput, flBottomviewCover, flLetterAnimContainer, flLoadingFail,
                    flWebviewContainer, inputLayout, ivCamera, ivCancelTop, ivChooseImg, ivDayi, ivDelete, ivImg,
                    ivNote, ivQuoteDelete, ivQuoteVoice, ivRecordImg, ivSave, ivTmp, ivTransmit, ivTransmitMerge,
                    ivVoice, recycleChatMsgList, rlChatdetailBottomview, rlMenus, rlMultiChoice, rlRecordVoiceLayout,
                    sendMsg, titleBar, titleDivideLine, tvAudio, tvChoiceNum, tvControlTimeTip, tvDayi, tvDelete,
                    tvGroupShield, tvMicroClass, tvMsg, tvName, tvNewCount, tvQuote, tvQuoteVoice, tvQuoteVoiceContent,
                    tvRetry, tvSave, tvTransmit, tvTransmitMerge, txtCamera, txtDocument, txtNote, txtOnlineAnswer,
                    txtPhoto, txtTipInvalid, txtTipShield, txtVideo, txtVoiceCall, vLine, webView);
        }
        // Runs only after a break. getResourceName turns the stored id into a name of the form
        // package:id/entry, for example one ending in id/cl_del, so the message shows which layout
        // id is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get a NullPointerException rather than a binding with empty fields. concat
        // appends the resource name directly after the fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
