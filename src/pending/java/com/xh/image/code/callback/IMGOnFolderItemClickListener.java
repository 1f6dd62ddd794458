package com.xh.image.code.callback;

import com.xh.common.entity.IMGImageFolderEntity;

public interface IMGOnFolderItemClickListener {
    void onFolderItemClick(IMGImageFolderEntity folder, int position);
}
