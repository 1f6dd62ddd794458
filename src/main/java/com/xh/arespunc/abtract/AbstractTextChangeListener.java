package com.xh.arespunc.abtract;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 只关心输入完成后的文本
 */
public abstract class AbstractTextChangeListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        afterChange(s.toString());
    }

    public abstract void afterChange(String s);
}
