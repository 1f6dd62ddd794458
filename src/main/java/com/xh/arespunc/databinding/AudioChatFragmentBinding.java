/*
 * Wraps the audio_chat_fragment layout: a FrameLayout root, also exposed as parentLayout,
 * containing a sub-layout with id avchat_audio_layout. bind finds that sub-layout and passes it to
 * AvchatAudioLayoutBinding.bind, so its own children are resolved there. The inflate overloads
 * build the tree and call bind in the same way as the other bindings.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class AudioChatFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding, not a View; use its getRoot to reach the sub-layout view itself.
   */
  @NonNull
  public final AvchatAudioLayoutBinding avchatAudioLayout;

  /**
   * The same object as the root FrameLayout.
   */
  @NonNull
  public final FrameLayout parentLayout;

  private AudioChatFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AvchatAudioLayoutBinding avchatAudioLayout, @NonNull FrameLayout parentLayout) {
    this.rootView = rootView;
    this.avchatAudioLayout = avchatAudioLayout;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_chat_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioChatFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.avchat_audio_layout;
      // Found as a plain View because the nested binding, not this method, types and checks its
      // contents.
      View avchatAudioLayout = rootView.findViewById(id);
      if (avchatAudioLayout == null) {
        break missingId;
      }
      // Runs only after the view was found, so the nested bind always receives a non-null root.
      AvchatAudioLayoutBinding binding_avchatAudioLayout = AvchatAudioLayoutBinding.bind(avchatAudioLayout);

      // The root doubles as parentLayout; a root that is not a FrameLayout fails with
      // ClassCastException.
      FrameLayout parentLayout = (FrameLayout) rootView;

      return new AudioChatFragmentBinding((FrameLayout) rootView, binding_avchatAudioLayout,
          parentLayout);
    }
    // Only avchat_audio_layout can be reported here; a failure inside the nested bind propagates
    // from that call instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
