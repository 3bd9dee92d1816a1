/*
 * Fetches an app's ad configuration from a remote server, caches it on the device, and sends
 * AES-encrypted real-name verification requests. initAdConfig first hands JNIHelper the config
 * cached from an earlier run, then starts requestConfig, whose GET response is stored in
 * SharedPreferences "vv" under key "config" for the next start. realNameAuthRequest builds and
 * encrypts a JSON body and passes it to PostRequest, which decrypts the reply. Every network call
 * runs on a new thread and reports through RequestListener on that thread, except the offline
 * check, which calls onFail(404) at once on the caller's thread. The static packageName and
 * version fields are overwritten by the request methods.
 */
package com.velsavex.jni;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.velsavex.common.EncryptUtil;
import com.velsavex.common.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdParamUtil {

	/**
	 * Log tag for logOut, built from the fully qualified class name.
	 */
	private static String TAG = AdParamUtil.class.getName();
	// AES-encrypted base URL of the real-name auth service
	   private static String BASE_URL="2X8abHAbO+r6QpuimXM/UjhXhtAZvIialEOTQeS3qNE=";
	
	/**
	 * Gates logOut only; LogUtil.debug calls elsewhere in the class do not check it.
	 */
	private static boolean isLog = true;
	
	/**
	 * Public mutable state shared by all callers; packageName is rewritten by getServerPath and
	 * realNameAuthRequest, and version only by realNameAuthRequest.
	 */
	public static String channel = "";
	public static String appKey = "";
	public static String packageName = "";
	public static String version = "";
	


	/**
	 * Builds the GET URL for requestConfig, with the app id, package, version name and channel
	 * sent as URL-encoded JSON in the data parameter. If looking up the package info or building
	 * the JSON throws, the bare prefix with an empty data value is returned. The version here is a
	 * local variable, so the static field is left as it was.
	 */
	private static String getServerPath(Context context) {
		String params = "https://config.example/as/gap?data=";
		packageName = context.getPackageName();
		String version = "";
		
		try {
			// 获取版本名称
			version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
			
			JSONObject params_jo = new JSONObject();
			params_jo.put("uid", -1);
			params_jo.put("app_id", JNIHelper.getLocalConfigStr("yw_app_id"));
			params_jo.put("pkg", packageName);
			params_jo.put("app_version", version);
			params_jo.put("isaes", true);
			params_jo.put("channel", JNIHelper.getLocalConfigStr("channel"));
			LogUtil.debug("xiaomiad", params_jo.toString()+"<<<parama");
			// The one-argument URLEncoder.encode uses the platform default charset.
			params = "https://config.example/as/gap?data=" + URLEncoder.encode(params_jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "requestServer URL="+params);
		
		return params;
	}

	/**
	 * Returns false when there is no active network, so callers fail fast with 404 before starting
	 * a thread.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			return mNetworkInfo.isConnected();
		}
		return false;
	}
	
	/**
	 * Only the final POST runs off the calling thread. A failure while reading the package info,
	 * decrypting the base URL or building the JSON is caught here and reported as onFail(404) on
	 * the caller's thread.
	 */
	public static void realNameAuthRequest(final Context context, String idcard, String name, final RequestListener listener) {
		if (!isNetworkConnected(context)) {
			if (listener != null) {
				listener.onFail(404);
			}
			return;
		}
		packageName = context.getPackageName();
		try {
			version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
			// The decrypted base URL is used as a prefix, so the method name is appended straight
			// after it.
			String urlbefore = EncryptUtil.aesDecrypt(BASE_URL, "YOUR_AES_KEY_16B");
			String url = null;
			JSONObject params_jo = new JSONObject();
	
			params_jo.put("kyx", false);
			params_jo.put("reqv", "v1");
			params_jo.put("game_type", 2);
			params_jo.put("app_id",JNIHelper.getSdkConfig().yw_app_id);
			
			params_jo.put("channel", JNIHelper.getSdkConfig().channel);
			params_jo.put("game_version", version);
			params_jo.put("id_card", idcard);
			params_jo.put("real_name", name);
			params_jo.put("uid", 0);
			params_jo.put("device_uid", 0);
			params_jo.put("device_data", JNIHelper.getDeviceInfo(context));
			
			// The whole encrypted JSON becomes the single form field json_data.
			String params = "json_data=" + EncryptUtil.aesEncrypt(params_jo.toString(), "YOUR_AES_KEY_16B");
			url = urlbefore+  "gss?m=realNameAuth";
			PostRequest(url, params, listener);
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onFail(404);
			}
		}	
		
	}

	/**
	 * Runs the config fetch on a new thread, and on a non-empty response also saves it, so the
	 * next initAdConfig can pick it up.
	 */
	public static void requestConfig(final Context context, final RequestListener listener) {
		if (!isNetworkConnected(context)) {
			if (listener != null) {
				listener.onFail(404);
			}
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				String spath = getServerPath(context);
				URL url;
				HttpURLConnection httpURLConnection = null;
				InputStream in = null;
				int responseCode = 0;
				String response = "";
				ByteArrayOutputStream out = null;
				try {
					url = new URL(spath);
					httpURLConnection = (HttpURLConnection) url.openConnection();
					// Connect timeout of 3 s, shorter than the 8 s used by request and
					// PostRequest; the read timeout is 15 s.
					httpURLConnection.setConnectTimeout(3000);
					httpURLConnection.setReadTimeout(15000);
					httpURLConnection.setRequestMethod("GET");
					httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
					responseCode = httpURLConnection.getResponseCode();
					// Only 404 and 504 fail early. For other error codes such as 500,
					// getInputStream throws, and the catch reports onFail(500).
					if (responseCode == 404 || responseCode == 504) {
						if (listener != null) {
							listener.onFail(responseCode);
						}
						return;
					}
					
					in = httpURLConnection.getInputStream();
					out = new ByteArrayOutputStream();
					byte buf[] = new byte[1024];
					int len = 0;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
					}

					// Decoded with the platform default charset.
					response = new String(out.toByteArray());
					
					// Caching depends on having a listener: with none, nothing is saved. An empty
					// body is not cached but is still passed to onSuccess as "".
					if (listener != null) {
						if (response.length() > 0) {
							saveConfigParam(context, response);
						}
						
						listener.onSuccess(response);
					} else {
						if (listener != null) {
							listener.onFail(responseCode);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onFail(responseCode);
					}
				} finally {
					try {
						if (in != null) {
							in.close();
						}
						if (out != null) {
							out.close();
						}
						if (httpURLConnection != null) {
							httpURLConnection.disconnect();
						}
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Plain GET to any URL; the raw body goes to onSuccess without being decrypted or cached.
	 */
	public static void request(final Context context, final String url, final RequestListener listener) {
		if (!isNetworkConnected(context)) {
			if (listener != null) {
				listener.onFail(404);
			}
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection httpURLConnection = null;
				InputStream in = null;
				int responseCode = 0;
				String response = "";
				ByteArrayOutputStream out = null;
				try {
					URL url1 = new URL(url);
					httpURLConnection = (HttpURLConnection) url1.openConnection();
					httpURLConnection.setConnectTimeout(8000);
					httpURLConnection.setReadTimeout(15000);
					httpURLConnection.setRequestMethod("GET");
					httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
					responseCode = httpURLConnection.getResponseCode();
					if (responseCode == 404 || responseCode == 504) {
						if (listener != null) {
							listener.onFail(responseCode);
						}
						return;
					}
					in = httpURLConnection.getInputStream();
					out = new ByteArrayOutputStream();
					byte buf[] = new byte[1024];
					int len = 0;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
					}

					response = new String(out.toByteArray());

					if (listener != null) {
						listener.onSuccess(response);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onFail(responseCode);
					}
				} finally {
					try {
						if (in != null) {
							in.close();
						}
						if (out != null) {
							out.close();
						}
						if (httpURLConnection != null) {
							httpURLConnection.disconnect();
						}
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * The declared Exception is never thrown from the worker thread. Only the debug log runs on
	 * the caller's thread; every network error reaches the listener instead.
	 */
	public static void PostRequest(final String urlStr,final String postData, final RequestListener listener) throws Exception {
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "PostData>>>>>" + urlStr +"&" +postData);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The outer try catches anything thrown from the inner catch or finally, such as a
				// listener callback throwing, and reports onFail(404).
				try {
				HttpURLConnection httpURLConnection = null;
				InputStream in = null;
	            int responseCode = 0;
	            String response = ""; 
	            ByteArrayOutputStream out = null; 
				try {
					
					URL url = new URL(urlStr);
					httpURLConnection = (HttpURLConnection) url
							.openConnection();
					httpURLConnection.setConnectTimeout(8000);
					httpURLConnection.setReadTimeout(15000);
					httpURLConnection.setRequestMethod("POST");
					httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
					httpURLConnection.setDoOutput(true);
					OutputStream outputStream = httpURLConnection.getOutputStream();
					outputStream.write(postData.getBytes());
					// getResponseCode sends the written body and waits for the status line.
					responseCode = httpURLConnection.getResponseCode();
					if (responseCode == 404 || responseCode == 504){
		                if (listener != null) {
		                	listener.onFail(responseCode);
		                }
		                return;
				     }			
					in = httpURLConnection.getInputStream();	
					out = new ByteArrayOutputStream();  
					byte buf[]=new byte[1024];
                    int len = 0;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf,0,len);
                    }

                    response = new String(out.toByteArray());
                    
					if (listener != null)
					{
						// the response body is AES-encrypted
						String string=EncryptUtil.aesDecrypt(response, "YOUR_AES_KEY_16B");
						listener.onSuccess(string);
					}
                    
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
	                	listener.onFail(responseCode);
	                }
				} finally{
					try {
						if(in != null){
							in.close();
						}
						if(out != null){
							out.close();
						}
						if (httpURLConnection != null) {
		                    httpURLConnection.disconnect();
		                }							
					} catch (Exception ee) {
						ee.printStackTrace();
					}				
				}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onFail(404);
					}
				}
			}
		}).start();
	}

	
	


	/**
	 * Order matters: the cached config is applied before the new request starts, so a freshly
	 * fetched config takes effect only on the next call.
	 */
	public static void initAdConfig(Context context) {
		// 本地配置叠加上次缓存的服务器配置，再请求最新配置供下次启动使用
		try {
			// On a first run or with unreadable cached data, getConfigParam returns an empty
			// JSONObject, so only the local config applies.
			JNIHelper.initConfig(context, getConfigParam(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This listener only logs the result; saving happens inside requestConfig.
		requestConfig(context, new RequestListener() {
			@Override
			public void onSuccess(String response) {
				logOut("requestConfig onSuccess");
			}

			@Override
			public void onFail(int code) {
				logOut("requestConfig onFail code=" + code);
			}
		});
	}

	/**
	 * onFail receives an HTTP status, 404 for no network or setup errors, or 0 when the failure
	 * came before any status was read.
	 */
	public interface RequestListener {
		public void onSuccess(String response);

		public void onFail(int code);
	}

	/**
	 * Overwrites the previous cached config. commit writes synchronously, which is acceptable here
	 * because callers run on a worker thread.
	 */
	private static void saveConfigParam(Context context, String response) {
		logOut(response);
		SharedPreferences sp = context.getSharedPreferences("vv", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("config", response);
		edit.commit();
	}

	/**
	 * Returns an empty object when nothing is stored or the stored text is not valid JSON, so
	 * callers never receive null.
	 */
	public static JSONObject getConfigParam(Context context) {
		SharedPreferences sp = context.getSharedPreferences("vv", Context.MODE_PRIVATE);
		String config = sp.getString("config", "");
		JSONObject object = new JSONObject();
		if (config != null && !config.equals("")) {
			try {
				object = new JSONObject(config);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return object;
	}

	/**
	 * Raw cached text, or "" if nothing has been saved.
	 */
	public static String getConfigParamString(Context context) {
		SharedPreferences sp = context.getSharedPreferences("vv", Context.MODE_PRIVATE);
		String config = sp.getString("config", "");
		return config;
	}

	private static void logOut(String text) {
		if (isLog) {
			Log.d(TAG, text);
		}
	}
	
	public static void main(String[] args) {
		
	
		
	}
	
}
