/*
 * Exposes the thumbnail, title and two content text views of the layout_chat_notify_composite
 * layout under a LinearLayout root. inflate creates the tree and passes it to bind. bind looks up
 * the four children in a fixed order and returns the binding once all exist. If one is absent, the
 * thrown NullPointerException names the first one missing, since lookups stop there.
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
import com.xh.common.widget.WidthDensityTextView;

public final class LayoutChatNotifyCompositeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final WidthDensityTextView tvFirstContent;

  @NonNull
  public final WidthDensityTextView tvSecondContent;

  @NonNull
  public final TextView tvTitle;

  private LayoutChatNotifyCompositeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivThumbnail, @NonNull WidthDensityTextView tvFirstContent,
      @NonNull WidthDensityTextView tvSecondContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.tvFirstContent = tvFirstContent;
    this.tvSecondContent = tvSecondContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatNotifyCompositeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatNotifyCompositeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while a given parent still supplies layout
    // params; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_chat_notify_composite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatNotifyCompositeBinding bind(@NonNull View rootView) {
    // The ID of the current lookup is kept here. If iv_thumbnail and tv_first_content are found
    // but tv_second_content is not, id is tv_second_content and the exception names it.
    int id;
    missingId: {
      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_first_content;
      WidthDensityTextView tvFirstContent = rootView.findViewById(id);
      if (tvFirstContent == null) {
        break missingId;
      }

      id = R.id.tv_second_content;
      WidthDensityTextView tvSecondContent = rootView.findViewById(id);
      if (tvSecondContent == null) {
        break missingId;
      }

      // Unlike the other IDs here, this one comes from com.xh.player.R.
      id = com.xh.player.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new LayoutChatNotifyCompositeBinding((LinearLayout) rootView, ivThumbnail,
          tvFirstContent, tvSecondContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
