/*
 * Runs HTTP requests off the calling thread and delivers each outcome to the caller's
 * HttpCallback. execute2 wraps an HttpRequestBody in a RequestTask and submits it to
 * HttpThreadPool. The task builds an HttpRequest2, gets an okhttp Call from HttpClientProvider and
 * executes it synchronously. Depending on the HttpRequestMethod, it returns the body as text or as
 * a JSON-parsed object, or streams it to a file. Every outcome passes through a
 * CallbackDispatcher, which may post to the singleton's main-thread Handler. A non-successful
 * status can clear the ApiSession, and an IOException from the call always does.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.httputils;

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
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpRequestManager {
    /**
     * Created in getInstance, which is synchronized so that concurrent first calls still produce
     * one manager and therefore one main Handler.
     */
    private static HttpRequestManager manager = null;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread built
     * the manager.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpRequestManager()
    {

    }

    public static synchronized HttpRequestManager getInstance()
    {
        if (manager == null) {
            manager = new HttpRequestManager();
        }
        return manager;
    }


    /**
     * Returns at once; the outcome arrives later through the body's callback, and nothing here
     * cancels a submitted task.
     */
    public final void execute2(HttpRequestBody body)
    {
        RequestTask task = new RequestTask(body);
        HttpThreadPool.getExecutor().execute(task);
    }


    /**
     * Inner class, so mainHandler() can reach the enclosing manager's Handler; callback and
     * uiThread are package-visible because CallbackDispatcher and the dispatch runnables read
     * them.
     */
    final class RequestTask implements Runnable {
        private String url;
        private HttpRequestMethod method;
        private Object requestData;
        HttpCallback callback;
        private Class responseClass;
        private Map<String, String> headers;
        HttpRequestBody.HttpUiThread uiThread;
        /**
         * Assigned in run once a Call exists; deliverParsed, deliverRaw and downloadTo all use it,
         * so they may only be called after that point.
         */
        private HttpCallback dispatcher;


        public RequestTask(HttpRequestBody body) {
            method = body.getMethod();
            requestData = body.getBody();
            callback = body.getCallback();
            url = body.getUrl();
            this.responseClass = body.getResponseClass();
            // Always null, because HttpRequestBody carries no headers.
            headers = null;
            uiThread = body.getUiThread();
        }

        // Main-thread handler of the enclosing manager
        Handler mainHandler() {
            return HttpRequestManager.this.mainHandler;
        }

        @Override
        public void run() {

            HttpRequest2 request = new HttpRequest2.HttpRequestBuilder().setBody(requestData).setUrl(this.url).setMethod(method).setHeaders(this.headers).build();

            Call call = HttpClientProvider.getInstance().execute(request);
            // When HttpClientProvider returns null (a URL it cannot parse), the failure is reported.
            if(call != null)
            {
                dispatcher = new CallbackDispatcher(this);

                try
                {
                    // Synchronous: this pool thread blocks until the response or an IOException
                    // arrives.
                    Response response = call.execute();
                    // True only for 2xx status codes; anything else takes the else branch, which
                    // checks the session.
                    boolean successful = response.isSuccessful();
                    if(successful)
                    {
                        try
                        {
                            // Any exception in this try block is turned into onFailure with the
                            // HTTP code and reason phrase. That includes a null method, a JSON
                            // parse error, a bad cast, or an exception thrown by a callback that
                            // was invoked directly. In the last case the caller may already have
                            // received onSuccess.
                            switch(this.method)
                            {
                                case GET:
                                {
                                    // string() reads the whole body into memory and can be called
                                    // only once per response.
                                    String resultString = response.body().string();
                                    if(!com.arcsoft.hpay100.b.c.isEmpty(resultString))
                                    {
                                        // Any type that String is assignable to (String,
                                        // CharSequence, Object) gets the raw text; every other
                                        // class is parsed from JSON by fromJson.
                                        if(this.responseClass == null || this.responseClass.isAssignableFrom(String.class))
                                        {
                                            dispatcher.onSuccess(resultString);
                                        }else if (this.responseClass!= null)
                                        {
                                            Object result = JsonUtil.fromJson(resultString,this.responseClass);
                                            dispatcher.onSuccess(result);
                                        }
                                    }else{
                                        // The caller still gets onSuccess in this branch, with
                                        // null as the result.
                                        dispatcher.onSuccess(null);
                                    }
                                }
                                    break;
                                case POST:
                                    // POST and PUT parse into responseClass or deliver null.
                                    deliverParsed(response);
                                    break;
                                case JSON:
                                    // JSON, JSON_POST_ERROR and HEADJSON all deliver either the
                                    // parsed object or the raw string.
                                    deliverRaw(response);
                                    break;
                                case JSON_POST_ERROR:
                                    deliverRaw(response);
                                    break;
                                case DOWN_LOAD:
                                    // requestData must be a RequestDownLoadModel; any other body
                                    // throws ClassCastException, which the catch below reports as
                                    // a failure.
                                    RequestDownLoadModel model = ((RequestDownLoadModel)requestData);
                                    downloadTo(response, model.getDirPath(), model.getFileName());
                                    break;
                                case HEADJSON:
                                    deliverRaw(response);
                                    break;
                                case PUT:
                                    deliverParsed(response);
                                    break;
                            }

                        }catch(Exception e)
                        {
                            //请求失败了
                            dispatcher.onFailure(new HttpFailure(String.valueOf(response.code()), response.message()));
                        }
                    }else{
                        Request headerData = call.request();
                        // The status code as text and the request's Host header go to
                        // ApiSession.checkStatus, which decides whether the stored session is
                        // dropped.
                        boolean needClearToken = ApiSession.checkStatus(response.code() + "",headerData.header("Host"));
                        if(needClearToken)
                        {
                            ApiSession.clearSession();
                        }

                        // Closed here because this branch never reads the body; in the successful
                        // branch, string() or the stream close releases it.
                        response.close();
                        // The failure message is the request URL, not the server's reason phrase;
                        // for example, a 404 gives code "404" plus the URL.
                        dispatcher.onFailure(new HttpFailure(String.valueOf(response.code()), this.url));
                    }
                }catch (IOException e)
                {
                    //请求失败了
                    ApiSession.clearSession();
                    // Code "-1" marks transport errors that have no HTTP status; the session is
                    // cleared before the failure is reported.
                    dispatcher.onFailure(new HttpFailure("-1", e.getMessage()));

                }

            } else {
                // dispatcher is still unset on this path, so a fresh CallbackDispatcher delivers
                // the failure, with the URL as its message.
                new CallbackDispatcher(this).onFailure(new HttpFailure("-1", this.url));
            }
        }

        /**
         * Parses the body into responseClass when the check passes and a class is set; otherwise
         * the caller receives null, never the raw text.
         */
        private void deliverParsed(Response response) throws IOException {
            String resultString = response.body().string();
            if(!com.arcsoft.hpay100.b.c.isEmpty(resultString) && this.responseClass != null)
            {
                Object result = JsonUtil.fromJson(resultString,this.responseClass);
                dispatcher.onSuccess(result);
            }else{
                dispatcher.onSuccess(null);
            }

        }

        /**
         * Uses the same parse rule as deliverParsed, but the fallback passes the raw string
         * instead of null, so with no responseClass the callback must accept a String.
         */
        private void deliverRaw(Response response) throws IOException
        {
            String resultString = response.body().string();
            if(!com.arcsoft.hpay100.b.c.isEmpty(resultString) && this.responseClass != null)
            {
                Object result = JsonUtil.fromJson(resultString,this.responseClass);
                dispatcher.onSuccess(result);
            }else{
                dispatcher.onSuccess(resultString);
            }
        }


        /**
         * Streams the body into filePath/fileName, overwriting any existing file. It reports
         * progress after each chunk and reports success with null once the data is flushed.
         */
        private void downloadTo(Response response , String filePath , String fileName)
        {
            File dir = new File(filePath);
            if (!dir.exists())
            {//如果文件夹不存在
                // Also creates missing parent directories, such as a/b/c when only a exists.
                dir.mkdirs();
            }
            File file = new File(filePath, fileName);
            if (!file.exists())
            {
                try
                {
                    file.createNewFile();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            // Copies in chunks of at most 2048 bytes; a 5000-byte body takes at least three reads,
            // for example 2048, 2048 and 904, with one progress call after each.
            byte[] buffer = new byte[2048];
            InputStream in = null;
            OutputStream out = null;
            try
            {
                // contentLength is -1 when the server sends no length, so progress handlers must
                // cope with total = -1.
                long total = response.body().contentLength();
                in = response.body().byteStream();
                out = new FileOutputStream(file);
                int len = 0;
                long sum = 0;
                while ((len = in.read(buffer)) != -1)
                {
                    sum += len;
                    out.write(buffer, 0, len);
                    // On the thread that uiThread names, as the results are.
                    final long current = sum;
                    // current is a per-iteration copy because posted lambdas run later, after sum
                    // has moved on. callback must be a DownloadCallback; otherwise the cast
                    // throws, and that exception escapes this method's IOException catch and
                    // reaches run's catch(Exception).
                    if (uiThread == HttpRequestBody.HttpUiThread.MAINTHREAD)
                        mainHandler().post(() -> ((DownloadCallback)this.callback).onProgress(current, total));
                    else
                        ((DownloadCallback)this.callback).onProgress(current, total);
                }
                out.flush();
                // Success is reported before the finally block closes the streams, so the callback
                // can run while the file is still open.
                dispatcher.onSuccess(null);
            } catch (IOException e)
            {
                dispatcher.onFailure(new HttpFailure("-1", e.getMessage()));
            } finally
            {
                try
                {
                    // Errors on close are swallowed, so they never replace the result that has
                    // already been reported.
                    if (in != null)
                    {
                        in.close();
                    }
                    if (out != null)
                    {
                        out.close();
                    }
                } catch (IOException e)
                {
                }
            }

        }


    }

}
