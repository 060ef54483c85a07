/*
 * Builds and holds the Retrofit clients used for HTTP calls: a main backend client behind api,
 * plus separate ones for a fixed host and for suggest and trends hosts read from remote config.
 * Every client gets the same OkHttp setup: 60-second connect and read timeouts, one shared disk
 * cache, and two interceptors that keep responses fresh while connected and let the cache answer
 * while offline. The held clients are created on first use and then reused. getReadableArticle
 * wraps the main api and turns any thrown exception into null.
 */
package com.midania.articleviewer.api

import com.midania.articleviewer.ArticleViewer
import com.midania.articleviewer.models.Readablity
import com.midania.articleviewer.utils.ArticleHelper
import com.google.gson.JsonObject
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

object ApiClient {
    private var instagramRetrofit: Retrofit? = null
    @JvmStatic
    fun getInstagramRetrofit(): Retrofit? {
        // Built only on the first call, and later calls return the same instance.
        if (instagramRetrofit == null) {
            val client: OkHttpClient = OkHttpClient.Builder()
                .addNetworkInterceptor(createOnlineInterceptor())
                .addInterceptor(createOfflineInterceptor())
                .cache(httpCache)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
            instagramRetrofit = Retrofit.Builder()
                .baseUrl("https://api.instagram.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
        }
        return instagramRetrofit
    }

    private var suggestRetrofit: Retrofit? = null
    @JvmStatic
    fun getSuggestRetrofit(): Retrofit? {
        if (suggestRetrofit == null) {
            val client: OkHttpClient = OkHttpClient.Builder()
                .addNetworkInterceptor(createOnlineInterceptor())
                .addInterceptor(createOfflineInterceptor())
                .cache(httpCache)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
            // The remote-config value must be a full URL ending in "/", as Retrofit's builder
            // requires. It is read only when this client is first built, so later config changes
            // do not reach it.
            suggestRetrofit = Retrofit.Builder()
                .baseUrl(ArticleViewer.getInstance().getRemoteConfig().getString("suggest"))
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .client(client)
                .build()
        }
        return suggestRetrofit
    }

    private var trendsRetrofit: Retrofit? = null
    @JvmStatic
    fun getTrendsRetrofit(): Retrofit? {
        if (trendsRetrofit == null) {
            val client: OkHttpClient = OkHttpClient.Builder()
                .addNetworkInterceptor(createOnlineInterceptor())
                .addInterceptor(createOfflineInterceptor())
                .cache(httpCache)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
            // Like the suggest client, the trends host is read once here, and responses are
            // decoded as XML through SimpleXml.
            trendsRetrofit = Retrofit.Builder()
                .baseUrl(ArticleViewer.getInstance().getRemoteConfig().getString("trends"))
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .client(client)
                .build()
        }
        return trendsRetrofit
    }

    // One Cache for every client: OkHttp allows only one Cache on a directory at a time.
    private val httpCache: Cache? by lazy { createCache() }

    private fun createCache(): Cache? {
        var cache: Cache? = null
        // If the directory or Cache cannot be created, the exception is dropped and null is
        // returned, so the clients are built without a disk cache.
        try {
            val httpCacheDirectory = File(ArticleViewer.getAppContext().cacheDir, "http-cache")
            // 10 * 1024 * 1024.toLong() is 10,485,760 bytes (10 MiB), the size above which OkHttp
            // evicts older entries.
            cache = Cache(httpCacheDirectory, 10 * 1024 * 1024.toLong())
        } catch (e: Exception) {
        }
        return cache
    }

    // Rewrites response cache headers: no caching while online, stale responses allowed for 7 days otherwise
    private fun createOnlineInterceptor(): Interceptor {
        val interceptor: Interceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // This is registered as a network interceptor, so it runs only for requests that
                // reach the server, and the headers it rewrites are what the cache stores.
                val originalResponse: Response = chain.proceed(chain.request())
                val cacheMode = CacheControl.Builder()
                if (ArticleHelper.isNetworkConnected()) {
                    // max-age=0 makes the stored copy stale at once, so the next connected request
                    // goes back to the server instead of reusing it.
                    cacheMode.maxAge(0, TimeUnit.SECONDS)
                } else {
                    cacheMode.maxStale(7, TimeUnit.DAYS)
                }
                val cacheControl = cacheMode.build()
                return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header(
                        "Cache-Control",
                        cacheControl.toString()
                    )
                    .build()
            }
        }
        return interceptor
    }

    // While offline, lets requests be served from cache entries up to 7 days stale
    private fun createOfflineInterceptor(): Interceptor {
        val interceptor: Interceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                var request: Request = chain.request()
                // This is an application interceptor that runs before the cache. A max-stale of 7
                // days (604,800 seconds) lets the cache return a copy that went stale up to that
                // long ago.
                if (!ArticleHelper.isNetworkConnected()) {
                    val cacheMode: CacheControl = CacheControl.Builder().maxStale(7, TimeUnit.DAYS).build()
                    request = request.newBuilder().removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .cacheControl(cacheMode)
                        .build()
                }
                return chain.proceed(request)
            }
        }
        return interceptor
    }

    /**
     * Built on first access from retrofit, which is itself lazy, so the host config is read when
     * api is first used, not when ApiClient loads.
     */
    val api: Api by lazy {
        retrofit.create(Api::class.java)
    }

    /**
     * Without jsonObject it calls the URL-only endpoint. With one, the object is serialized into a
     * UTF-8 JSON request body sent along with the URL. Any exception, from the network or from
     * parsing, ends in null, so callers cannot tell failures apart.
     */
    suspend fun getReadableArticle(url: String, jsonObject: JsonObject? = null): Readablity?{
        try {
            return if(jsonObject==null){
                api.getReadableArticle(url)
            }
            else{
                api.getReadableArticleWithContent(url,
                    jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                )
            }
        }catch (e: java.lang.Exception){

        }
        return null
    }

    fun createRetrofit(): Retrofit {
        // Each call builds a new client, but they all share the same cache, http-cache under the
        // app cache dir.
        val client: OkHttpClient = OkHttpClient.Builder()
            .addNetworkInterceptor(createOnlineInterceptor())
            .addInterceptor(createOfflineInterceptor())
            .cache(httpCache)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
        // The "/" is appended because Retrofit needs a base URL ending in a slash. A missing or
        // blank host gives "/" or " /", which both trim to "/", so the default URL is used.
        val host = ArticleViewer.getInstance().getRemoteConfig().getString("host") + "/"
        return Retrofit.Builder()
            .baseUrl(
                // Falls back to the default backend when no host is configured
                if (host.trim() == "/") "https://api.articles.example/" else host
            )
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
    }

    /**
     * This is the instance behind api. Direct createRetrofit calls make separate instances that
     * this property never holds.
     */
    val retrofit: Retrofit by lazy {
        createRetrofit()
    }
}
