/*
 * On confirm, starts TweetAdapter's delete task with the account token and the tweet's id, then
 * records the row's delete button and the tweet on the adapter as the pending deletion.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.ui.ConfirmDialog;
import com.sollalix.zhuishushenqi.util.AccountHelper;

@NBSInstrumented
final class DeleteConfirmListener implements ConfirmDialog.ConfirmCallback {
  DeleteConfirmListener(DeleteClickListener parent) {
    this.parent = parent;
  }

  @Override
  public final void onConfirm() {
    TweetAdapter.DeleteTweetTask task=this.parent.owner.new DeleteTweetTask(this.parent.owner.context);
    // The current account is expected to exist here; a null account throws before any task starts.
    String[] params=new String[] { AccountHelper.getAccount().getToken(), this.parent.tweet.get_id() };
    // An AsyncTask is started through the instrumentation wrapper; any other type is started by
    // calling its own execute.
    if(!(task instanceof AsyncTask)){
        task.execute(params);
    }else {
        NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
    }
    // These are assigned after the task has been started.
    this.parent.owner.pendingDeleteView = this.parent.holder.deleteButton;
    this.parent.owner.pendingDeleteTweet = this.parent.tweet;
  }

  private DeleteClickListener parent;
}
