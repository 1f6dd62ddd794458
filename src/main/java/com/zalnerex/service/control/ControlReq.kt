/*
 * Holds a context and a package name together for a control request.
 */
package com.zalnerex.service.control

import android.content.Context

class ControlReq(val context: Context, val packageName: String)
