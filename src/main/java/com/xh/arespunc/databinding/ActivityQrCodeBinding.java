/*
 * Binds the activity_qr_code layout. The inflate overloads inflate it and hand the root to bind,
 * which looks up a DecoratedBarcodeView from the journeyapps barcodescanner package and a back
 * ImageView, then wraps them with the ConstraintLayout root. A missing view causes a
 * NullPointerException naming its id.
 */
package com.xh.arespunc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.xh.arespunc.R;

public final class ActivityQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DecoratedBarcodeView qrScannerView;

  @NonNull
  public final ImageView userIvQrBack;

  private ActivityQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull DecoratedBarcodeView qrScannerView, @NonNull ImageView userIvQrBack) {
    this.rootView = rootView;
    this.qrScannerView = qrScannerView;
    this.userIvQrBack = userIvQrBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added manually when asked, so the returned view is the layout root. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.qr_scanner_view;
      DecoratedBarcodeView qrScannerView = rootView.findViewById(id);
      if (qrScannerView == null) {
        break missingId;
      }

      id = R.id.user_iv_qr_back;
      ImageView userIvQrBack = rootView.findViewById(id);
      if (userIvQrBack == null) {
        break missingId;
      }

      // Both lookups passed. The cast needs a ConstraintLayout root; otherwise it throws
      // ClassCastException.
      return new ActivityQrCodeBinding((ConstraintLayout) rootView, qrScannerView, userIvQrBack);
    }
    // Example: if qr_scanner_view is absent, the block breaks at the first check with id still
    // equal to R.id.qr_scanner_view, and user_iv_qr_back is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
