package com.xh.image.code.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.entity.IMGImageFolderEntity;
import com.xh.image.code.callback.IMGOnFolderItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册文件夹列表，每行显示文件夹名
 */
public class IMGImageFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<IMGImageFolderEntity> folderList = new ArrayList<>();
    private IMGOnFolderItemClickListener listener;

    public IMGImageFolderAdapter(Context context) {
        this.context = context;
    }

    public void bindFolder(List<IMGImageFolderEntity> folders) {
        folderList.clear();
        folderList.addAll(folders);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(IMGOnFolderItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        int p = (int) (16 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(p, p, p, p);
        tv.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IMGImageFolderEntity folder = folderList.get(position);
        ((TextView) holder.itemView).setText(String.valueOf(folder));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFolderItemClick(folder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return folderList.size();
    }
}
