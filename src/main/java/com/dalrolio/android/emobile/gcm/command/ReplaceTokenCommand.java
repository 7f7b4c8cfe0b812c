/*
 * Handles a server command by discarding the current API token and requesting a new one on a
 * background thread.
 */
package com.dalrolio.android.emobile.gcm.command;

import android.content.Context;
import android.os.AsyncTask;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.util.LogUtil;

import java.io.IOException;

/**
 * Clears the current API token and retrieves a new one.
 */
public class ReplaceTokenCommand extends GCMCommand {
    @Override
    public void execute(Context context, String messageType, String message) {

        // A new AsyncTask is created on each call, since an AsyncTask instance can only be
        // executed once.
        final AsyncGetNewToken getNewToken = new AsyncGetNewToken();
        getNewToken.execute();
    }

    public class AsyncGetNewToken extends AsyncTask<Void, Void, Void> {

        private AsyncGetNewToken() {
        }

        @Override
        public Void doInBackground(Void... params) {

            // The token is cleared before retrieval, so a failed retrieval leaves it null rather
            // than keeping the old value. Any IOException is only logged.
            Config.getApiCredentials().token = null;
            try {
                CoreApplication.sNetworkUtils.retrieveNewToken(true);
            } catch (IOException e) {
                LogUtil.e("ReplaceTokenCommand", e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
        }
    }
}
