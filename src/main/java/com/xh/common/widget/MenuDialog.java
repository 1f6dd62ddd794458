/*
 * Shows menu entries as text rows, each optionally with a left icon and a tag, with divider rows
 * between them. The row container is found in onCreate, so setMenuInfos only works after the
 * dialog has been created. Each call removes the previous rows and builds new ones.
 */
package com.xh.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xh.arespunc.R;

import java.util.List;

public class MenuDialog extends Dialog {

    public static class MenuInfo {
        private String text;
        private int drawableLeftRes;
        /**
         * Stored on the row view, so a single shared listener can tell entries apart through
         * getTag.
         */
        private Object tag;

        public MenuInfo(String text, int drawableLeftRes, Object tag) {
            this.text = text;
            this.drawableLeftRes = drawableLeftRes;
            this.tag = tag;
        }
    }

    private ViewGroup viewGroup;

    public void setMenuInfos(List<MenuInfo> list, View.OnClickListener listener) {
        viewGroup.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            MenuInfo menuInfo = list.get(i);
            // onBindMenuInfo already adds the row to the container; here it only gets the
            // listener, and dividers get none.
            View v = onBindMenuInfo(menuInfo);
            v.setOnClickListener(listener);

            // A divider follows every entry except the last: three entries give entry, divider,
            // entry, divider, entry.
            if (i != list.size() - 1) {
                onBindDivider();
            }
        }
    }

    public void setMenuInfos(List<MenuInfo> list, View.OnClickListener listener, int width) {

        // width is in pixels; zero or a negative value keeps the container's layout width.
        if (width > 0 && viewGroup != null) {

            viewGroup.getLayoutParams().width = width;
        }

        setMenuInfos(list, listener);
    }

    private void onBindDivider() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_pop_menu_divider, viewGroup, false);
        viewGroup.addView(v);
    }

    private View onBindMenuInfo(MenuInfo info) {
        // Inflated against the container so its layout params apply, but not attached yet; addView
        // below attaches it.
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_pop_menu, viewGroup, false);
        textView.setText(info.text);

        // Resource id 0 means the row has no icon.
        if (info.drawableLeftRes != 0) {
            Drawable drawable = getContext().getResources().getDrawable(info.drawableLeftRes);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//必须设置图片大小，否则不显示
            textView.setCompoundDrawables(drawable, null, null, null);
        }

        textView.setTag(info.tag);
        viewGroup.addView(textView);

        return textView;
    }

    public MenuDialog(Context context) {
        super(context, R.style.type_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_contact_menu);
        viewGroup = findViewById(R.id.llRoot);
    }
}
