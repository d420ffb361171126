/*
 * Runs HTTP requests on a shared thread pool and turns each response into a call on the caller's
 * listener. execute3 copies an HttpRequestBody into a RequestTask, whose run builds the request,
 * executes it synchronously on the pool thread and decodes the body by request method. Every
 * result and error goes through a CallbackDispatcher, which posts to mainHandler or calls the
 * listener directly according to the body's uiThread. A failed status may also clear the stored
 * ApiSession.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.httputils;

import android.os.Handler;
import android.os.Looper;

import com.sollalix.zhuishushenqi.api.ApiSession;
import com.sollalix.zhuishushenqi.callback.DownloadCallback;
import com.sollalix.zhuishushenqi.httputils.HttpThreadPool;
import com.sollalix.zhuishushenqi.model.downmodel.RequestDownLoadModel;
import com.sollalix.zhuishushenqi.util.JsonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpExecutor {
	private static HttpExecutor instance;

	private HttpExecutor() {
	}

	public static synchronized HttpExecutor getInstance() {
		if (instance == null) {
			instance = new HttpExecutor();
		}
		return instance;
	}

	/**
	 * Bound to the main looper, so anything posted here runs on the UI thread, whichever pool
	 * thread posts it.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());

	public final void execute3(HttpRequestBody body) {
		RequestTask task = new RequestTask(body);
		HttpThreadPool.getInstance().execute(task);
	}

	final class RequestTask implements Runnable {

		private String url;

		private Class responseType;

		private Map<String, String> params;

		ResponseCallback listener;

		private ResponseCallback callback;

		HttpRequestBody.HttpUiThread uiThread;

		private HttpRequestMethod method;

		private Object tag;

		public RequestTask(HttpRequestBody body) {

			this.method = body.getMethod();

			this.tag = body.getTag();

			this.listener = body.getListener();

			this.url = body.getUrl();

			this.responseType = body.getResponseType();

			// Only a Map tag becomes request parameters; a download's RequestDownLoadModel tag
			// gives null params but is still sent as the tag.
			this.params = tag instanceof Map ? (Map<String, String>) tag : null;

			this.uiThread = body.getUiThread();
		}

		@Override
		public final void run() {
			HttpRequest request = new HttpRequest.Builder().tag(tag).url(url)
					.method(method).params(params).build();
			Call httpResult = HttpClient.getInstance().execute(request);
			// With no Call the task ends without invoking the listener at all.
			if (httpResult == null) {
				return;
			}

			callback = new CallbackDispatcher(this);
			try {
				Response response = httpResult.execute();
				if (response.isSuccessful()) {
					try {
						switch (method) {
						case GET:
							String content = response.body().string();
							if (!com.arcsoft.hpay100.b.c.isEmpty(content)) {
								// isAssignableFrom holds for String, CharSequence or Object, so
								// Object.class, for example, delivers the raw text instead of
								// parsing JSON.
								if (responseType == null || responseType.isAssignableFrom(String.class)) {
									callback.onSuccess(content);
								} else if (responseType != null) {
									Object bean = JsonUtil.fromJson(content, responseType);
									callback.onSuccess(bean);
								}
							} else {
								callback.onSuccess(null);
							}
							break;
						case POST:
							parseBody(response);
							break;
						case JSON:
						case HEADJSON:
							deliverRaw(response);
							break;
						case JSON_POST_ERROR:
							deliverRaw(response);
							break;
						case DOWN_LOAD:
							// The tag must be a RequestDownLoadModel here; any other tag throws
							// ClassCastException, which the catch below reports as an error built
							// from the response.
							RequestDownLoadModel model = (RequestDownLoadModel) tag;
							downloadFile(response, model.getDirPath(),
									model.getFileName());
							break;
						case PUT:
							parseBody(response);
							break;
						}
					} catch (Exception ex) {
						// Any exception from decoding or casting in the branches above lands here,
						// including a listener that is not a DownloadCallback.
						callback.onError(HttpError.of(response));
					}
				} else {
					Request headers = httpResult.request();
					StringBuilder sb = new StringBuilder();
					sb.append(response.code());
					// The numeric code becomes text, such as 401 to "401", for the session check
					// together with the request's Host header.
					String statusCode = sb.toString();
					if (ApiSession.isSessionInvalid(statusCode, headers.header("Host"))) {
						ApiSession.clearSession();
					}
					// Closed here because no branch has read the body; the error carries the URL
					// and the response.
					response.close();
					callback.onError(HttpError.of(url, response));
				}
			} catch (IOException ex) {
				callback.onError(HttpError.of(url, ex));
			}
		}

		/**
		 * Used for POST and PUT: a body plus a responseType gives a parsed bean, otherwise the
		 * listener gets null, never the text.
		 */
		private void parseBody(Response response) throws IOException {
			String cellectInfo = response.body().string();
			if (!com.arcsoft.hpay100.b.c.isEmpty(cellectInfo) && responseType != null) {
				Object bean = JsonUtil.fromJson(cellectInfo, responseType);
				callback.onSuccess(bean);
			} else {
				callback.onSuccess(null);
			}
		}

		/**
		 * Used for JSON, HEADJSON and JSON_POST_ERROR: unlike parseBody, it falls back to the raw
		 * text when there is no responseType.
		 */
		private void deliverRaw(Response response) throws IOException {
			String cellectInfo = response.body().string();
			if (!com.arcsoft.hpay100.b.c.isEmpty(cellectInfo) && responseType != null) {
				Object bean = JsonUtil.fromJson(cellectInfo, responseType);
				callback.onSuccess(bean);
			} else {
				callback.onSuccess(cellectInfo);
			}
		}

		/**
		 * 下载文件
		 *
		 * @param response
		 * @param savePath
		 * @param fileName
		 */
		private void downloadFile(Response response, String savePath, String fileName) {
			// Creates missing directories and the file first; an existing file is overwritten from
			// the start because FileOutputStream opens without append.
			File file = new File(savePath);
			if (!file.exists()) {
				file.mkdirs();
			}
			File file2 = new File(savePath, fileName);
			if (!file2.exists()) {
				try {
					file2.createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

			InputStream is = null;
			byte[] buf = new byte[2048];
			int len = 0;
			FileOutputStream fos = null;
			long total = 0;
			long progress = 0;
			try {
				// OkHttp reports -1 when the length is unknown, and that value is passed on as the
				// total.
				total = response.body().contentLength();
				is = response.body().byteStream();
				fos = new FileOutputStream(file2);
				// progress grows by each read of at most 2048 bytes, e.g. 2048, 4096, 5000 for a
				// 5000-byte body. total is passed unchanged with it, on the thread that uiThread
				// names, as the other results are.
				while ((len = is.read(buf)) != -1) {
					progress += len;
					fos.write(buf, 0, len);
					final long current = progress;
					final long size = total;
					if (uiThread == HttpRequestBody.HttpUiThread.MAINTHREAD) {
						mainHandler.post(() -> ((DownloadCallback) listener).onProgress(current, size));
					} else {
						((DownloadCallback) listener).onProgress(current, size);
					}
				}
				// Success with null is reported only after every byte has been written and
				// flushed.
				fos.flush();
				// 下载完成
				callback.onSuccess(null);
				
			} catch (IOException e) {
				callback.onError(HttpError.of(url, e));
				
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
				}
			}
		}

	}
}
