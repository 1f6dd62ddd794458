/*
 * Shows a dialog with a title, scrollable content and one button, using the transparent dialog
 * style. Pressing the button dismisses the dialog. The setters work only once onCreate has looked
 * up the views, so they must be called after show; earlier calls, or calls with null or empty
 * text, leave the layout's text unchanged.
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

public class ShowTextDialog extends Dialog {

    private TextView txtTitle, txtContent, submit;

    public ShowTextDialog(Context context) {
        super(context, R.style.TransparentDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_text);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtContent = (TextView) findViewById(R.id.txt_content);
        // Lets long content scroll inside the text view itself.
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
        // Skipped while the view is null, which is the case before onCreate.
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
