/*
 * Converts values between local units and stroke units using one scale factor: mStrokesScaleOffset
 * when positive, otherwise density divided by strokes density. Density is looked up lazily from
 * TextViewAdaptationUtil, and strokes density falls back to density, so with nothing set the
 * factor is 1. Example: density 3 and strokes density 2 give 1.5, so toStroke(30) is 30 / 1.5 = 20
 * before keepDecimalPoint1, and toLocal(20) is 30.
 */
package com.pelnotor.xh_handwriting.utils;

import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.pelnotor.xh_handwriting.HandWritingViewHelper;

public class ConfigureHelper {

    private float mDensity;
    // 笔划（Stroke）密度

    private float mStrokesDensity;
    private float mStrokesScaleOffset;

    public float getDensity() {
        // Zero means unset, so setDensity(0) makes the next call query TextViewAdaptationUtil
        // again.
        if (0 == mDensity) {
            mDensity = TextViewAdaptationUtil.getAdaptationRadio();
        }
        return mDensity;
    }

    public void setDensity(float density) {
        this.mDensity = density;
    }

    public float getStrokesDensity() {
        if (0 == mStrokesDensity) {
            // 未设置笔划密度时，使用像素密度
            mStrokesDensity = getDensity();
        }
        return mStrokesDensity;
    }

    public void setStrokesDensity(float mStrokesDensity) {
        this.mStrokesDensity = mStrokesDensity;
    }

    public float getStrokesScaleOffset() {
        return mStrokesScaleOffset;
    }

    public void setStrokesScaleOffset(float mStrokesScaleOffset) {
        this.mStrokesScaleOffset = mStrokesScaleOffset;
    }

    public float toStroke(float local) {
        float strokeScaleOffset = getStrokeScaleOffset();

        float strokeParam = HandWritingCacheUtils.keepDecimalPoint1(local / strokeScaleOffset);
        if (HandWritingViewHelper.DEBUG) {
            HWLogUtils.i("localParam = [" + local + "]; " +
                    "strokeScaleOffset = [" + strokeScaleOffset + "]]; " +
                    "strokeParam = [" + strokeParam + "]");
        }
        return strokeParam;
    }

    public float toStrokeFloat(float local) {
        // Rounds to two decimals: local 10 with factor 3 gives 3.333…, then 333, then 3.33.
        return (Math.round(local / getStrokeScaleOffset() * 100)) / (float) 100;
    }

    public float toLocalFloat(float strokeParam) {
        return (Math.round(strokeParam * getStrokeScaleOffset() * 100)) / (float) 100;
    }

    public int toLocal(float strokeParam) {
        float strokeScaleOffset = getStrokeScaleOffset();
        // Rounds to the nearest whole local unit, while toFloatLocal returns the unrounded
        // product.
        int local = Math.round(strokeParam * strokeScaleOffset);
        if (HandWritingViewHelper.DEBUG) {
            HWLogUtils.i("strokeParam = [" + strokeParam + "]; " +
                    "strokeScaleOffset = [" + strokeScaleOffset + "]]; " +
                    "local = [" + local + "]");
        }
        return local;
    }

    public float toFloatLocal(float strokeParam) {
        float strokeScaleOffset = getStrokeScaleOffset();
        float local = strokeParam * strokeScaleOffset;
        if (HandWritingViewHelper.DEBUG) {
            HWLogUtils.i("strokeParam = [" + strokeParam + "]; " +
                    "strokeScaleOffset = [" + strokeScaleOffset + "]]; " +
                    "local = [" + local + "]");
        }
        return local;
    }

    private float getStrokeScaleOffset() {
        // A zero or negative offset counts as unset and falls back to the density ratio.
        if (mStrokesScaleOffset > 0) {
            // 使用设置的缩放比例
            return mStrokesScaleOffset;
        } else {
            // 未设置时，按像素密度与笔划密度之比缩放
            return getDensity() / getStrokesDensity();
        }
    }
}
