package com.xh.image.code.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * 预览图片分页
 */
public class IMGPreviewAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> previewList;

    public IMGPreviewAdapter(Context context, List<String> previewList) {
        this.context = context;
        this.previewList = previewList;
    }

    @Override
    public int getCount() {
        return previewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        Glide.with(context).load(new File(previewList.get(position))).into(imageView);
        container.addView(imageView, -1, -1);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
