/*
 * Reaches the Baidu feed SDK only through reflection. showAd builds a dynamic proxy for the SDK's
 * network listener, creates a BaiduNative with it and calls makeRequest. The proxy turns the first
 * loaded response into an AdvertData held by a BaiduAdvert and posts it on the event bus, tagged
 * with the caller's type. Other listener callbacks, and any reflection failure, post
 * NoThirdAdEvent with the same type. BaiduAdvert later forwards impressions and clicks to that
 * stored response object by method name.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.content.Context;
import android.view.View;

import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.NoThirdAdEvent;
import com.sollalix.zhuishushenqi.event.ThirdAdEvent;
import com.sollalix.zhuishushenqi.model.AdvertData;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

public final class BaiduAdvertContainer extends AdReflectUtil {

    /**
     * Asks the Baidu feed SDK, reached by reflection, for one ad: it is posted as ThirdAdEvent, or
     * NoThirdAdEvent when there is none.
     */
    public void showAd(final Context context, final String type) {
        try {
            Class<?> nativeClass = Class.forName("com.baidu.mobad.feeds.BaiduNative");
            Class<?> listenerClass = Class.forName("com.baidu.mobad.feeds.BaiduNative$BaiduNativeNetworkListener");
            Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // Object methods such as equals, hashCode and toString run on the
                            // handler itself, so they never post ad events.
                            if (method.getDeclaringClass() == Object.class) {
                                return method.invoke(this, args);
                            }
                            // Only the first response of a non-empty onNativeLoad list is used.
                            // Any other callback name, or a null or empty list, falls to the else
                            // branch.
                            if ("onNativeLoad".equals(method.getName()) && args[0] != null && !((List<?>) args[0]).isEmpty()) {
                                Object response = ((List<?>) args[0]).get(0);
                                Class<?> responseClass = Class.forName("com.baidu.mobad.feeds.NativeResponse");
                                AdvertData data = new AdvertData();
                                data.setTitle((String) invokeDeclaredMethod(responseClass, "getTitle", null, response));
                                data.setDesc((String) invokeDeclaredMethod(responseClass, "getDesc", null, response));
                                data.setImg((String) invokeDeclaredMethod(responseClass, "getImageUrl", null, response));
                                data.setApk((Boolean) invokeDeclaredMethod(responseClass, "isDownloadApp", null, response));
                                BaiduAdvert advert = new BaiduAdvert();
                                advert.setResponse(response);
                                advert.setData(data);
                                BusProvider.getInstance().post(new ThirdAdEvent(advert, type));
                            } else {
                                BusProvider.getInstance().post(new NoThirdAdEvent(type));
                            }
                            return null;
                        }
                    });
            // The constructor must match (Context, String, listener) exactly; a mismatch throws,
            // and the catch below posts NoThirdAdEvent.
            Object baiduNative = nativeClass.getConstructor(Context.class, String.class, listenerClass)
                    .newInstance(context, "YOUR_BAIDU_AD_PLACE_ID", listener);
            nativeClass.getMethod("makeRequest").invoke(baiduNative);
        } catch (Exception e) {
            BusProvider.getInstance().post(new NoThirdAdEvent(type));
        }
    }

    /**
     * Keeps the SDK's NativeResponse in response and calls back into it for impressions and taps.
     */
    public static class BaiduAdvert extends BaseAdvert {

        public BaiduAdvert() {
            setType("Baidu");
        }

        /**
         * Looks up a public one-View method on the response's runtime class. Any failure,
         * including a null response, is printed and swallowed.
         */
        private void invoke(String method, View view) {
            try {
                response.getClass().getMethod(method, View.class).invoke(response, view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void baiduRecord(View view) {
            invoke("recordImpression", view);
        }

        @Override
        public void processClick(View view) {
            invoke("handleClick", view);
        }

        /**
         * The shared show and click hooks do nothing for Baidu; impressions go through baiduRecord
         * and clicks through processClick.
         */
        @Override
        public void recordShow(Context context) {
        }

        @Override
        public void recordShowShelfNith(Context context) {
        }

        @Override
        public void recordClick(View view) {
        }

        @Override
        public String getFullImg() {
            return getImg();
        }

        @Override
        public String getDownloadTitle(Context context) {
            return getTitle();
        }

        /**
         * A tap goes straight to the response's handleClick method, through processClick.
         */
        @Override
        public void onAdClick(View view) {
            processClick(view);
        }
    }
}
