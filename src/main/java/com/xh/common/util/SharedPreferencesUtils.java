/*
 * Stores and reads loosely typed values in one private preferences file. The typed setter or
 * getter is chosen from the runtime class name of the value or default passed in. Besides the five
 * wrapper types, it can save the bitmap shown in an ImageView as a Base64 PNG string and rebuild
 * an ImageView from that string. Writes use commit, so each call blocks until the data is written.
 */
package com.xh.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xh.common.base.XHApplication;
import com.xh.xhcore.common.util.XHLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * SharedPreferences通用类
 */
public class SharedPreferencesUtils {

    /**
     * 保存在手机里面的文件名
     */
    private static final String FILE_NAME = "share_date";

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     *
     * @param context 上下文
     * @param key     key值
     * @param object  需要保存的值
     */
    public static void setParam(Context context, String key, Object object) {

        // Dispatch uses getSimpleName, so only exactly String, Integer, Boolean, Float, Long and
        // ImageView are handled. Any other type, including an ImageView subclass, stores nothing,
        // though commit still runs. The object must not be null.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) object);

        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);

        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);

        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);

        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        } else if ("ImageView".equals(type)) {
            // The ImageView's drawable must be a BitmapDrawable, since it is cast directly; a null
            // bitmap leaves the key unchanged.
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) object).getDrawable()).getBitmap();
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 50 does not change the saved bytes.
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
                String userIconBase64 = new String(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                editor.putString(key, userIconBase64);
            }
        }
        editor.commit();
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     *
     * @param context  上下文
     * @param key      key值
     * @param defValue 默认值
     * @return 对应的值
     */
    public static Object getParam(Context context, String key, Object defValue) {

        // The default value selects the getter. To read back an image, pass a Class object such as
        // ImageView.class as defValue, because its simple name is "Class". A type with no branch
        // returns null rather than the default.
        String type = defValue.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        if ("String".equals(type)) {
            return sp.getString(key, (String) defValue);

        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defValue);

        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defValue);

        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defValue);

        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defValue);
        } else if ("Class".equals(type)) {
            String icon = sp.getString(key, "");
            // The Base64 string is decoded back into a bitmap and wrapped in a new ImageView built
            // on the application context, with 100 by 100 pixel layout params. A decoding
            // exception is logged and gives null, and a missing or empty entry also gives null.
            if (!TextUtils.isEmpty(icon)) {
                try {
                    byte[] bis = Base64.decode(icon.getBytes(), Base64.DEFAULT);
                    ByteArrayInputStream stream = new ByteArrayInputStream(bis);
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    ImageView imageView = new ImageView(XHApplication.getXHApplication());
                    imageView.setImageBitmap(bitmap);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
                    return imageView;
                } catch (Exception e) {
                    XHLog.d("图片转换失败", e.getMessage());
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * 清除保存的数据
     */
    public static void clear(Context context) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Has the same effect as clear: every key in the file is removed and committed.
     */
    public static void clearAll(Context context) {

        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);//创建sp对象
        SharedPreferences.Editor editor = preferences.edit();//获取编辑器
        editor.clear();//移除数据
        editor.commit();//提交修改

    }


}
