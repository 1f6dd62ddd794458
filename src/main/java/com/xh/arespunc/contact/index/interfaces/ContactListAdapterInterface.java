/*
 * Nests callback types: child and parent visitors that take an item and its position, plus an
 * empty marker interface.
 */
package com.xh.arespunc.contact.index.interfaces;

public class ContactListAdapterInterface {

    public interface ILooperChildCall {

        void eachChild(Object object, int position);
    }

    public interface ILooperParentCall {
        void eachParent(Object object, int position);
    }

    public interface AdapterRecycleHelper{

    }
}
