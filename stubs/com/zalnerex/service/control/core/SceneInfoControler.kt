// Stand-in for the device platform's scene control: the platform is absent, so no scene info is
// cached and there is nothing to refresh.
package com.zalnerex.service.control.core

object SceneInfoControler {
    fun refreshSceneInfosCache() {
    }
}
