/*
 * Reports Home key presses by listening for the system broadcast that closes system dialogs and
 * checking its "reason" extra. setListener must come before startListening, because it creates the
 * receiver. startListening and stopListening register and unregister that receiver with the held
 * context. They print, rather than throw, any failure, such as unregistering a receiver that was
 * never registered.
 */
package com.sollalix.zhuishushenqi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class HomeKeyWatcher
{
	private Context context;
	private OnHomeKeyListener listener;
	private HomeKeyReceiver receiver;
	/**
	 * Matches only the CLOSE_SYSTEM_DIALOGS action.
	 */
	private IntentFilter filter;

	public HomeKeyWatcher(Context paramContext)
	{
		this.context = paramContext;
		filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
	}

	public final void setListener(OnHomeKeyListener paramListener)
	{
		this.listener = paramListener;
		this.receiver = new HomeKeyReceiver();
	}

	public final void startListening()
	{
		try
		{
			// Without a prior setListener there is no receiver, and nothing is registered.
			if (this.receiver != null)
				this.context.registerReceiver(this.receiver, this.filter);
			return;
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}

	public final void stopListening()
	{
		try
		{
			if (this.receiver != null)
				this.context.unregisterReceiver(this.receiver);
			return;
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}

	/**
	 * Implemented by callers. onHomeKey runs on the main thread, where receivers registered this
	 * way get their broadcasts by default.
	 */
	public static abstract interface OnHomeKeyListener
	{
		public abstract void onHomeKey();
	}

	final class HomeKeyReceiver extends BroadcastReceiver
	{
		private HomeKeyWatcher watcher;

		@Override
		public final void onReceive(Context paramContext, Intent paramIntent)
		{
			try
			{
				// The listener is read at receive time, so setting it to null stops callbacks. A
				// broadcast without a reason extra is ignored.
				if (paramIntent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")){
					String localObject = paramIntent.getStringExtra("reason");
					if ((localObject != null) && (this.watcher.listener != null))
					{
						// Only the "homekey" reason triggers the callback.
						if (localObject.equals("homekey"))
							this.watcher.listener.onHomeKey();
						else
							localObject.equals("recentapps");
					}
				}
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
			}
		}

		HomeKeyReceiver()
		{
			// Keeps the enclosing watcher so that the current listener is looked up on each
			// broadcast.
			this.watcher = HomeKeyWatcher.this;
		}
	}
}
