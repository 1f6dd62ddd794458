/*
 * Binds the adapter_ai_chat_detail_image layout, a ConstraintLayout holding an avatar image, a
 * rounded content image and a name label. The two inflate overloads funnel into bind, which checks
 * the three children in a fixed order and throws on the first one that is absent, so a returned
 * binding never has a null field.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xh.arespunc.R;
import com.xh.arespunc.qadetail.widget.RoundedCornerImageView;
import com.xh.common.widget.WidthDensityImageView;

public final class AdapterAiChatDetailImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WidthDensityImageView contactHeadPortrait;

  @NonNull
  public final RoundedCornerImageView ivContent;

  @NonNull
  public final TextView tvName;

  private AdapterAiChatDetailImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull WidthDensityImageView contactHeadPortrait,
      @NonNull RoundedCornerImageView ivContent, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.contactHeadPortrait = contactHeadPortrait;
    this.ivContent = ivContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAiChatDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAiChatDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, while the parent still
    // provides layout params. The manual addView means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_ai_chat_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAiChatDetailImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before testing the lookup, so a break leaves id holding the view
    // that was not found; e.g. if iv_content and tv_name are both absent, the block stops at
    // iv_content and only that one is reported.
    missingId: {
      id = R.id.contact_head_portrait;
      WidthDensityImageView contactHeadPortrait = rootView.findViewById(id);
      if (contactHeadPortrait == null) {
        break missingId;
      }

      id = R.id.iv_content;
      RoundedCornerImageView ivContent = rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new AdapterAiChatDetailImageBinding((ConstraintLayout) rootView,
          contactHeadPortrait, ivContent, tvName);
    }
    // getResourceName turns the int into the package:type/entry form, so the message ends in
    // something like id/contact_head_portrait rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
