/*
 * Wraps the text-message preview layout, a ScrollView root holding one text view. inflate builds
 * the layout and bind finds tv_content by ID, throwing with that view's resource name if it is
 * absent. The same ScrollView is kept twice: privately for getRoot and again in the public
 * rootView field.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;

public final class ActivityChatTextMsgPreviewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView_;

  /**
   * Refers to the same ScrollView object that getRoot returns.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView tvContent;

  private ActivityChatTextMsgPreviewBinding(@NonNull ScrollView rootView_,
      @NonNull ScrollView rootView, @NonNull TextView tvContent) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityChatTextMsgPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatTextMsgPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_text_msg_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatTextMsgPreviewBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ScrollView fails with
    // ClassCastException even when tv_content is present.
    ScrollView scrollView = (ScrollView) rootView;

    int id;
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // Both root arguments receive the same object, so rootView_ and rootView are identical.
      return new ActivityChatTextMsgPreviewBinding((ScrollView) rootView, scrollView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
