/*
 * Fills the hint row's single tvMsg field from the tv_msg view on bind and sets it back to null on
 * unbind. tvMsg is package-private, and this binder can reach it because it shares the holder's
 * package.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class TopMsgHintViewHolder$$ViewBinder<T extends TopMsgHintViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
        target.tvMsg = (TextView) finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    }

    @Override
    public void unbind(T target) {
        target.tvMsg = null;
    }
}
