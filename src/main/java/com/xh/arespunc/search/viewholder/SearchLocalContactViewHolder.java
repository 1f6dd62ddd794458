/*
 * A row holder for a local contact search result. Its five views are looked up with findViewById
 * in the constructor instead of through ButterKnife.
 */
package com.xh.arespunc.search.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.widget.CheckView;
import com.xh.common.widget.WidthDensityTextView;
import com.xh.view.R;

public class SearchLocalContactViewHolder extends RecyclerView.ViewHolder {
    public CheckView checkView;
    public WidthDensityTextView tvHead;
    public TextView tvName;
    public TextView tvClassAndSchoolName;
    public FrameLayout spaceView;
    public SearchLocalContactViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the id is absent, so a missing view shows up only when
        // its field is used.
        spaceView = itemView.findViewById(R.id.space_view);
        checkView = itemView.findViewById(R.id.checkbox);
        tvHead = itemView.findViewById(R.id.tv_head);
        tvName = itemView.findViewById(R.id.tv_name);
        // This id comes from com.xh.arespunc.R, while the other four come from com.xh.view.R.
        tvClassAndSchoolName = itemView.findViewById(com.xh.arespunc.R.id.tv_class_school);

    }
}
