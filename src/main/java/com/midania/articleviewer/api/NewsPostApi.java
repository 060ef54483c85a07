/*
 * Wraps the Api endpoints for the app's sync and lookup work, with one Api per Retrofit client:
 * the main client for news data and separate ones for search suggestions and trending keywords.
 * The sync, submit, remove and load-favorites methods call execute and block the calling thread,
 * and they write to local storage only when the server reports success. The config, suggestion and
 * trending loaders enqueue and pass results to listener interfaces. Failures are logged or printed
 * and never rethrown, so callers see them only through listeners or unchanged local data.
 */
package com.midania.articleviewer.api;

import android.util.Log;

import com.midania.articleviewer.models.AppConfigs;
import com.midania.articleviewer.models.AppPrefs;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.models.Article_;
import com.midania.articleviewer.models.Item;
import com.midania.articleviewer.models.Report;
import com.midania.articleviewer.models.Rss;
import com.midania.articleviewer.models.TopLevel;
import com.midania.articleviewer.models.User;
import com.midania.articleviewer.models.eventbus.SavedArticlesChangedEvent;
import com.midania.articleviewer.utils.ArticleRepository;
import com.midania.articleviewer.utils.ArticleStore;
import com.midania.articleviewer.utils.ArticleHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsPostApi {
    private Api newsApi;
    private Api searchApi;
    private Api rssApi;

    public NewsPostApi(){
        newsApi = ApiClient.INSTANCE.getRetrofit().create(Api.class);
        searchApi = ApiClient.getSuggestRetrofit().create(Api.class);
        rssApi = ApiClient.getTrendsRetrofit().create(Api.class);
    }

    /**
     * Blocks on the request and expects a JSON body whose id field holds the server's id for the
     * article.
     */
    public void syncFavorite(Article article) {
        Call<JsonObject> call = newsApi.addFavorite(article);
        try{
            Response<JsonObject> response = call.execute();
                if(response.isSuccessful() && response.body() != null){
                    // An id of 0 is treated as no server record, so the article is not saved and
                    // its sync flag is left as it was.
                    if(response.body().get("id").getAsLong() != 0) {
                        article.setServerId(response.body().get("id").getAsLong());
                        article.setIssyncRequired(false);
                        // Saved only after both fields are set, so the stored copy gets the server
                        // id and the cleared flag together.
                        ArticleStore.putArticle(article);
                    }
                }else {
                    Log.e("USERUPDATE", response.message());
                }
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    public void submitReport(Report report) {
        Call<JsonObject> call = newsApi.addReport(report);
        try{
            Response<JsonObject> response = call.execute();
            if(response.isSuccessful() && response.body() != null){
                // The local report is deleted only after the server accepts it; on an error status
                // or an IOException it is kept.
                Report.delete(report);
            }else {
                Log.e("USERUPDATE", response.message());
            }
        }catch (IOException e){
            e.printStackTrace();
        }
    }
    public void removeFavorite(long serverId) {
        Call<JsonObject> call = newsApi.deleteFavorite(serverId);
        try{
            Response<JsonObject> response = call.execute();
            // Only the status is checked here, so an empty body still counts as success.
            if(response.isSuccessful() ){
                ArticleStore.removeFavoriteByServerId(serverId);
            }else {
                Log.e("USERUPDATE", response.message());
            }
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    public void loadConfigs(ConfigListener listener) {
        // When offline, no request is made and the listener gets onConfigFailed(true); a transport
        // failure or an error status gives onConfigFailed(false).
        if(ArticleHelper.isNetworkConnected()) {
            newsApi.getConfigs(ArticleRepository.getCountryCode()).enqueue(new Callback<AppConfigs>() {
                @Override
                public void onFailure(Call<AppConfigs> call, Throwable t) {
                    listener.onConfigFailed(false);
                }

                @Override
                public void onResponse(Call<AppConfigs> call, Response<AppConfigs> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        AppConfigs configs = response.body();
                        Gson gson = new Gson();
                        Log.e("Config", gson.toJson(configs));

                        // Tags and languages are stored before the categories-update flag is set
                        // and onConfigLoaded fires, so the listener sees the new data.
                        AppConfigs.insertNewsTags(configs.getNews());
                        AppConfigs.insertVideoTags(configs.getVideos());

                        AppConfigs.insertLangs(configs.getLangs());

                        AppPrefs.getAppPrefs().setCategoriesUpdate(true);
                        listener.onConfigLoaded();
                    } else {
                        listener.onConfigFailed(false);
                    }
                }
            });
        }else {
            listener.onConfigFailed(true);
        }
    }

    public interface ConfigListener{
        void onConfigLoaded();
        /**
         * offline is true only when no request was attempted because the network was down.
         */
        void onConfigFailed(boolean offline);
    }

    public void loadFavorites(long userId) {
        Call<List<Article>> favorites = newsApi.getFavories(userId);
        try {
            Response<List<Article>> response = favorites.execute();
            if(response.isSuccessful() && response.body() != null){
                Box<Article> articleBox = ArticleStore.getBoxStore().boxFor(Article.class);
                // Each returned favorite is tagged with the user id, marked as a favorite and not
                // deleted, then matched by link against stored articles.
                for(Article article: response.body()) {
                    article.setUserid(userId);
                    article.setFav(true);
                    article.setDeleted(false);
                    // reuse the local id and history flag of an article already stored with the same link
                    QueryBuilder<Article> builder = articleBox.query();
                    builder.equal(Article_.link, article.getLink());
                    Article stored = builder.build().findFirst();
                    if(stored != null) {
                        // With a nonzero id, the ObjectBox put updates that row instead of adding
                        // a second row for the same link.
                        article.setId(stored.getId());
                        article.setIshistory(stored.isIshistory());
                    }
                }
                // All favorites are written in one batch, and then a SavedArticlesChangedEvent is
                // posted. Local favorites missing from the response are not removed.
                ArticleStore.putArticles(response.body());
                EventBus.getDefault().post(new SavedArticlesChangedEvent());
            }else {
                Log.e("USERUPDATE", response.message());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void loadSuggestions(String query, SuggestionListener suggestionListener) {
        // Output and language are fixed to toolbar and en; only the query varies.
        searchApi.getSuggestions("toolbar", "en", query).enqueue(new Callback<TopLevel>() {

            @Override
            public void onFailure(Call<TopLevel> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<TopLevel> call, Response<TopLevel> response) {
                // There is no status check: on an error status the body is null and the listener
                // receives null.
                suggestionListener.onSuggestions(response.body());
            }
        });

    }

    public interface SuggestionListener {
        void onSuggestions(TopLevel topLevel);
    }

    public void loadTrending(TrendingListener listener) {
        try {
            // The country code is upper-cased for the geo parameter, so us becomes US. The catch
            // covers exceptions thrown while building the call, such as a null country code, and
            // not request failures.
            rssApi.getTrendingKeywords(ArticleRepository.getCountryCode().toUpperCase()).enqueue(new Callback<Rss>() {

                @Override
                public void onFailure(Call<Rss> call, Throwable t) {
                    // The failure is only logged; the listener is not told.
                    Log.e("Tredingapi", t.getMessage());
                }

                @Override
                public void onResponse(Call<Rss> call, Response<Rss> response) {
                    Rss rss = response.body();
                    // The body is null on an error status: the listener is then not called, as on
                    // a failure.
                    if (rss != null) {
                        listener.onTrendingItems(rss.getChannel().getItems());
                    }
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface TrendingListener {
        void onTrendingItems(List<Item> items);
    }

    public void syncUser(User user) {
        Call<User> call = newsApi.updateUser(user);
        try{
            Response<User> response = call.execute();
            // The server's id is copied onto the local user, which is marked synced and passed to
            // User.markSynced. On failure the user is left as it was.
            if(response.isSuccessful() && response.body() != null){
                user.setServerid(response.body().getId());
                user.setSynced(true);
                User.markSynced(user);
            }else {
                Log.e("USERUPDATE", response.message());
            }
        }catch (IOException e){
            e.printStackTrace();
        }
    }

}
