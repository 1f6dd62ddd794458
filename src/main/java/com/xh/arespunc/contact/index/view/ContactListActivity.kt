/*
 * Hosts a ContactListFragment in this screen's fragment container, handing it the launching
 * intent's extras as arguments, and closes the screen as soon as any activity it started returns
 * RESULT_OK.
 */
package com.xh.arespunc.contact.index.view

import android.content.Intent
import com.xh.arespunc.R
import com.xh.common.base.BaseVM
import com.xh.common.base.BaseVmActivity

class ContactListActivity : BaseVmActivity<BaseVM>() {


    override fun getLayoutResId(): Int = R.layout.activity_contact_list

    override fun initView() {
        super.initView()
        initFragment()
    }

    private fun initFragment() {
        val fragment = ContactListFragment()
        fragment.setCreateType(3)
        val transaction = supportFragmentManager.beginTransaction()
        // The fragment was just created, so it is never already added here and this check always
        // passes.
        if (!fragment.isAdded) {
            transaction.add(R.id.fragment_container, fragment)
        }
        // Arguments are set before the transaction commits, while the fragment is still
        // unattached.
        fragment.arguments = intent.extras
        transaction.show(fragment)
        // The commit still goes ahead if the activity state was already saved, but the change may
        // then be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result closes the list, whatever the request code.
        if (resultCode == RESULT_OK) {
            finish()
        }
    }

}
