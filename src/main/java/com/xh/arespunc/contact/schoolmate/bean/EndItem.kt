/*
 * Holds a mutable totalNumber; as a plain class it compares by identity.
 */
package com.xh.arespunc.contact.schoolmate.bean

class EndItem(var totalNumber: Int)
