/*
 * A Runnable that performs application startup setup in a fixed order: image loader, HTTP DNS
 * switch, channel hand-off, the InitializeService in the main process, the AdhocTracker, two
 * startup tasks and the NBSAppAgent. Only the AdhocTracker step is guarded, so an exception in an
 * earlier step stops every later one.
 */
package com.sollalix.zhuishushenqi;

import com.adhoc.adhocsdk.AdhocTracker;
import com.adhoc.config.AdhocConfig;
import com.networkbench.agent.impl.NBSAppAgent;
import com.sollalix.zhuishushenqi.api.httpdns.HttpDnsSwitch;
import com.sollalix.zhuishushenqi.ui.appstart.ZSTaskController;
import com.sollalix.zhuishushenqi.util.UserManager;

final class DownloadManager2
  implements Runnable
{
	private MyApplication app;

	DownloadManager2(MyApplication paramMyApplication)
	{
		this.app = paramMyApplication;
	}

	public final void run()
	{
		MyApplication.initImageLoader(this.app);
		// Enabled only for exactly "1". A null or any other value disables it.
		HttpDnsSwitch.setEnabled("1".equals(com.umeng.a.b_2.b(app.getApplicationContext(), "use_http_dns")));
		com.umeng.a.a_2.a(com.sollalix.zhuishushenqi.util.UserManager.getChannel(this.app.getApplicationContext()));
		// Starts InitializeService only when running in the main process, not in the helper
		// processes.
		if ((MyApplication.findProcessName(this.app) != null) && (MyApplication.findProcessName(this.app).equals("com.freereader.mianfeitao")))
			MyApplication.startInitializeService(this.app);

		try
		{
			// A failure here is printed, and the remaining steps still run.
			AdhocTracker.init(new AdhocConfig.Builder().context(app.getApplicationContext()).appKey("").clientId(com.sollalix.zhuishushenqi.util.UserManager.getClientId(app.getApplicationContext())).build());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		ZSTaskController.runTask(ZSTaskController.ZSBizzType.GET_NET_IP);
		ZSTaskController.runTask(ZSTaskController.ZSBizzType.SAVE_USER_CONFIG);

		NBSAppAgent.setLicenseKey("").withLocationServiceEnabled(true).start(app.getApplicationContext());
	}
}
