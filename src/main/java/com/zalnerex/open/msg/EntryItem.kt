/*
 * Bean with nullable fields filled from the parsed config; mediaSet turns a scene's missing media
 * list into an empty set and drops duplicates.
 */
package com.zalnerex.open.msg

/**
 * A receiving app as its assets' config_<package>.json describes it: the action that starts it and
 * the media types each of its scenes takes.
 */
class EntryItem {
    var packageName: String? = null
    var action: String? = null
    var scenes: List<Scene>? = null

    class Scene {
        var medias: List<String>? = null

        fun mediaSet(): Set<String> = medias?.toSet() ?: emptySet()
    }
}
