package com.dalrolio.android.emobile.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.dalrolio.android.emobile.R;

/**
 * Class to show webview popup window
 */

public class WebViewPopUpWindow {

    /**
     * Shows web view pop up style window.
     *
     * @param context      the context.
     * @param htmlResponse the html to be displayed in the window.
     */
    public static void showWebViewWindow(Context context, String htmlResponse) {
        // The context has to be able to host a dialog, such as an Activity.
        WebView webview = new WebView(context);
        // A null encoding tells WebView that the data is not base64-encoded.
        webview.loadData(htmlResponse, "text/html", null);

        new AlertDialog.Builder(context)
                .setTitle(R.string.title_dvir)
                .setView(webview)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    dismissDialog(dialogInterface, i);
                })
                .create()
                .show();
    }

    public static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
