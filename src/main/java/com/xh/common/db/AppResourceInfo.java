/*
 * A plain holder pairing a package name with an icon string. A no-argument constructor and setters
 * allow filling the fields one at a time.
 */
package com.xh.common.db;

/**
 * 应用资源（图标），以包名为主键
 */
public class AppResourceInfo {

    private String packageName;
    private String icon;

    public AppResourceInfo(String packageName, String icon) {
        this.packageName = packageName;
        this.icon = icon;
    }

    public AppResourceInfo() {
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
