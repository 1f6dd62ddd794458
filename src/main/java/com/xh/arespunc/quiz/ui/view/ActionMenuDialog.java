/*
 * A dialog that shows a row of text menu items with thin dividers between them, built from
 * MenuInfo entries. onCreate sets the content view and looks up the container, so setMenuInfos
 * works only after the dialog has been created, for example after show(); before that, viewGroup
 * is still null. Each item view carries its MenuInfo tag, which lets one shared click listener
 * tell items apart through v.getTag().
 */
package com.xh.arespunc.quiz.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.arespunc.R;

import java.util.List;

/**
 * @description 自定义线性Dialog
 */
public class ActionMenuDialog extends Dialog {
    private ViewGroup viewGroup;

    /**
     * 菜单数据，通过MenuInfo封装
     */
    public void setMenuInfos(List<MenuInfo> menuInfos, final View.OnClickListener clickListener) {
        // Clearing first means a second call replaces the menu instead of appending to it.
        viewGroup.removeAllViews();
        for (int i = 0; i < menuInfos.size(); i++) {
            onBindMenuInfo(menuInfos.get(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes only when a listener was supplied. With null, clicks are
                    // tracked but the dialog stays open.
                    if (clickListener != null) {
                        clickListener.onClick(v);
                        ActionMenuDialog.this.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // A divider follows every item except the last, so n items give n - 1 dividers, and a
            // single item gets none.
            if (i != menuInfos.size() - 1) {
                onBindDivider();
            }
        }
    }

    /**
     * 绑定每个MenuInfo后的分割线
     */
    private void onBindDivider() {
        View view = new View(viewGroup.getContext());
        view.setBackgroundColor(Color.parseColor("#0FFFFFFF"));
        // The divider is one pixel wide and as tall as the container, so it forms a vertical line
        // between items placed side by side.
        view.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(view);
    }

    /**
     * 绑定菜单条目
     */
    private View onBindMenuInfo(MenuInfo menuInfo) {
        // The item is inflated against the container without attaching it, so the layout's own
        // parameters are applied. It is then added explicitly.
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.quiz_item_pop_menu, viewGroup, false);
        textView.setText(menuInfo.text);
        textView.setTag(menuInfo.tag);
        viewGroup.addView(textView);
        return textView;
    }

    public static class MenuInfo {
        private String text;
        private Object tag;

        public MenuInfo(String text, Object tag) {
            this.text = text;
            this.tag = tag;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }
    }

    public ActionMenuDialog(Context context) {
        super(context, R.style.type_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_reply_pop_menu);
        viewGroup = (ViewGroup) findViewById(R.id.ll_reply);
    }
}
