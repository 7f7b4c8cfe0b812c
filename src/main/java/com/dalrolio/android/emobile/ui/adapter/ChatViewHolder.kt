/*
 * Plain mutable holder that the chat adapters put in each row's tag: the message id plus the row's
 * views, all nullable.
 */
package com.dalrolio.android.emobile.ui.adapter

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

class ChatViewHolder{
    var chatId: String? = null
    var tvChatMessage: TextView? = null
    var tvChatTimeStamp: TextView? = null
    var ivChatIcon: ImageView? = null
    var btnChatUser: Button? = null
}
