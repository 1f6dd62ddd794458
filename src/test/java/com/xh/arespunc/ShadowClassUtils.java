/*
 * Lists, for ARouter's class scan under Robolectric, every class file directly inside the
 * package's directories on the class path, and returns them as fully qualified names.
 */
package com.xh.arespunc;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * The host's part of ARouter.init: on a device ARouter lists its generated classes
 * (com.alibaba.android.arouter.routes.*) from the app's dex files; under Robolectric they are
 * class files on the class path, so they are listed from there.
 */
@Implements(value = ClassUtils.class, isInAndroidSdk = false)
public class ShadowClassUtils {

    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> classNames = new HashSet<>();
        // Every class path root holding the package's directory yields one URL, so names from
        // several output directories are joined in one set.
        Enumeration<URL> dirs = ShadowClassUtils.class.getClassLoader().getResources(packageName.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            URL dir = dirs.nextElement();
            // Only file: URLs are listed; any other protocol gives no names, and subdirectories
            // are not entered.
            String[] files = "file".equals(dir.getProtocol()) ? new File(dir.getPath()).list() : null;
            for (String file : files == null ? new String[0] : files) {
                if (file.endsWith(".class")) {
                    // For example, Foo.class in package p becomes p.Foo.
                    classNames.add(packageName + "." + file.substring(0, file.length() - ".class".length()));
                }
            }
        }
        return classNames;
    }
}
