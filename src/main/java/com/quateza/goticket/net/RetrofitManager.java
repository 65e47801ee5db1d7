/*
 * Keeps one process-wide OkHttpClient and builds Retrofit service proxies on top of it. An
 * interceptor reads the saved token each time a request is sent, so a token saved after login
 * applies without rebuilding anything. createReq rebuilds the Retrofit instance only when the
 * server URL held by NetManager changes. The same client, and with it the same interceptor, is
 * always reused.
 */
package com.quateza.goticket.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quateza.goticket.BuildConfig;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.app.NetManager;
import com.quateza.goticket.constant.Constants;
import com.quateza.goticket.untils.PreferencesUtil;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 功能：网络请求管理。The server is the one NetManager holds; the token LoginModel saved goes with
 * every request as the "token" header; callbacks run on the main thread.
 */
public class RetrofitManager {

    /**
     * Default server, used while no other one is saved in NetManager.
     */
    public static final String BASE_URL = BuildConfig.BASE_URL;

    /**
     * Created lazily by getInstance. The synchronized getter keeps two threads from each building
     * a client.
     */
    private static RetrofitManager instance;

    /**
     * Final and built once, so every Retrofit rebuild shares this client, its interceptor and its
     * connections.
     */
    private final OkHttpClient client;
    /**
     * Retrofit and baseUrl are a pair: retrofit was built for baseUrl. Both are written only
     * inside the synchronized createReq.
     */
    private Retrofit retrofit;
    private String baseUrl;

    private RetrofitManager() {
        client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        // The token is read on every request, not cached, so logging in or out
                        // changes the next request's header at once. An empty or null token sends
                        // no header at all.
                        String token = PreferencesUtil.getString(MyApplication.getInstance(), Constants.APP_TOKEN);
                        if (!TextUtils.isEmpty(token)) {
                            // header() replaces any same-named header already on the request
                            // instead of adding a second one.
                            builder.header(Constants.APP_TOKEN, token);
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
    }

    /**
     * Lazy singleton. Synchronizing the whole method makes the null check and the creation one
     * step.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public synchronized <T> T createReq(Class<T> reqServer) {
        // Asked for on every call, so switching servers in NetManager takes effect on the next
        // createReq without a restart.
        String url = NetManager.get(MyApplication.getInstance()).getProfileUrl();
        // Built again whenever the saved server changes.
        if (retrofit == null || !url.equals(baseUrl)) {
            // Retrofit requires the base URL to end with "/", or baseUrl() throws
            // IllegalArgumentException. The saved server must keep that form.
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Posts each callback to the main looper, so Callback methods can
                            // touch views directly. A new Handler is made per callback.
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
            baseUrl = url;
        }
        // Each call returns a new proxy. Proxies made before a server change keep the old Retrofit
        // and its old base URL.
        return retrofit.create(reqServer);
    }
}
