package com.xh.arespunc.quiz.data.model

// 素材类型
enum class MaterialType(value: Int) {

    /// 图片
    PIC(1),

    /// 手写类
    HAND_WRITE(2),

    /// 手写类不可编辑
    HAND_WRITE_UNEDITABLE(3),

    /// 手写类可编辑
    HAND_WRITE_EDITABLE(4),

    /// 视频类
    MICRO_RECORD(5)


}
