/*
 * Builds list rows for ChatState entries from list_item_chat_sheet_view, with a different sender
 * display from the message adapter. Each row is inflated anew and tagged with a ChatViewHolder
 * that holds the message id and the row's views.
 */
package com.dalrolio.android.emobile.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.dalrolio.android.emobile.R
import com.dalrolio.android.emobile.db.entity.ChatState

class ChatSheetAdapter(context: Context, values: List<ChatState>) :
    ArrayAdapter<ChatState>(context, R.layout.list_item_chat_sheet_view, values) {

    private val chatStates: List<ChatState> = values

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ChatViewHolder
        holder = ChatViewHolder()
        val rowView: View =
            LayoutInflater.from(context).inflate(R.layout.list_item_chat_sheet_view, parent, false)
        holder.tvChatMessage = rowView.findViewById(R.id.text_list_chat_message)
        holder.tvChatTimeStamp = rowView.findViewById(R.id.text_list_time)
        holder.ivChatIcon = rowView.findViewById(R.id.image_view_chat_message)
        holder.btnChatUser = rowView.findViewById(R.id.button_chat_user)
        rowView.tag = holder
        val chatState = chatStates[position]
        holder.chatId = chatState.messageId
        // This is the same slice as in the message list: characters 11 to 15, for example HH:mm
        // from yyyy-MM-dd HH:mm:ss, and the timestamp needs at least 16 characters.
        holder.tvChatTimeStamp?.text = chatState.timestamp.substring(11, 16)
        holder.tvChatMessage?.text = chatState.content
        // Rows whose fromUsername is exactly "Me" show the sent icon and hide the user button,
        // while any other sender hides the icon and shows a button labelled with that username.
        if (chatState.fromUsername == "Me") {
            holder.ivChatIcon?.visibility = View.VISIBLE
            holder.ivChatIcon?.setImageResource(R.drawable.ic_chat_sent)
        } else {
            holder.ivChatIcon?.visibility = View.GONE
        }
        if (chatState.fromUsername != "Me") {
            holder.btnChatUser?.visibility = View.VISIBLE
            holder.btnChatUser?.text = chatState.fromUsername
        } else {
            holder.btnChatUser?.visibility = View.GONE
        }
        return rowView
    }

}
