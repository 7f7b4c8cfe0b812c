/*
 * Shows a list of contact name strings, each as the text of a button in a newly inflated
 * list_item_contacts_view row.
 */
package com.dalrolio.android.emobile.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.dalrolio.android.emobile.R

class ContactsListAdapter(context: Context, values: List<String>) :
    ArrayAdapter<String>(context, R.layout.list_item_chat_sheet_view, values) {

    private val contacts: List<String> = values

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder = ViewContactHolder()
        val rowView: View =
            LayoutInflater.from(context).inflate(R.layout.list_item_contacts_view, parent, false)
        holder.btnContact = rowView.findViewById(R.id.button_contact)
        // The ViewContactHolder in the tag lets other code reach the row's button from the row
        // view.
        rowView.tag = holder
        val contact = contacts[position]
        holder.btnContact?.text = contact
        return rowView
    }
}
