/*
 * Plain holder that wraps an inflated row view for the group shield list.
 */
package com.xh.arespunc.chat.presenter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GroupShieldViewHolder(view: View) : RecyclerView.ViewHolder(view)
