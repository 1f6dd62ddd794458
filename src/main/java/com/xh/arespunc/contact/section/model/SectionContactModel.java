/*
 * Keeps the base ContactListModel handling of each loaded contact list. It also forwards that list
 * to the presenter given at construction, which passes it on to the view on the main thread.
 */
package com.xh.arespunc.contact.section.model;

import com.xh.arespunc.contact.index.model.ContactListModel;
import com.xh.arespunc.contact.section.presenter.ISectionContactPresenter;
import com.xh.common.db.BaseContact;

import java.util.List;

public class SectionContactModel extends ContactListModel implements ISectionContactModel {

    ISectionContactPresenter sectionContactPresenter;

    public SectionContactModel(ISectionContactPresenter sectionContactPresenter) {
        this.sectionContactPresenter = sectionContactPresenter;
    }


    @Override
    public void onContactListBack(List<BaseContact> baseContactList) {
        super.onContactListBack(baseContactList);
        sectionContactPresenter.onContactListBack(baseContactList);
    }

}
