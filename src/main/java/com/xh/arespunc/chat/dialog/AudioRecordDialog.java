/*
 * Shows recording feedback in a transparent dialog: an animated image, a cancel image, a time
 * label and a content label. onCreate inflates the layout, binds the views and keeps the image's
 * animation, which show starts and dismiss stops.
 */
package com.xh.arespunc.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class AudioRecordDialog extends Dialog {

    // bound by AudioRecordDialog$$ViewBinder
    TextView txtTime;
    ImageView imgAudio;
    TextView txtContent;
    ImageView imgAudioCancel;

    /**
     * This field is static, so every instance shares it and the latest onCreate replaces it.
     */
    public static AnimationDrawable mAnimation;

    public AudioRecordDialog(Context context) {
        super(context, R.style.TransparentDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_audio_record);

        ButterKnife.bind(this);

        // The img_audio drawable in the layout must be an AnimationDrawable, or this cast throws.
        mAnimation = (AnimationDrawable) imgAudio.getDrawable();
    }

    public void setTime(String time) {
        if (txtTime != null && !TextUtils.isEmpty(time)) {
            txtTime.setText(time);
        }
    }

    public void showTime(boolean isShow) {
        if (txtTime != null) {
            if (isShow) {
                txtTime.setVisibility(View.VISIBLE);
            } else {
                txtTime.setVisibility(View.GONE);
            }
        }
    }

    public TextView getTxtContent() {

        if (txtContent != null) {
            return txtContent;
        }
        return null;
    }



    /**
     * This uses the views without null checks, so call it only after onCreate has bound them.
     */
    public void showCancel(boolean isCancel) {
        if (isCancel) {
            imgAudio.setVisibility(View.GONE);
            imgAudioCancel.setVisibility(View.VISIBLE);
        } else {
            imgAudio.setVisibility(View.VISIBLE);
            imgAudioCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // super.show runs onCreate on first display, so mAnimation is already set before start is
        // called.
        super.show();
        if (mAnimation != null) {
            mAnimation.start();
        }
    }

    @Override
    public void dismiss() {
        if (mAnimation != null) {
            mAnimation.stop();
        }
        super.dismiss();
    }

}
