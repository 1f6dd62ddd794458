package com.xh.common.callback;

import java.util.List;

/**
 * Returns the permission names handled by a request.
 */
public interface PermissionCallback {

    /**
     * 回调权限列表
     *
     * @param permissions 权限列表
     */
     void onNext(List<String> permissions);
}
