/*
 * Declares a view model that adds no members of its own to BaseVM.
 */
package com.xh.arespunc.ui.views.mine.ui.darkpermission.model

import com.xh.common.base.BaseVM

class DarkPermissionViewModel : BaseVM()
