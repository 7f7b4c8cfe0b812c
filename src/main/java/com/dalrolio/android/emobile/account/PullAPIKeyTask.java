/*
 * Fetches an API key on a background thread and reports the outcome through the
 * AuthenticationCallback held by the task. Both runTask overloads check connectivity first, then
 * start the inner AsyncTask. Its doInBackground asks NetworkUtils for new credentials. Its
 * onPostExecute sorts the result three ways: null for a network failure, an empty key for a device
 * the server refused, and a non-empty key passed to callback(result). The callback must be set,
 * through runTask(callback) or setCallback(), before the task runs, because onPostExecute calls
 * mCallback without a null check.
 */
package com.dalrolio.android.emobile.account;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.io.HandlerException;
import com.dalrolio.android.emobile.webcore.models.ApiKey;
import com.dalrolio.android.emobile.io.model.Device;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;

import java.io.IOException;

/**
 * Provisions to get an ApiKey (pKey), to send to server in order to
 * get token.
 */
public class PullAPIKeyTask extends AuthenticationTask
{
	@Override
	public void runTask(final AuthenticationCallback callback)
	{
		setCallback(callback);

		if (NetworkUtils.isOnline(false))
		{
			new theTask().execute();
		}
		else
		{
			mCallback.showError(CoreApplication.getsInstance().getResources().getString(R.string.alert_internet_issue_title),
					CoreApplication.getsInstance().getResources().getString(R.string.alert_internet_issue_message), true);
		}
	}

	/**
	 * This overload takes no callback and throws RunPullKeyTaskException if none was set
	 * beforehand.
	 */
	public void runTask() throws RunPullKeyTaskException
	{
		if (mCallback == null)
		{
			throw new RunPullKeyTaskException("Call setCallback() before running the task!");
		}

		if (NetworkUtils.isOnline(false))
		{
			new theTask().execute();
		}
		else
		{
			mCallback.showError(CoreApplication.getsInstance().getResources().getString(R.string.alert_internet_issue_title),
					CoreApplication.getsInstance().getResources().getString(R.string.alert_internet_issue_message), true);
		}
	}

	public PullAPIKeyTask(Context context, NetworkUtils netUtils)
	{
		super(context, netUtils);
	}

	public class theTask extends AsyncTask<Void, Void, ApiKey>
	{
		private theTask() {}

		@Override
		public ApiKey doInBackground(Void... params) {
			NetworkUtils netUtils = mNetUtils.get();
			if (netUtils == null)
				return null;

			NetworkUtils.ApiCredentials creds;
			try {
				// A null credentials object or a null pKey becomes an empty key further down, so
				// it is reported the same way as a 401.
				creds = netUtils.retrieveNewToken(true);

			} catch (HandlerException.UnauthorizedException authException) {
				// this handles the 401 from the API
				ApiKey response = new ApiKey();
				// An empty key rather than null marks the 401 case, so onPostExecute shows the
				// inactive-device message instead of the connection error.
				response.key = "";
				return response;
			} catch (IOException ioe) {
				LogUtil.e("PullAPIKeyTask", ioe);
				// Null signals an I/O failure, which onPostExecute turns into the connection and
				// system-time message.
				return null;
			}

			ApiKey response = new ApiKey();
			response.key = creds != null && creds.pKey != null ? creds.pKey : "";
			return response;
		}

		@Override
		public void onPostExecute(ApiKey result) {
			if (result == null)
			{
				mCallback.showError("Internet Connection", "Please check internet connection and system time. "
						+ "You must have a functioning internet connection to provision a device. "
						+ "Also, for security reasons, the system time must be correct.", true);
			}
			else if (TextUtils.isEmpty(result.key))
			{
				// An empty key is reported as an inactive device only while the device is still
				// online; otherwise the standard internet-issue strings are shown instead.
				if (NetworkUtils.isOnline(false))
					mCallback.showError("Contact Support - 555.010.0100", "This device is not active on our network. Please contact us "
							+ "and provide the device id: " + Device.getDeviceIdentifier(), true);
				else
					mCallback.showError(CoreApplication.getsInstance().getResources().getString(R.string.alert_internet_issue_title),
							CoreApplication.getsInstance().getResources().getString(R.string.alert_internet_issue_message), true);
			}
			else
			{
				mCallback.callback(result);
			}		
		}
	}

	public class RunPullKeyTaskException extends AuthenticationTaskException
	{
		public RunPullKeyTaskException(String msg) {
			super(msg);
		}
	}
}
