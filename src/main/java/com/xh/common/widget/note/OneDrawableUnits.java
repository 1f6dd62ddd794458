/*
 * Caches each resource's Drawable.ConstantState so the resource is read once. Every request then
 * builds a new drawable from that state and mutates it, so changing one copy's alpha or filter
 * leaves the others alone. The lock on createDrawable guards the shared cache.
 */
package com.xh.common.widget.note;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * Loads each drawable resource once and hands out fresh, independent copies of it.
 */
public class OneDrawableUnits {
    private static final OneDrawableUnits INSTANCE = new OneDrawableUnits();
    private final SparseArray<Drawable.ConstantState> states = new SparseArray<>();

    public static OneDrawableUnits getInstance() {
        return INSTANCE;
    }

    public synchronized Drawable createDrawable(int resId) {
        Drawable.ConstantState state = states.get(resId);
        if (state == null) {
            Drawable drawable = ContextCompat.getDrawable(XhBaseApplication.mContext, resId);
            // A drawable without a constant state cannot be copied, so it is returned as loaded
            // and never cached.
            if (drawable == null || drawable.getConstantState() == null) {
                return drawable;
            }
            state = drawable.getConstantState();
            states.put(resId, state);
        }
        return state.newDrawable(XhBaseApplication.mContext.getResources()).mutate();
    }
}
