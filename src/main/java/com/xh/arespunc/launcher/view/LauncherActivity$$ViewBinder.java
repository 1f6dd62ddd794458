/*
 * Generated ButterKnife binder that connects the launcher layout's required R.id.launcher_image
 * view to LauncherActivity.launcherImage and clears it on unbind.
 */
package com.xh.arespunc.launcher.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.xh.arespunc.R;

public class LauncherActivity$$ViewBinder<T extends LauncherActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the layout has no launcher_image view, so the layout must
        // contain it.
        target.launcherImage = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.launcher_image, "field 'launcherImage'"), R.id.launcher_image, "field 'launcherImage'");
    }

    @Override
    public void unbind(T target) {
        target.launcherImage = null;
    }
}
