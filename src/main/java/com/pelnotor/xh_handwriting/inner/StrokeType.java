package com.pelnotor.xh_handwriting.inner;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * 这里描述的笔画类型
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface StrokeType {
    //普通的笔画
    int STROKE = 0;
    //虚线
    int DASH = 1;
}
