/*
 * Runs one HTTP request off the main thread with AsyncTask and hands the response text to a
 * RequestCompleteListener together with the caller's action string. onPreExecute builds a
 * non-cancelable ProgressDialog and shows it when asked, doInBackground picks the request by type,
 * and onPostExecute dismisses the dialog and calls the listener.
 */
package com.app.winon.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;

public class NetworkTask extends AsyncTask<Void, Void, String> {
	private ProgressUpdateListener progressUpdateListener;
	private ProgressDialog progressDialog;
	private String http_get_url = "";
	private Context context;
	private List<NameValuePair> nameValuePairs;
	private RequestCompleteListener listener;
	/**
	 * Only the multipart constructor turns on isProgressWithPercentage. Only it and the
	 * eight-argument list constructor let the caller hide the dialog.
	 */
	private boolean isProgressVisible = true, isProgressWithPercentage = false;
	private String action, progressMessage;
	private int HTTP_REQUEST_TYPE;
	private AndroidMultiPartEntity mpEntity;
	private JSONArray jsonArray;
	private long length;

	/**
	 * Called once per task from onPostExecute; requestCode receives the constructor's action
	 * string, so one listener can tell several requests apart.
	 */
	public interface RequestCompleteListener {
		public void onRequestComplete(String result, String requestCode);
	}

	public interface ProgressUpdateListener {
		public void ProgressUpdateListener(Void value);
	}

	/**
	 * Used for multipart uploads: it stores the entity and length and switches on
	 * isProgressWithPercentage, so onProgressUpdate forwards values to progressUpdateListener.
	 */
	public NetworkTask(Context context, AndroidMultiPartEntity mpEntity, RequestCompleteListener listener, String action,
			String message, int http_requestType, String url, boolean isProgressVisible, long length) {
		this.context = context;
		this.mpEntity = mpEntity;
		this.listener = listener;
		this.action = action;
		progressMessage = message;
		HTTP_REQUEST_TYPE = http_requestType;
		http_get_url = url;
		this.isProgressVisible = isProgressVisible;
		isProgressWithPercentage = true;
		this.length = length;
	}

	public NetworkTask(Context context, List<NameValuePair> nameValuePairs, RequestCompleteListener listener,
			String action, String message, int http_requestType, String url) {
		this.context = context;
		this.nameValuePairs = nameValuePairs;
		this.listener = listener;
		this.action = action;
		progressMessage = message;
		HTTP_REQUEST_TYPE = http_requestType;
		http_get_url = url;
		isProgressVisible = true;
	}

	public NetworkTask(Context context, List<NameValuePair> nameValuePairs, RequestCompleteListener listener,
			String action, String message, int http_requestType, String url, boolean isProgressVisible) {
		this.context = context;
		this.nameValuePairs = nameValuePairs;
		this.listener = listener;
		this.action = action;
		progressMessage = message;
		HTTP_REQUEST_TYPE = http_requestType;
		http_get_url = url;
		this.isProgressVisible = isProgressVisible;
	}

	public NetworkTask(Context context, List<NameValuePair> nameValuePairs, JSONArray jsArray, RequestCompleteListener listener,
			String action, String message, int http_requestType, String url) {
		this.context = context;
		this.nameValuePairs = nameValuePairs;
		this.listener = listener;
		this.action = action;
		progressMessage = message;
		HTTP_REQUEST_TYPE = http_requestType;
		http_get_url = url;
		jsonArray = jsArray;
		isProgressVisible = true;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is built even when it stays hidden, so onPostExecute can call isShowing on it
		// without a null check.
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(progressMessage);
		// A failure to show the dialog is printed and swallowed, so the request still runs.
		try {
			if (isProgressVisible)
				progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		// Any type other than 101 skips the network entirely and returns this empty string to the
		// listener.
		String response = "";
		switch (HTTP_REQUEST_TYPE) {
		// multipart POST request
		case 101:
			response = HttpClient.sendHttpPostRequestMultipart(http_get_url, mpEntity);
			break;
		default:
			break;
		}
		return response;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
		Log.e("onProgressUpdate", ":called");
		// Only values[0] is passed on, so a caller must publish at least one value when percentage
		// progress is on.
		if (isProgressWithPercentage) {
			Log.e("onProgressUpdate", "if :called");
			progressUpdateListener.ProgressUpdateListener(values[0]);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// A null or empty result is only logged and not turned into an error; the listener still
		// receives it and must handle both cases.
		if (null == result || "".equals(result)) {
			if (context != null)
				Log.e("No response from server", "");
		}
		super.onPostExecute(result);
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		// Runs on the main thread after the dialog is dismissed, so the listener may update views
		// directly.
		listener.onRequestComplete(result, action);
	}
}
