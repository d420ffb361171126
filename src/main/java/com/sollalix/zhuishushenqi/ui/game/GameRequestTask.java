package com.sollalix.zhuishushenqi.ui.game;

import android.app.Activity;

import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;

/**
 * A game screen's request to the server: a failed request answers null, and the answer reaches
 * the screen unless it is closing.
 */
abstract class GameRequestTask<R> extends BaseAsyncTask2<String, Void, R>
{
    GameRequestTask(Activity activity)
    {
        super(activity);
    }

    abstract R request(String... params) throws Exception;

    abstract void onAnswer(R result);

    @Override
    protected final R doInBackground(String... params)
    {
        try
        {
            return request(params);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(R result)
    {
        if (!activity.isFinishing())
            onAnswer(result);
    }
}
