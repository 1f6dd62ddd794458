/*
 * Shows a tip dialog built from its own layout. It has a title, content that scrolls when long,
 * and a button that closes the dialog and reports the click. The text setters change nothing until
 * onCreate has found the views, and they ignore null or empty strings. Callers should show the
 * dialog first and then set its text.
 */
package com.xh.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;

public class TipDialog extends Dialog {

    private TextView txtTitle, txtContent, submit;

    public TipDialog(Context context) {
        super(context, R.style.TransparentDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtContent = (TextView) findViewById(R.id.txt_content);
        // Without a scrolling movement method, content longer than the view's height would be
        // clipped.
        txtContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setTitle(String title) {
        // Both parts of this check matter: before onCreate txtTitle is null, and a null or empty
        // title keeps whatever the layout already shows.
        if (txtTitle != null && !TextUtils.isEmpty(title)) {
            txtTitle.setText(title);
        }
    }

    public void setContent(String content) {
        if (txtContent != null && !TextUtils.isEmpty(content)) {
            txtContent.setText(content);
        }
    }

    public void setSubmitText(String message) {
        if (submit != null && !TextUtils.isEmpty(message)) {
            submit.setText(message);
        }
    }
}
