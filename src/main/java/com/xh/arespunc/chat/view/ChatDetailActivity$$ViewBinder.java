/*
 * Connects a ChatDetailActivity to its inflated layout. bind looks up each view by id, casts it to
 * the type of the matching field and stores it, then routes clicks on selected views to the
 * activity's single onClick(View). unbind later sets every field that bind assigned back to null.
 * bind must run before the activity touches any of these fields, and unbind leaves them null, so
 * field access after unbind fails. Two views, cl_tra and cl_tra_merge, get only a click listener
 * and no field.
 */
package com.xh.arespunc.chat.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xh.arespunc.R;
import com.xh.common.widget.ContactRecycleView;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.ProcessView;
import com.xh.common.widget.RegularTitleBar;
import com.xh.common.widget.WidthDensityEditText;
import com.xh.common.widget.flowlayout.FlowLayout;

/**
 * The type bound is T extends ChatDetailActivity, so the same binder also fills these fields on a
 * subclass instance.
 */
public class ChatDetailActivity$$ViewBinder<T extends ChatDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached to the view found just
    // before it.
    View view;
    // findRequiredView throws when the id is absent, and castView throws when the view is not of
    // the field's class. Each quoted description appears in those exception messages to name the
    // field involved.
    view = finder.findRequiredView(source, R.id.recycle_chat_msg_list, "field 'recycleChatMsgList'");
    target.recycleChatMsgList = (ContactRecycleView) finder.castView(view, R.id.recycle_chat_msg_list, "field 'recycleChatMsgList'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (RegularTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    // The description names both the field and the method because this view is stored and also
    // given a click listener.
    view = finder.findRequiredView(source, R.id.et_msg_input, "field 'etMsgInput' and method 'onClick'");
    target.etMsgInput = (WidthDensityEditText) finder.castView(view, R.id.et_msg_input, "field 'etMsgInput'");
    // ButterKnife's DebouncingOnClickListener keeps one enabled flag shared by all its instances.
    // After a click it drops further clicks until a runnable posted to the main thread runs, so
    // near-simultaneous taps on any two of these views reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views call the same onClick with the clicked view, so the activity must
        // branch on the view's id to tell them apart.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivVoice, "field 'ivVoice' and method 'onClick'");
    target.ivVoice = (ImageView) finder.castView(view, R.id.ivVoice, "field 'ivVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivChooseImg, "field 'ivChooseImg' and method 'onClick'");
    target.ivChooseImg = (ImageView) finder.castView(view, R.id.ivChooseImg, "field 'ivChooseImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_voice_call, "field 'txtVoiceCall' and method 'onClick'");
    target.txtVoiceCall = (TextView) finder.castView(view, R.id.txt_voice_call, "field 'txtVoiceCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_document, "field 'txtDocument' and method 'onClick'");
    target.txtDocument = (TextView) finder.castView(view, R.id.txt_document, "field 'txtDocument'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_micro_class, "field 'tvMicroClass' and method 'onClick'");
    target.tvMicroClass = (TextView) finder.castView(view, R.id.tv_micro_class, "field 'tvMicroClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only display state, like this one, are stored without a click listener.
    view = finder.findRequiredView(source, R.id.tv_control_time_tip, "field 'tv_control_time_tip'");
    target.tv_control_time_tip = (TextView) finder.castView(view, R.id.tv_control_time_tip, "field 'tv_control_time_tip'");
    view = finder.findRequiredView(source, R.id.ivCamera, "field 'ivCamera' and method 'onClick'");
    target.ivCamera = (ImageView) finder.castView(view, R.id.ivCamera, "field 'ivCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_layout, "field 'inputLayout'");
    target.inputLayout = (LinearLayout) finder.castView(view, R.id.input_layout, "field 'inputLayout'");
    view = finder.findRequiredView(source, R.id.send_msg, "field 'sendMsg' and method 'onClick'");
    target.sendMsg = (DrawableStateTextView) finder.castView(view, R.id.send_msg, "field 'sendMsg'");
    // The send view uses the shared handler too, so sending is one branch of onClick rather than a
    // listener of its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlRecordVoiceLayout, "field 'rlRecordVoiceLayout'");
    target.rlRecordVoiceLayout = (RelativeLayout) finder.castView(view, R.id.rlRecordVoiceLayout, "field 'rlRecordVoiceLayout'");
    view = finder.findRequiredView(source, R.id.content_process_view, "field 'contentProcessView'");
    target.contentProcessView = (ProcessView) finder.castView(view, R.id.content_process_view, "field 'contentProcessView'");
    view = finder.findRequiredView(source, R.id.rl_multi_choice, "field 'rlMultiChoice'");
    target.rlMultiChoice = (ConstraintLayout) finder.castView(view, R.id.rl_multi_choice, "field 'rlMultiChoice'");
    view = finder.findRequiredView(source, R.id.tv_choice_num, "field 'tv_choice_num'");
    target.tv_choice_num = (TextView) finder.castView(view, R.id.tv_choice_num, "field 'tv_choice_num'");
    // Clicks are taken on the cl_del container, while iv_delete below is only stored as a field.
    view = finder.findRequiredView(source, R.id.cl_del, "field 'cl_del' and method 'onClick'");
    target.cl_del = (ConstraintLayout) finder.castView(view, R.id.cl_del, "field 'cl_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = (ImageView) finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    // As with delete, the cl_save container receives the click.
    view = finder.findRequiredView(source, R.id.cl_save, "field 'cl_save' and method 'onClick'");
    target.cl_save = (ConstraintLayout) finder.castView(view, R.id.cl_save, "field 'cl_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cancel_top, "field 'ivCancelTop' and method 'onClick'");
    target.ivCancelTop = (ImageView) finder.castView(view, R.id.iv_cancel_top, "field 'ivCancelTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The top-message container and its cancel icon above both go to onClick, so the handler must
    // tell iv_cancel_top from cl_top_msg by id.
    view = finder.findRequiredView(source, R.id.cl_top_msg, "field 'clTopMsg' and method 'onClick'");
    target.clTopMsg = (ConstraintLayout) finder.castView(view, R.id.cl_top_msg, "field 'clTopMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = (ImageView) finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_audio, "field 'tvAudio'");
    target.tvAudio = (TextView) finder.castView(view, R.id.tv_audio, "field 'tvAudio'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = (TextView) finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    // The field is a FlowLayout, so the view with rl_menus must be that class or castView throws
    // here.
    view = finder.findRequiredView(source, R.id.rl_menus, "field 'rlMenus'");
    target.rlMenus = (FlowLayout) finder.castView(view, R.id.rl_menus, "field 'rlMenus'");
    view = finder.findRequiredView(source, R.id.txt_camera, "field 'txtCamera' and method 'onClick'");
    target.txtCamera = (TextView) finder.castView(view, R.id.txt_camera, "field 'txtCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_video, "field 'txtVideo' and method 'onClick'");
    target.txtVideo = (TextView) finder.castView(view, R.id.txt_video, "field 'txtVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_photo, "field 'txtPhoto' and method 'onClick'");
    target.txtPhoto = (TextView) finder.castView(view, R.id.txt_photo, "field 'txtPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_note, "field 'txtNote' and method 'onClick'");
    target.txtNote = (TextView) finder.castView(view, R.id.txt_note, "field 'txtNote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivNote, "field 'ivNote' and method 'onClick'");
    target.ivNote = (ImageView) finder.castView(view, R.id.ivNote, "field 'ivNote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_online_answer, "field 'txtOnlineAnswer' and method 'onClick'");
    target.txtOnlineAnswer = (TextView) finder.castView(view, R.id.txt_online_answer, "field 'txtOnlineAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Shield and invalid tips are display-only and get no listener.
    view = finder.findRequiredView(source, R.id.txt_tip_shield, "field 'txtTipShield'");
    target.txtTipShield = (TextView) finder.castView(view, R.id.txt_tip_shield, "field 'txtTipShield'");
    view = finder.findRequiredView(source, R.id.txt_tip_invalid, "field 'txtInvalid'");
    target.txtInvalid = (TextView) finder.castView(view, R.id.txt_tip_invalid, "field 'txtInvalid'");
    view = finder.findRequiredView(source, R.id.ctl_chatdetail_bottomview, "field 'chatDetailBottomView'");
    target.chatDetailBottomView = (ConstraintLayout) finder.castView(view, R.id.ctl_chatdetail_bottomview, "field 'chatDetailBottomView'");
    view = finder.findRequiredView(source, R.id.tv_new_count, "field 'tvNewCount'");
    target.tvNewCount = (TextView) finder.castView(view, R.id.tv_new_count, "field 'tvNewCount'");
    view = finder.findRequiredView(source, R.id.cd_new_count, "field 'cdNewCount'");
    // A CardView is expected at cd_new_count; another class throws in castView.
    target.cdNewCount = (CardView) finder.castView(view, R.id.cd_new_count, "field 'cdNewCount'");
    view = finder.findRequiredView(source, R.id.fl_letter_anim_container, "field 'fl_letter_anim_container'");
    target.fl_letter_anim_container = (FrameLayout) finder.castView(view, R.id.fl_letter_anim_container, "field 'fl_letter_anim_container'");
    view = finder.findRequiredView(source, R.id.iv_tmp, "field 'iv_tmp'");
    target.iv_tmp = (ImageView) finder.castView(view, R.id.iv_tmp, "field 'iv_tmp'");
    view = finder.findRequiredView(source, R.id.fl_webview_container, "field 'fl_webview_container'");
    target.fl_webview_container = (FrameLayout) finder.castView(view, R.id.fl_webview_container, "field 'fl_webview_container'");
    // This id comes from the com.zalnerex.agora R class, not the app's own R. The inflated layout
    // must therefore include a view carrying that module's web_view id.
    view = finder.findRequiredView(source, com.zalnerex.agora.R.id.web_view, "field 'web_view'");
    // The cast requires the view carrying the agora module's id to be a WebView.
    target.web_view = (WebView) finder.castView(view, com.zalnerex.agora.R.id.web_view, "field 'web_view'");
    view = finder.findRequiredView(source, R.id.fl_loading_fail, "field 'fl_loading_fail'");
    target.fl_loading_fail = (FrameLayout) finder.castView(view, R.id.fl_loading_fail, "field 'fl_loading_fail'");
    // tv_retry is stored without any listener from this binder.
    view = finder.findRequiredView(source, R.id.tv_retry, "field 'tv_retry'");
    target.tv_retry = (TextView) finder.castView(view, R.id.tv_retry, "field 'tv_retry'");
    view = finder.findRequiredView(source, R.id.cl_quote, "field 'cl_quote'");
    target.cl_quote = (ConstraintLayout) finder.castView(view, R.id.cl_quote, "field 'cl_quote'");
    view = finder.findRequiredView(source, R.id.tv_quote, "field 'tv_quote'");
    target.tv_quote = (TextView) finder.castView(view, R.id.tv_quote, "field 'tv_quote'");
    view = finder.findRequiredView(source, R.id.cl_quote_voice, "field 'cl_quote_voice'");
    target.cl_quote_voice = (ConstraintLayout) finder.castView(view, R.id.cl_quote_voice, "field 'cl_quote_voice'");
    view = finder.findRequiredView(source, R.id.tv_quote_voice_content, "field 'tv_quote_voice_content'");
    target.tv_quote_voice_content = (TextView) finder.castView(view, R.id.tv_quote_voice_content, "field 'tv_quote_voice_content'");
    view = finder.findRequiredView(source, R.id.iv_quote_voice, "field 'iv_quote_voice'");
    target.iv_quote_voice = (ImageView) finder.castView(view, R.id.iv_quote_voice, "field 'iv_quote_voice'");
    view = finder.findRequiredView(source, R.id.tv_quote_voice, "field 'tv_quote_voice'");
    target.tv_quote_voice = (TextView) finder.castView(view, R.id.tv_quote_voice, "field 'tv_quote_voice'");
    view = finder.findRequiredView(source, R.id.iv_quote_delete, "field 'iv_quote_delete'");
    target.iv_quote_delete = (ImageView) finder.castView(view, R.id.iv_quote_delete, "field 'iv_quote_delete'");
    view = finder.findRequiredView(source, R.id.tv_group_shield, "field 'tv_group_shield'");
    target.tv_group_shield = (TextView) finder.castView(view, R.id.tv_group_shield, "field 'tv_group_shield'");
    // clDayi is the last view stored in a field; the two lookups after it attach listeners only.
    view = finder.findRequiredView(source, R.id.cl_dayi, "field 'clDayi' and method 'onClick'");
    target.clDayi = (ConstraintLayout) finder.castView(view, R.id.cl_dayi, "field 'clDayi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // With no field to store it in, this view is reachable from the activity only through the
    // layout and this listener, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.cl_tra, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same listener-only binding as cl_tra.
    view = finder.findRequiredView(source, R.id.cl_tra_merge, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recycleChatMsgList = null;
    target.titleBar = null;
    target.etMsgInput = null;
    target.ivVoice = null;
    target.ivChooseImg = null;
    target.txtVoiceCall = null;
    target.txtDocument = null;
    target.tvMicroClass = null;
    target.tv_control_time_tip = null;
    target.ivCamera = null;
    target.inputLayout = null;
    target.sendMsg = null;
    target.rlRecordVoiceLayout = null;
    target.contentProcessView = null;
    target.rlMultiChoice = null;
    target.tv_choice_num = null;
    target.cl_del = null;
    target.iv_delete = null;
    target.cl_save = null;
    target.ivCancelTop = null;
    target.clTopMsg = null;
    target.ivImg = null;
    target.tvName = null;
    target.tvAudio = null;
    target.tvMsg = null;
    target.rlMenus = null;
    target.txtCamera = null;
    target.txtVideo = null;
    target.txtPhoto = null;
    target.txtNote = null;
    target.ivNote = null;
    target.txtOnlineAnswer = null;
    target.txtTipShield = null;
    target.txtInvalid = null;
    target.chatDetailBottomView = null;
    target.tvNewCount = null;
    target.cdNewCount = null;
    target.fl_letter_anim_container = null;
    target.iv_tmp = null;
    target.fl_webview_container = null;
    // Only the reference is dropped; the WebView itself is not destroyed here.
    target.web_view = null;
    target.fl_loading_fail = null;
    target.tv_retry = null;
    target.cl_quote = null;
    target.tv_quote = null;
    target.cl_quote_voice = null;
    target.tv_quote_voice_content = null;
    target.iv_quote_voice = null;
    target.tv_quote_voice = null;
    target.iv_quote_delete = null;
    target.tv_group_shield = null;
    // cl_tra and cl_tra_merge have no fields, so the list ends with clDayi.
    target.clDayi = null;
  }
}
