/*
 * Holds one list item whose only view, image_head_portrait, is looked up once in the constructor;
 * findViewById yields null if the layout lacks that id.
 */
package com.xh.arespunc.chat.model.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.arespunc.R;
import com.xh.common.widget.WidthDensityTextView;

public class HeadViewHolder extends RecyclerView.ViewHolder {

    public WidthDensityTextView image_head_portrait;

    public HeadViewHolder(View view) {
        super(view);
        image_head_portrait = (WidthDensityTextView) view.findViewById(R.id.image_head_portrait);
    }
}
