/*
 * Describes a contact by avatar, name, user id, roles and relations.
 */
package com.xh.common.bean;

import java.util.List;

public interface IContact {

    String  getAvatar();

    List<String> getRoles();

    long getUserId();

    String getName();

    List<String> getRelations();
}
