/*
 * Binds the group-send list screen's views onto the activity's fields, and clears them again. bind
 * looks up each required view in the source by resource id and casts it to the field's type.
 * unbind nulls the same eight fields so the activity stops holding those views.
 */
package com.xh.arespunc.chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;
import com.xh.common.widget.InterceptorEventRecycleView;
import com.xh.common.widget.RegularTitleBar;

public class GroupSendChatListActivity$$ViewBinder<T extends GroupSendChatListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.group_send_chat_rv, "field 'groupSendChatRv'");
        target.groupSendChatRv = (InterceptorEventRecycleView) finder.castView(view, R.id.group_send_chat_rv, "field 'groupSendChatRv'");
        view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (RegularTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = (View) finder.findRequiredView(source, R.id.ll_create, "field 'll_create'");
        target.ll_create = (LinearLayout) finder.castView(view, R.id.ll_create, "field 'll_create'");
        view = (View) finder.findRequiredView(source, R.id.bottom_linear_layout, "field 'bottomLayout'");
        target.bottomLayout = (LinearLayout) finder.castView(view, R.id.bottom_linear_layout, "field 'bottomLayout'");
        view = (View) finder.findRequiredView(source, R.id.iv_check_all, "field 'ivCheckAll'");
        target.ivCheckAll = (ImageView) finder.castView(view, R.id.iv_check_all, "field 'ivCheckAll'");
        view = (View) finder.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll'");
        target.tvSelectAll = (TextView) finder.castView(view, R.id.tv_select_all, "field 'tvSelectAll'");
        view = (View) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = (TextView) finder.castView(view, R.id.tv_count, "field 'tvCount'");
        view = (View) finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
        target.tvDelete = (TextView) finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind assigned. The activity's initView dereferences these
        // fields, so it depends on bind having filled them first.
        target.groupSendChatRv = null;
        target.titleBar = null;
        target.ll_create = null;
        target.bottomLayout = null;
        target.ivCheckAll = null;
        target.tvSelectAll = null;
        target.tvCount = null;
        target.tvDelete = null;
    }
}
