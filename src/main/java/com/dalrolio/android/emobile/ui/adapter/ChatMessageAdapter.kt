/*
 * Turns a list of ChatState entries into list rows, inflating a new list_item_chat_view row for
 * each position. Each row carries a ChatViewHolder in its tag with the message id and the row's
 * views, so other code can read them back from the view.
 */
package com.dalrolio.android.emobile.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.dalrolio.android.emobile.R
import com.dalrolio.android.emobile.db.entity.ChatState

class ChatMessageAdapter(context: Context, values: List<ChatState>) :
    ArrayAdapter<ChatState>(context, R.layout.list_item_chat_view, values) {

    private val chatStates: List<ChatState> = values

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ChatViewHolder
        holder = ChatViewHolder()
        val rowView: View =
            LayoutInflater.from(context).inflate(R.layout.list_item_chat_view, parent, false)
        holder.tvChatMessage = rowView.findViewById(R.id.text_list_chat_message)
        holder.tvChatTimeStamp = rowView.findViewById(R.id.text_list_time)
        holder.ivChatIcon = rowView.findViewById(R.id.image_view_chat_message)
        holder.btnChatUser = rowView.findViewById(R.id.button_chat_user)
        rowView.tag = holder
        val chatState = chatStates[position]
        holder.chatId = chatState.messageId
        // Shows characters 11 to 15 of the timestamp, so a value shaped like yyyy-MM-dd HH:mm:ss
        // displays as HH:mm; a timestamp shorter than 16 characters makes substring throw.
        holder.tvChatTimeStamp?.text = chatState.timestamp.substring(11, 16)
        holder.tvChatMessage?.text = chatState.content
        holder.btnChatUser?.visibility = View.GONE
        // Both branches make the icon visible; only the drawable differs.
        if (chatState.fromUsername == "Me") {
            holder.ivChatIcon?.visibility = View.VISIBLE
            holder.ivChatIcon?.setImageResource(R.drawable.ic_chat_sent)
        } else {
            holder.ivChatIcon?.visibility = View.VISIBLE
            holder.ivChatIcon?.setImageResource(R.drawable.ic_chat_received)
        }
        return rowView
    }

}
