/*
 * Exchanges a stored private key for a device token by calling ProvisioningUtils.requestToken with
 * the device identifier on a background thread. The key must be stored in privateKey before the
 * AsyncTask starts. runTask(privateKey, callback) sets both the callback and the key, then
 * delegates to runTask(callback), while runTask(privateKey) needs a callback set earlier.
 * onPostExecute shows a null token response as a connection error and one with an empty
 * deviceToken as an inactive device, and passes any other to callback(result).
 */
package com.dalrolio.android.emobile.account;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.io.model.Device;
import com.dalrolio.android.emobile.webcore.models.ApiToken;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.util.ProvisioningUtils;

public class RetrieveTokenTask extends AuthenticationTask
{
	public WebCoreApi api;
	public String privateKey;

	public RetrieveTokenTask(Context context, WebCoreApi api, NetworkUtils netUtils)
	{
		super(context, netUtils);
		this.api = api;
	}

	public void runTask(final String privateKey, AuthenticationCallback callback) throws RetrieveTokenTaskException
	{
		setCallback(callback);
		this.privateKey = privateKey;
		runTask(callback);
	}

	// FIXME: There should only be one runTask() method per class.
	public void runTask(final String privateKey) throws RetrieveTokenTaskException
	{
		if (mCallback == null)
		{
			throw new RetrieveTokenTaskException("Call setCallback() before running the task!");
		}

		this.privateKey = privateKey;
		new InnerTask().execute();
	}

	@Override
	public void runTask(final AuthenticationCallback callback) throws RetrieveTokenTaskException
	{
		// This overload does not store the callback, so it depends on privateKey and the callback
		// having been set by another overload or setter.
		if (TextUtils.isEmpty(privateKey))
			throw new RetrieveTokenTaskException("Must supply private key with runTask(privateKey);");

		new InnerTask().execute();
	}

	public class InnerTask extends AsyncTask<Void, Void, ApiToken>
	{
		@Override
		public ApiToken doInBackground(Void... params)
		{
			Context context = mContext.get();
			if (context == null)
				return null;

			// A missing key is logged and null is returned, so it reaches the user as the
			// connection error rather than as an exception.
			if (!TextUtils.isEmpty(privateKey))
			{
				return ProvisioningUtils.requestToken(context, Device.getDeviceIdentifier(), privateKey, api);
			} else {
				LogUtil.i("RetrieveTokenTask", "retrieveTokenTask(), mPrivate key is null");
			}
			return null;
		}

		@Override
		public void onPostExecute(ApiToken result) {
			if (result == null)
			{
				mCallback.showError("Internet Connection", "Please check that your device is connected to the internet "
						+ "and try again. You must have a functioning internet connection to provision a device.", true);
			}
			else if (TextUtils.isEmpty(result.deviceToken))
			{
				mCallback.showError("Contact Support - 555.010.0100", "This device is not active on our network. Please contact us "
						 + "and provide the device id: " + Device.getDeviceIdentifier(), true);
			}
			else
			{
				mCallback.callback(result);
			}
		}
	}

	public class RetrieveTokenTaskException extends AuthenticationTaskException
	{
		public RetrieveTokenTaskException(String msg) {
			super(msg);
		}
	}
}
