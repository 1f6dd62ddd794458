/*
 * Pager adapter that creates contact fragments lazily from a configured list of fragment types and
 * keeps them afterwards. setCount supplies both the page count and the fragment type at each
 * position, and setBundle supplies the arguments handed to every fragment created. Created
 * fragments are cached by position and never destroyed, so each position's fragment is built once.
 */
package com.xh.arespunc.contact.index.model;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.xh.arespunc.contact.friend.view.FriendContactFragment;
import com.xh.arespunc.contact.section.view.SectionContactFragment;
import com.xh.arespunc.contact.student.view.StudentContactFragment;

public class ContactViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * These are type codes placed in the array passed to setCount, not page positions.
     */
    public static final int FRAGMENT_SECTION_INDEX = 0;
    public static final int  FRAGMENT_STUDENT_INDEX = 1;
    public static final int FRAGMENT_FRIEND_INDEX = 2;

    int count = 0;
    Bundle bundle;
    /**
     * Null until setCount is called, and getCount stays 0 until then.
     */
    int [] fragmentIndexArr;
    SparseArray<Fragment> fragmentSparseArray = new SparseArray();

    public ContactViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Call this before paging starts. A later array does not rebuild fragments already cached at
     * those positions.
     */
    public void setCount(int[] fragmentIndexArr) {
        this.fragmentIndexArr = fragmentIndexArr;
        this.count = fragmentIndexArr.length;
    }

    @Override
    public int getCount() {
        return this.count;
    }


    @Override
    public Fragment getItem(int i) {
        Fragment fragment = fragmentSparseArray.get(i);

        if (fragment == null) {
            // A position beyond the array yields null.
            if(fragmentIndexArr!=null&&fragmentIndexArr.length>i) {
                int fragmentType = fragmentIndexArr[i ];
                switch (fragmentType){
                    case FRAGMENT_SECTION_INDEX:
                        fragment = new SectionContactFragment();
                                break;
                    case FRAGMENT_STUDENT_INDEX:
                        fragment = new StudentContactFragment();
                        break;
                    case FRAGMENT_FRIEND_INDEX:
                        fragment = new FriendContactFragment();
                        break;
                    // Unknown type codes fall back to the section fragment; for example, [2, 9]
                    // gives a friend page and then a section page.
                    default:
                        fragment = new SectionContactFragment();
                }
                // Every created fragment receives the same Bundle instance, so setBundle must be
                // called before the fragments are created.
                fragment.setArguments(bundle);
                fragmentSparseArray.put(i, fragment);
            }
        }
        return fragment;
    }

    /**
     * The empty override keeps fragments attached, where the base adapter would detach them when
     * their pages leave the window.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁已创建的 Fragment
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        return super.isViewFromObject(view, o);
    }
}
