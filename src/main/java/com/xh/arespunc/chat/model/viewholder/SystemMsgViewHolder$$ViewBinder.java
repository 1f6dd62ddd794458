/*
 * Binds the content and time text views of a system message row by resource id, and sets both back
 * to null on unbind. It implements ButterKnife.ViewBinder directly and has no parent binder to
 * call.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class SystemMsgViewHolder$$ViewBinder<T extends SystemMsgViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.system_msg_content, "field 'systemMsgContent'");
        target.systemMsgContent = (TextView) finder.castView(view, R.id.system_msg_content, "field 'systemMsgContent'");
        view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
        target.text_time = (TextView) finder.castView(view, R.id.text_time, "field 'text_time'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields drops the row's view references once the holder is unbound.
        target.systemMsgContent = null;
        target.text_time = null;
    }
}
