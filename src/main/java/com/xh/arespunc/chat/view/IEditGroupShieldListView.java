/*
 * Declares an empty marker interface that adds nothing for implementers to supply.
 */
package com.xh.arespunc.chat.view;

public interface IEditGroupShieldListView {
}
