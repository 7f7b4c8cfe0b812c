/*
 * Holder kept in a contacts row's tag, pointing at its button.
 */
package com.dalrolio.android.emobile.ui.adapter

import android.widget.Button

class ViewContactHolder {
    var btnContact: Button? = null
}
