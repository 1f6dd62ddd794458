/*
 * Binds the views of the avchat_audio_layout resource to typed fields. inflate builds the view
 * tree and hands its root to bind. bind looks up the head image, nickname text, notify text and
 * timer by ID and passes them, with the root, to the private constructor. A binding holds only
 * references to views that already exist in the tree and keeps no other state.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class AvchatAudioLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView avchatAudioHead;

  @NonNull
  public final TextView avchatAudioNickname;

  @NonNull
  public final TextView avchatAudioNotify;

  @NonNull
  public final Chronometer avchatAudioTime;

  private AvchatAudioLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView avchatAudioHead, @NonNull TextView avchatAudioNickname,
      @NonNull TextView avchatAudioNotify, @NonNull Chronometer avchatAudioTime) {
    this.rootView = rootView;
    this.avchatAudioHead = avchatAudioHead;
    this.avchatAudioNickname = avchatAudioNickname;
    this.avchatAudioNotify = avchatAudioNotify;
    this.avchatAudioTime = avchatAudioTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvchatAudioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvchatAudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets the parent supply layout params
    // while the add happens by hand below; a true attachToParent with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.avchat_audio_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvchatAudioLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and breaks out of the labelled block,
    // id still holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.avchat_audio_head;
      AppCompatImageView avchatAudioHead = rootView.findViewById(id);
      if (avchatAudioHead == null) {
        break missingId;
      }

      id = R.id.avchat_audio_nickname;
      TextView avchatAudioNickname = rootView.findViewById(id);
      if (avchatAudioNickname == null) {
        break missingId;
      }

      id = R.id.avchat_audio_notify;
      TextView avchatAudioNotify = rootView.findViewById(id);
      if (avchatAudioNotify == null) {
        break missingId;
      }

      id = R.id.avchat_audio_time;
      Chronometer avchatAudioTime = rootView.findViewById(id);
      if (avchatAudioTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new AvchatAudioLayoutBinding((RelativeLayout) rootView, avchatAudioHead,
          avchatAudioNickname, avchatAudioNotify, avchatAudioTime);
    }
    // Only the first missing view is reported: if avchat_audio_notify is absent, the checks stop
    // there and the message names that ID in package:type/entry form, ending in
    // id/avchat_audio_notify.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
