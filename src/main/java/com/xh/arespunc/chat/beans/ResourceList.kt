/*
 * Wraps a list of Resource objects in one object.
 */
package com.xh.arespunc.chat.beans

data class ResourceList (
        var resourceList:List<Resource>
)
