/*
 * Marks the section model as a contact list model that adds no methods.
 */
package com.xh.arespunc.contact.section.model;

import com.xh.arespunc.contact.index.model.IContactListModel;

public interface ISectionContactModel extends IContactListModel {
}
