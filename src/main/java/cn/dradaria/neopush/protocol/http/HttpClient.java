/*
 * Posts URL-encoded form fields over HTTPS on AsyncTask worker threads and reports the outcome to
 * an HttpCallback. Each public post helper wraps its fields as NameValue pairs and runs PostTask
 * or AltPostTask on the shared thread pool. The task's doInBackground calls post, which returns
 * either the response body or an "errorcode:<n>" string. onPostExecute, on the main thread, turns
 * that string back into onSuccess or onError, while onStart fires in onPreExecute before the
 * request begins.
 */
package cn.dradaria.neopush.protocol.http;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import cn.dradaria.neopush.commons.BuildConfig;
import cn.dradaria.neopush.commons.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public class HttpClient
{
	/**
	 * Same flow as PostTask, except it posts to BuildConfig.strategyUrl and logs under a different
	 * tag.
	 */
	public static class AltPostTask extends AsyncTask<NameValue, Object, String>
	{
		private HttpCallback listener;

		public AltPostTask(HttpCallback listener)
		{
			super();
			this.listener = listener;

		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			Logger.logErrorWithTag("devtrace2", "https resultData " + result);
			// Maps post's string result to the callback: null gives error 0, and a string
			// containing "errorcode:" gives the number after that 10-character prefix (e.g.
			// "errorcode:404" gives 404). Anything else is passed on as the response body.
			if (null == result)
			{
				listener.onError(0);
			} else if (result.contains("errorcode:"))
			{
				listener.onError(Integer.parseInt(result.substring(10)));
			} else
			{
				listener.onSuccess(result);
			}

		}

		@Override
		protected void onPreExecute()
		{
			// Runs before doInBackground, so the listener hears onStart before any network work.
			super.onPreExecute();
			listener.onStart();
		}

		@Override
		protected String doInBackground(NameValue... arg0)
		{
			// Copies the varargs into a list in argument order, which is also the field order in
			// the request body.
			int size = arg0.length;
			ArrayList<NameValue> params = new ArrayList<NameValue>(size);
			for (int i = 0; i < size; i++)
			{
				params.add(arg0[i]);
			}
			String result = post(BuildConfig.strategyUrl, params);
			return result;
		}

	}

	/**
	 * Joins pairs as name=value separated by '&', form-encoding only the values as UTF-8; names go
	 * in as given. A null or empty list gives "". Example: time=5 and sign="a b" give
	 * "time=5&sign=a+b".
	 */
	private static String buildQuery(ArrayList<NameValue> params) throws UnsupportedEncodingException
	{
		StringBuilder sb = new StringBuilder();
		if (params == null || params.size() == 0)
		{
			return "";
		}
		int size = params.size();
		for (int i = 0; i < size; i++)
		{
			sb.append(params.get(i).name);
			sb.append("=");
			sb.append(URLEncoder.encode(params.get(i).value, "utf-8"));
			if (i < size - 1)
			{
				sb.append("&");
			}
		}
		return sb.toString();
	}

	/**
	 * Task that posts the given fields to BuildConfig.ticketUrl, with the same result mapping as
	 * AltPostTask.
	 */
	public static class PostTask extends AsyncTask<NameValue, Object, String>
	{
		private HttpCallback listener;

		public PostTask(HttpCallback listener)
		{
			super();
			this.listener = listener;

		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			Logger.logErrorWithTag("devtrace", "https resultData " + result);
			if (null == result)
			{
				listener.onError(0);
			} else if (result.contains("errorcode:"))
			{
				listener.onError(Integer.parseInt(result.substring(10)));
			} else
			{
				listener.onSuccess(result);
			}

		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			listener.onStart();
		}

		@Override
		protected String doInBackground(NameValue... arg0)
		{
			int size = arg0.length;
			ArrayList<NameValue> params = new ArrayList<NameValue>(size);
			for (int i = 0; i < size; i++)
			{
				params.add(arg0[i]);
			}
			String result = post(BuildConfig.ticketUrl, params);
			return result;
		}

	}

	/**
	 * Blocking POST that must run off the main thread. On HTTP 200 it returns the body with each
	 * line followed by "\n". Any other status gives "errorcode:<status>", and anything thrown
	 * gives "errorcode:404", so callers receive a string instead of an exception.
	 */
	public static String post(String urlAddress, ArrayList<NameValue> params)
	{
		StringBuilder respones = new StringBuilder();
		String urlParams = null;
		try
		{
			// If building the query fails (e.g. a null value makes URLEncoder throw), urlParams
			// stays null and the getBytes call below throws, ending in the generic catch as error
			// 404.
			urlParams = buildQuery(params);
		} catch (Exception e1)
		{
			e1.printStackTrace();
		}

		try
		{
			URL url = new URL(urlAddress);
			// The cast needs an https URL; a plain http connection fails it and is reported
			// through the generic catch.
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			// 20-second limits, one on connecting and one on each read.
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// Counts default-charset bytes of the query; encoded values are ASCII, so this matches
			// the UTF-8 bytes written as long as names are ASCII too.
			conn.setRequestProperty("Content-Length", String.valueOf(urlParams.getBytes().length));
			conn.setUseCaches(false);

			// write parameter
			conn.getOutputStream().write(urlParams.getBytes("UTF-8"));
			conn.getOutputStream().flush();
			conn.getOutputStream().close();
			// read respone
			int responeCode = conn.getResponseCode();
			if (responeCode == 200)
			{
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				try
				{
					String line;
					while ((line = reader.readLine()) != null)
					{
						respones.append(line);
						respones.append("\n");
					}
				} finally
				{
					reader.close();
				}
			} else
			{
				respones.append("errorcode:");
				respones.append(responeCode);
			}
		} catch (MalformedURLException e)
		{
			Logger.logErrorWithTag("devtrace", "MalformedURLException " + e.getMessage());
			respones.append("errorcode:");
			respones.append(HttpURLConnection.HTTP_NOT_FOUND);
			e.printStackTrace();
		} catch (IOException e)
		{
			Logger.logErrorWithTag("devtrace", "IOException " + e.getMessage());
			respones.append("errorcode:");
			respones.append(HttpURLConnection.HTTP_NOT_FOUND);
			e.printStackTrace();
		} catch (Exception e)
		{
			Logger.logErrorWithTag("devtrace", "Exception " + e.getMessage());
			respones.append("errorcode:");
			respones.append(HttpURLConnection.HTTP_NOT_FOUND);
			e.printStackTrace();
		}
		Logger.logErrorWithTag("devtrace", "respones " + respones.toString() + "大小" + respones.toString().getBytes().length);
		return respones.toString();
	}

	/**
	 * Sends device fields to ticketUrl via PostTask. THREAD_POOL_EXECUTOR lets these requests run
	 * in parallel instead of in AsyncTask's serial order. Exceptions while scheduling are
	 * swallowed, and the listener then gets no callback.
	 */
	@SuppressLint("NewApi")
	public static void postDeviceInfo(long time, String sign, String packageName, String deviceId, String brand, String model, String device, String manufacturer,
			String appVersionName, String pushVersionName, HttpCallback listener)
	{
		try
		{
			AsyncTask<NameValue, Object, String> task = new PostTask(listener);
			// time is sent as its decimal string.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new NameValue("time", time + ""), new NameValue("sign", sign), new NameValue("package", packageName), new NameValue("device_id", deviceId),
					new NameValue("brand", brand), new NameValue("model", model), new NameValue("manuid", manufacturer), new NameValue("software", appVersionName), new NameValue("neopush", pushVersionName));
		} catch (Exception e)
		{
		}
	}

	@SuppressLint("NewApi")
	public static void postTimed(long time, String sign, HttpCallback listener)
	{
		try
		{
			AsyncTask<NameValue, Object, String> task = new PostTask(listener);
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new NameValue("time", time + ""), new NameValue("sign", sign));
		} catch (Exception e)
		{
		}
	}

	/**
	 * Posts product and version fields to strategyUrl via AltPostTask, scheduled the same way as
	 * postDeviceInfo.
	 */
	public static void postVersionInfo(String product, String productVersion, String deviceId, String brand, String model, String device, String manufacturer, String appVersionName, String pushVersionName,
			HttpCallback listener)
	{
		try
		{
			AsyncTask<NameValue, Object, String> task = new AltPostTask(listener);
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new NameValue("type", product), new NameValue("version", productVersion), new NameValue("device_id", deviceId), new NameValue("brand", brand),
					new NameValue("model", model), new NameValue("manuid", manufacturer), new NameValue("software", appVersionName), new NameValue("neopush", pushVersionName));
		} catch (Exception e)
		{
		}
	}
}
