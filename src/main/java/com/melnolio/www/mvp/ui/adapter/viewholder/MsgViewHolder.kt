/*
 * Common sealed base for the left and right chat bubble holders.
 */
package com.melnolio.www.mvp.ui.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class MsgViewHolder(view: View) : RecyclerView.ViewHolder(view)
