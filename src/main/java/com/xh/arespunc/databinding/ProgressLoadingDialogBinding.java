/*
 * Gives typed access to R.layout.progress_loading_dialog: a LinearLayout root with an ImageView
 * and a TextView. The inflate overloads inflate the layout and optionally attach it before calling
 * bind. bind finds the image, then the text, throws with the first missing ID's resource name, and
 * casts the root last. The two IDs come from different R classes.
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

public final class ProgressLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under com.zalnerex.agora.R.id.loadingIv, not under this module's R.
   */
  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final TextView loadingTv;

  private ProgressLoadingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView loadingIv, @NonNull TextView loadingTv) {
    this.rootView = rootView;
    this.loadingIv = loadingIv;
    this.loadingTv = loadingTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root for bind. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.progress_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLoadingDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This ID comes from com.zalnerex.agora.R rather than this module's R, so the layout must use
      // that library's loadingIv ID.
      id = com.zalnerex.agora.R.id.loadingIv;
      ImageView loadingIv = rootView.findViewById(id);
      if (loadingIv == null) {
        break missingId;
      }

      // Unlike loadingIv, this ID comes from this module's own R.
      id = R.id.loadingTv;
      TextView loadingTv = rootView.findViewById(id);
      if (loadingTv == null) {
        break missingId;
      }

      return new ProgressLoadingDialogBinding((LinearLayout) rootView, loadingIv, loadingTv);
    }
    // The name is resolved through the root's Resources, so for a missing loadingIv the message
    // shows the library's ID, and for a missing loadingTv it shows this module's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
