/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit generates the implementation
 * and turns each annotation into a request against the base URL of the client that created it.
 * Methods returning Call are run by the caller with execute or enqueue. The two taking a
 * Continuation are suspend-style forms of the readablity calls. Suggestion and trending endpoints
 * share this interface, but NewsPostApi sends them through their own clients.
 */
package com.midania.articleviewer.api;

import com.midania.articleviewer.models.AppConfigs;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.models.InstaPost;
import com.midania.articleviewer.models.Readablity;
import com.midania.articleviewer.models.Report;
import com.midania.articleviewer.models.Rss;
import com.midania.articleviewer.models.TopLevel;
import com.midania.articleviewer.models.User;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface Api {
    @GET("configs")
    Call<AppConfigs> getConfigs(@Query("coun") String country);

    /**
     * Each map entry becomes one query parameter, so a map holding two tags adds two key=value
     * pairs.
     */
    @GET("news")
    Call<List<Article>> getArticles(@QueryMap Map<String, String> countryTags);

    @GET("news/items")
    Call<List<Article>> getAstrology(@QueryMap() Map<String, String> astroTags);

    @GET("videos")
    Call<List<Article>> getVideos(@QueryMap Map<String, String> countryTags);

    /**
     * No path is given, so the url argument is the request's URL (@Url); an absolute URL is used
     * as it is, a relative one is resolved against the client's host.
     */
    @GET
    Call<List<Article>> getFromRedablity(@Url String url);


    @GET("readablity")
    Call<Readablity> getReadableArticleNormal(@Query("url") String url);
    /**
     * Uses the same endpoint as the GET form, but also sends the given body, declared as JSON,
     * alongside the url query.
     */
    @Headers({"Content-Type: application/json"})
    @POST("readablity")
    Call<Readablity> getReadableArticleWithContentNormal(@Query("url") String url, @Body RequestBody pageHtml);

    /**
     * The Continuation parameter makes Retrofit treat this as a suspend call, so the result
     * reaches the caller through the continuation and not through the return value.
     */
    @GET("readablity")
    Object getReadableArticle(@Query("url") String url, Continuation<? super Readablity> continuation);
    @Headers({"Content-Type: application/json"})
    @POST("readablity")
    Object getReadableArticleWithContent(@Query("url") String url, @Body RequestBody pageHtml, Continuation<? super Readablity> continuation);



    @GET("oembed")
    Call<InstaPost> getIntaPost(@Query("url") String url);

    @GET("favorites")
    Call<List<Article>> getFavories(@Query("userid") long userid);

    @POST("addfavories")
    Call<JsonObject> addFavorite(@Body Article article);

    @POST("report")
    Call<JsonObject> addReport(@Body Report report);


    @POST("updateUser")
    Call<User> updateUser(@Body User user);

    /**
     * The server id goes in the id query parameter, not in the path or a body.
     */
    @DELETE("deletefavorite")
    Call<JsonObject> deleteFavorite(@Query("id") long id);


    @GET("complete/search")
    Call<TopLevel> getSuggestions(@Query("output") String output,
                                  @Query("hl") String lang,
                                  @Query("q") String query);

    @GET("rss")
    Call<Rss> getTrendingKeywords(@Query("geo") String country);

}
