/*
 * View contract for the parent contact screen; it declares no methods.
 */
package com.xh.arespunc.contact.parent.view;

public interface IParentContactView {
}
