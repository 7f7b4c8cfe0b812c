/*
 * Shows three information dialogs (about, EULA and open-source licenses) as DialogFragments, and
 * keeps per-screen counters in default SharedPreferences for how often a feature warning was seen.
 * Each show method removes any dialog already under the same tag in the same transaction, then
 * adds the transaction to the back stack before showing. This keeps one dialog per tag and lets
 * Back pop it.
 */
package com.dalrolio.android.emobile.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.io.model.Device;
import com.dalrolio.android.emobile.ui.DiagnosticsActivity;

/**
 * Static class that provides application information and displays information for the user.
 */
public class HelpUtils {

    public static final String TAG = HelpUtils.class.getSimpleName();
    /**
     * Joined with the screen name to form the preference key, for example
     * "seen_FEATER_WARNING_Route".
     */
    public static final String FEATURE_WARNING = "seen_FEATER_WARNING_";

    /**
     * Returns 0 for a screen whose count was never stored.
     */
    public static int hasSeenFeatureWarning(Context context, String screenName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(FEATURE_WARNING + screenName, 0);
    }

    /**
     * Stores seenCount + 1, so callers pass the value they last read. For example, reading 2 and
     * passing it stores 3; passing a stale value does not add to the stored count.
     */
    public static void setSeenFeatureWarning(Context context, String screenName, int seenCount) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt(FEATURE_WARNING + screenName, seenCount + 1).apply();
    }

    /**
     * Builds the about text from several spans so that the privacy link and the diagnostics label
     * can both be tapped inside one TextView.
     */
    public static class AboutDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String imei = Device.getDeviceIdentifier();
            boolean isDebug = Config.isDebug(getActivity());
            String buildEnv = "Production";

            if (isDebug) {
                buildEnv = "Development";
            }

            SpannableStringBuilder message = new SpannableStringBuilder();
            // The about_body resource is filled with a fixed version string, the device identifier
            // and the environment label, then parsed as HTML.
            message.append(Html.fromHtml(getString(R.string.about_body, "3.0.9.1 (531)", imei, buildEnv)));
            message.append("\n");
            message.append(getString(R.string.about_privacypolicy)).append(": ");
            SpannableString s = new SpannableString("https://company.example/privacy-policy/");
            // Linkify turns the URL text into a link span, which the movement method set below
            // makes tappable.
            Linkify.addLinks(s, Linkify.WEB_URLS);
            message.append(s);
            message.append("\n\n\n");
            SpannableString hackIntentSpan = new SpannableString(getString(R.string.about_diagnostics));
            // The clickable span covers the whole diagnostics label. FLAG_ACTIVITY_CLEAR_TOP
            // reuses a DiagnosticsActivity already in the task by clearing the activities above
            // it, instead of stacking a new one.
            hackIntentSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getActivity(), DiagnosticsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }, 0, hackIntentSpan.length(), 0);
            message.append(hackIntentSpan);

            // Inflate the custom about layout
            LayoutInflater inf = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with no parent because the AlertDialog becomes its container
            // through setView.
            RelativeLayout content = (RelativeLayout) inf.inflate(R.layout.dialog_about, null);
            TextView aboutTextView = (TextView) content.findViewById(R.id.text_about);
            aboutTextView.setText(message);
            // Without a movement method, the link and clickable spans would display but not
            // respond to taps.
            aboutTextView.setMovementMethod(new LinkMovementMethod());

            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.title_about)
                    .setView(content)
                    .setPositiveButton(R.string.ok, AboutDialog::onOkClicked)
                    .create();
        }

        /**
         * Has the same signature as DialogInterface.OnClickListener.onClick, so it is passed as a
         * method reference to the OK button.
         */
        public static void onOkClicked(DialogInterface dialog, final int which) {
            dialog.dismiss();
        }
    }

    /**
     * The "dialog_about" tag is what lets a later call find and remove this dialog.
     */
    public static void showAbout(final FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("dialog_about");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        AboutDialog about = new AboutDialog();
        about.show(ft, "dialog_about");
    }

    public static class EulaDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The same resource padding is applied on all four sides of the plain TextView that
            // holds the parsed EULA HTML.
            int padding = getResources().getDimensionPixelSize(R.dimen.content_padding_normal);
            TextView content = new TextView(getActivity());
            content.setText(Html.fromHtml(getString(R.string.eula_text)));
            // Makes links in the EULA HTML tappable.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            content.setPadding(padding, padding, padding, padding);

            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.about_eula)
                    .setView(content)
                    .setPositiveButton(R.string.ok, EulaDialog::onOkClicked)
                    .create();
        }

        public static void onOkClicked(DialogInterface dialog, final int which) {
            dialog.dismiss();
        }
    }

    public static class OpenSourceLicensesDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            WebView webView = new WebView(getActivity());
            // Loads the licenses page bundled in the app's assets, so no network is needed.
            webView.loadUrl("file:///android_asset/licenses.html");

            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.about_licenses)
                    .setView(webView)
                    .setPositiveButton(R.string.ok, OpenSourceLicensesDialog::onOkClicked)
                    .create();
        }

        public static void onOkClicked(DialogInterface dialog, final int which) {
            dialog.dismiss();
        }
    }

    /**
     * Follows the same remove-then-show sequence as showAbout, under the "dialog_eula" tag.
     */
    public static void showEula(FragmentActivity context) {
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("dialog_eula");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        EulaDialog eula = new EulaDialog();
        eula.show(ft, "dialog_eula");
    }

    /**
     * Follows the same remove-then-show sequence as showAbout, under the "dialog_licenses" tag.
     */
    public static void showOpenSourceLicenses(FragmentActivity context) {
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("dialog_licenses");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        OpenSourceLicensesDialog licenses = new OpenSourceLicensesDialog();
        licenses.show(ft, "dialog_licenses");
    }

}
