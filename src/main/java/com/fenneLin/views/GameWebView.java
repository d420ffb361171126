package com.fenneLin.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.sollalix.zhuishushenqi.api.ApiService;

import org.json.JSONArray;

/**
 * The web view H5 games run in. Page events go to the host's GameWebEventListener on the main
 * thread; the page reaches the app through the JavaScript object "GameWebView": pay(title,
 * orderUrl) asks the user to pay through Alipay, open(url) offers a link to the host and close()
 * ends the game.
 */
public class GameWebView extends CommonWebView {

	public interface GameWebActionListener {
		void onAction();
	}

	GameWebEventListener eventListener;

	public GameWebView(Context context) {
		this(context, null);
	}

	public GameWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addJavascriptInterface(this, "GameWebView");
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("http:") || url.startsWith("https:"))
					return false;
				post(new GameWebUrlRunnable(GameWebView.this, url));
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				post(new GameWebCallbackRunnable(GameWebView.this));
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				post(new GameWebNotifyRunnable(GameWebView.this, failingUrl));
			}
		});
	}

	public void setEventListener(GameWebEventListener listener) {
		this.eventListener = listener;
	}

	@JavascriptInterface
	public void pay(String title, String orderUrl) {
		post(new GameWebLoadRunnable(this, title, orderUrl));
	}

	@JavascriptInterface
	public void open(String url) {
		post(new GameWebUrlRunnable(this, url));
	}

	@JavascriptInterface
	public void close() {
		post(new Runnable() {
			@Override
			public void run() {
				if (eventListener != null)
					eventListener.onClose();
			}
		});
	}

	/**
	 * Opens url in GameWebActivity, or in the browser when external; listener hears when the page
	 * is left.
	 */
	public static void launch(Context context, String url, String title, boolean external,
			GameWebActionListener listener) {
		if (external) {
			openUrl(context, url);
			if (listener != null)
				listener.onAction();
			return;
		}
		GameWebActivity.pendingListener = listener;
		Intent intent = new Intent(context, GameWebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "无法打开链接", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Asks whether to pay for the order at url (pays at once when direct); listener hears when the
	 * payment was started. Returns whether the question was shown.
	 */
	static boolean confirmDownload(Context context, String title, String url, boolean direct,
			GameWebActionListener listener) {
		JSONArray hosts = new JSONArray();
		hosts.put(Uri.parse(ApiService.getBaseUrl()).getHost());
		hosts.put(Uri.parse(ApiService.readerWebUrl).getHost());
		GameWebPayClickListener payListener = new GameWebPayClickListener(context, title, "支付未完成，是否重试？", "重试",
				"取消", url, System.currentTimeMillis(), hosts, new JSONArray(), listener);
		if (direct) {
			payListener.onClick(null, 0);
			return false;
		}
		if (!(context instanceof Activity) || ((Activity) context).isFinishing())
			return false;
		new AlertDialog.Builder(context).setTitle(title).setMessage("确认支付？").setPositiveButton("支付", payListener)
				.setNegativeButton("取消", null).show();
		return true;
	}

	/**
	 * Pays the order at path through Alipay, fileId being the order number. Orders from a host not
	 * in hosts, or in excludes, are refused. An unpaid result shows title and message with a button
	 * to pay again.
	 */
	static void pay(final Context context, final String title, final String message, final String positiveButton,
			final String negativeButton, final String path, final long fileId, final JSONArray hosts,
			final JSONArray excludes) {
		String host = Uri.parse(path).getHost();
		if (!(context instanceof Activity) || !contains(hosts, host) || contains(excludes, host)) {
			Toast.makeText(context, "无法支付", Toast.LENGTH_SHORT).show();
			return;
		}
		final Activity activity = (Activity) context;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String order = Uri.parse(path).buildUpon().appendQueryParameter("out_trade_no", String.valueOf(fileId))
						.build().getEncodedQuery();
				final boolean paid = new PayTask(activity).pay(order, true).contains("resultStatus={9000}");
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (paid) {
							Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
						} else if (!activity.isFinishing()) {
							new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
									.setPositiveButton(positiveButton, new GameWebPayClickListener(activity, title, message,
											positiveButton, negativeButton, path, fileId, hosts, excludes, null))
									.setNegativeButton(negativeButton, null).show();
						}
					}
				});
			}
		}).start();
	}

	private static boolean contains(JSONArray array, String value) {
		for (int i = 0; i < array.length(); i++) {
			if (array.optString(i).equals(value))
				return true;
		}
		return false;
	}
}
