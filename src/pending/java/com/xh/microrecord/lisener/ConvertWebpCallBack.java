package com.xh.microrecord.lisener;

public interface ConvertWebpCallBack {
    /**
     * @param thumbnailWebP 生成的 webp 路径，失败为 null
     */
    void endConvert(String thumbnailWebP);
}
