/*
 * Lists group statuses, each pairing a numeric code with its status text.
 */
package com.xh.arespunc.contact.group.bean

enum class SessionGroupStatus(val code:Int,val status:String) {
    OK(0,"OK"),
    DELETE(1,"DELETED"),
    REVOKE(2,"REVOKE");

    companion object {
        fun getEnumByStatus(status:String) : SessionGroupStatus{
            val values = values()
            for (value in values) {
                // Matching uses the status text, not the constant name: "DELETED" gives DELETE,
                // while "DELETE" or any unknown text gives OK.
                if (value.status == status) {
                    return value
                }
            }
            return OK
        }
    }
}
