// Stand-in for the support design library's AppBarLayout (com.android.support:design, not in the build): SmartRefreshLayout's
// kernel (DesignUtil) links its offset listener type whenever a refresh layout attaches its content.
package android.support.design.widget;

public class AppBarLayout {
    public interface BaseOnOffsetChangedListener<T> {
    }

    public interface OnOffsetChangedListener extends BaseOnOffsetChangedListener<AppBarLayout> {
        void onOffsetChanged(AppBarLayout appBarLayout, int offset);
    }
}
