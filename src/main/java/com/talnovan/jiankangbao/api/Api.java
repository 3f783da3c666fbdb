/*
 * Builds one shared Retrofit client for the app's HTTP API and hands out its ApiService. The first
 * getApiService call runs the private constructor. It wires an OkHttp client with a 100 MB disk
 * cache, a connectivity-aware cache-control interceptor, a Content-Type header interceptor and
 * body-level logging whose lines pass through maskCredentials. Gson handles JSON both ways, and
 * the RxJava adapter turns each endpoint into an Observable. BaseApplication's context must exist
 * before that first call, since the cache directory and both connectivity checks read it.
 */
package com.talnovan.jiankangbao.api;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnovan.common.baseapp.BaseApplication;
import com.talnovan.common.commonutils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    private static SparseArray<Api> instances = new SparseArray<>();

    private static final Pattern QUERY_CREDENTIAL = Pattern.compile("([?&](?:password|token)=)[^&\\s]*");

    private static final Pattern JSON_CREDENTIAL = Pattern.compile("(\"(?:password|token)\"\\s*:\\s*\")[^\"]*");

    /**
     * Hides credential values in a log line while keeping the parameter or field name, e.g.
     * "/login?mobile=1&password=abc" becomes "/login?mobile=1&password=***" and {"token":"xyz"}
     * becomes {"token":"***"}; a null message comes back as null.
     */
    private static String maskCredentials(String message) {
        if (message == null) {
            return null;
        }
        String masked = QUERY_CREDENTIAL.matcher(message).replaceAll("$1***");
        return JSON_CREDENTIAL.matcher(masked).replaceAll("$1***");
    }

    /**
     * When offline, forces the request to be served from cache and marks the
     * response as usable from cache for up to two days.
     */
    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String cacheControl = request.cacheControl().toString();
            // Offline, a request whose own cache directives are empty is marked FORCE_NETWORK,
            // while one with directives is switched to FORCE_CACHE; with FORCE_CACHE and no stored
            // entry, OkHttp answers with a 504 instead of going to the network.
            if (!NetworkUtils.isConnected(BaseApplication.getAppContext())) {
                request = request.newBuilder()
                        .cacheControl(TextUtils.isEmpty(cacheControl) ? CacheControl.FORCE_NETWORK : CacheControl.FORCE_CACHE)
                        .build();
            }
            Response originalResponse = chain.proceed(request);
            if (NetworkUtils.isConnected(BaseApplication.getAppContext())) {
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // max-stale is 60 * 60 * 24 * 2 = 172800 seconds, so a cached copy up to two days
                // past expiry may still be served.
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 2)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    public OkHttpClient okHttpClient;

    public Retrofit retrofit;

    public ApiService apiService;

    /**
     * get instance of APIService, init api service
     */
    public static ApiService getApiService() {

        // Lazy creation under key 0: the first call builds and stores the client, and later calls
        // reuse it, so the base URL and cache settings are fixed from then on.
        Api api = instances.get(0);
        if (null == api) {
            api = new Api();
            instances.put(0, api);
        }

        return api.apiService;
    }

    /**
     * 服务器地址：系统属性 api.base.url，没有时用 https://api.health.example/
     */
    public static String baseUrl() {
        return System.getProperty("api.base.url", "https://api.health.example/");
    }

    /**
     * private constructor, init retrofit,gson,okhttp,interceptor
     */
    private Api() {
        // Each log line is masked before reaching Logcat under the OkHttp tag, because BODY level
        // below writes full URLs, headers and bodies that carry passwords and tokens.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("OkHttp", maskCredentials(message));
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        File cacheFile = new File(BaseApplication.getAppContext().getCacheDir(), "cache");
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100); //100Mb

        Interceptor mAuthorizationInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request()
                        .newBuilder()
                        .addHeader("Content-Type", "application/json");

                return chain.proceed(builder.build());
            }
        };

        // Application interceptors run in the order added: cache rewrite, then Content-Type, then
        // logging, so the logged request already has the header. The cache rewrite is also a
        // network interceptor, so it restamps responses before OkHttp's cache stores them.
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(7676, TimeUnit.MILLISECONDS)
                .connectTimeout(7676, TimeUnit.MILLISECONDS)
                .addInterceptor(mRewriteCacheControlInterceptor)
                .addNetworkInterceptor(mRewriteCacheControlInterceptor)
                .addInterceptor(mAuthorizationInterceptor)
                .addInterceptor(interceptor)
                .cache(cache)
                .build();

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();

        // baseUrl() is read only here, so changing the system property after the first
        // getApiService call has no effect.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl())
                .build();

        apiService = retrofit.create(ApiService.class);
    }
}
