/*
 * Turns article records fetched through Retrofit into typed, ordered lists for display. Each news
 * article's JSON content is parsed into a list of AdInfo blocks by prepareArticle. Each article
 * list then gets a view type per item, ad slots and optional first-item or footer entries. fetch
 * reports results through the Litho event handler and failures through the FailureListener given
 * to the constructor; loadNewsWithCallback and loadWithAds use a per-call listener instead.
 * loadWithAds also requests one AdMob or Facebook native ad, picked by the remote config value
 * "ads_a", and fills the single ad slot with it before delivering the list.
 */
package com.midania.articleviewer.ads;

import android.util.Log;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.midania.articleviewer.api.Api;
import com.midania.articleviewer.api.ApiClient;
import com.midania.articleviewer.litho.article.articleutil.AdInfo;
import com.midania.articleviewer.litho.videos.VideoHelper;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.utils.ArticleHelper;
import com.midania.articleviewer.utils.ArticleRepository;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.litho.EventHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleLoader {


    /**
     * Receives the lists built by fetch. It is null until setResultListener runs and again after
     * releaseListener, and while null fetch still prepares articles but drops the result.
     */
    private EventHandler<ArticleListHolder> resultListener;

    /**
     * Set once by the constructor. It is used for fetch failures and is also passed to every
     * loadListAds call made by the two layout methods.
     */
    private FailureListener callback;

    public interface FailureListener {
        void onFailure();
    }


    /**
     * Built from the shared Retrofit instance when the loader is created, so each ArticleLoader
     * has its own Api proxy.
     */
    private Api api = ApiClient.INSTANCE.getRetrofit().create(Api.class);


    /**
     * Reads article content shaped as an object with a "data" array of one-key objects and turns
     * it into AdInfo blocks. For example, entries h, p, p, im, p give indexes 20, 7, 10 (two
     * paragraphs joined by a newline), 5, 9 and 3.
     */
    public static void prepareArticle(Article article) {
        List<AdInfo> types = new ArrayList<>();

        // The header block with index 20 always comes first, even when the content fails to parse.
        AdInfo header = new AdInfo();
        header.setIndex(20);
        types.add(header);

        List<String> images = new ArrayList<>();
        // Ensures that the inline ad slot with index 9 is inserted at most once per article.
        boolean adSlotPending = true;
        try {
            // A JSONException at any point jumps to the catch, and the blocks and images gathered
            // so far are still stored on the article.
            JSONObject jsonObject = new JSONObject(article.getContent());
            JSONArray array = jsonObject.getJSONArray("data");
            // true until the first paragraph has been seen
            boolean isFirstParagraph = true;
            int tags = 0;
            // true while the previous entry was a paragraph, so the next one is merged into it
            boolean afterParagraph =false;
            for(int i=0;i<array.length();i++){
                JSONObject object = array.getJSONObject(i);
                // Only the first key of each entry is read, and any other keys in that object are
                // ignored.
                Iterator<String> iters = object.keys();
                String tag = iters.next();
                String value = object.getString(tag);

                AdInfo adInfoType = new AdInfo();
                adInfoType.setLabel(value);
                boolean shouldAdd = false;

                // Blank values are skipped entirely. They do not count toward the tags total and
                // do not reset afterParagraph.
                if(!value.trim().isEmpty()) {
                    // Each case chooses the block index and whether the entry becomes a block of
                    // its own. Every tag except p clears afterParagraph, so a paragraph that
                    // follows any of them starts a new block.
                    switch (tag) {
                        case "h":
                            adInfoType.setIndex(7);
                            shouldAdd = true;
                            afterParagraph = false;
                            break;
                        case "i":
                            adInfoType.setIndex(2);
                            shouldAdd =true;
                            afterParagraph = false;
                            break;

                        case "t":
                            adInfoType.setIndex(1);
                            shouldAdd=true;
                            afterParagraph = false;
                            break;
                        case "p":
                            // The first non-blank paragraph gets index 10 and leaves
                            // afterParagraph true, so a paragraph directly after it is joined into
                            // it rather than given index 3.
                            if(isFirstParagraph){
                                adInfoType.setIndex(10);
                                shouldAdd = true;
                                isFirstParagraph = false;
                            }else if(afterParagraph){
                                if(!value.trim().isEmpty()) {
                                    // This merges into the last entry in types. That is the
                                    // paragraph added or merged just before, because every other
                                    // tag and the ad slot reset afterParagraph.
                                    AdInfo latest = types.get(types.size() - 1);
                                    latest.setLabel(latest.getLabel() + "\n" + value);
                                }
                                shouldAdd = false;
                            }else {
                                adInfoType.setIndex(3);
                                shouldAdd = true;
                            }

                            afterParagraph = true;
                            break;
                        case "y":

                            afterParagraph = false;
                            adInfoType.setIndex(4);
                            shouldAdd = true;
                            break;
                        // Every non-blank image value is collected in images. An image at array
                        // position 0 gets no block, while one at any later position gets index 5.
                        case "im":
                            afterParagraph = false;
                            images.add(value);
                            if(i==0)
                                shouldAdd = false;
                            else {
                                adInfoType.setIndex(5);
                                shouldAdd = true;
                            }
                            break;
                        // Index 8 is set, but the block is never added. The entry still counts
                        // toward tags.
                        case "ta":
                            adInfoType.setIndex(8);
                            shouldAdd =false;
                            afterParagraph = false;
                            break;
                        default:
                            afterParagraph = false;
                            break;
                    }

                    // Counts every non-blank entry, including ones that add no block (ta, unknown
                    // tags and an image at position 0).
                    tags++;

                    if(shouldAdd)
                    types.add(adInfoType);

                    // The slot goes right after the fourth non-blank entry. In the h, p, p, im
                    // trace, tags reaches 4 at the image, so index 9 follows the image block, and
                    // the next paragraph then starts a new block with index 3.
                    if(tags>=4 && adSlotPending){
                        AdInfo adInfo = new AdInfo();
                        adInfo.setIndex(9);
                        types.add(adInfo);
                        adSlotPending = false;
                        afterParagraph = false;
                    }

                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These run whether or not parsing succeeded. The date is parsed from getDatetime
        // unconditionally here, unlike the video path in the fetch methods.
        article.setImages(images);
        article.setArticleTypes(types);
        article.setDate(ArticleHelper.parseLocalDate(article.getDatetime()));
    }

    /**
     * Passing false as skip means no first-item grouping and no footer are applied to the result.
     */
    public void loadNews(Map<String, String> options, String type) {
        fetch(options, false, type);
    }


    /**
     * The listener for loadNewsWithCallback, which gets either the laid-out list or a failure.
     */
    public interface ArticlesListener {
        void onArticles(List<Article> articles);

        void onFailure();
    }

    /**
     * Both success with a null body and network failure reach the listener's onFailure.
     */
    public void loadNewsWithCallback(Map<String, String> options, final ArticlesListener listener, final String type) {

        // The request counts as a search when a "search" option is present or the tag option
        // equals "live" in any letter case. Both of these turn off the first-item layout.
        String search = options.get("search");
        String tag = options.get("tag");
        final boolean isSearch = (search != null) || (tag != null && tag.equalsIgnoreCase("live"));


        // These puts write into the caller's map, replacing any "lang" or "coun" values it already
        // had.
        options.put("lang", ArticleHelper.languageContentCsv());
        options.put("coun", ArticleRepository.getCountryCode());
        // Only a type equal to "news", ignoring case, uses getArticles. Every other string
        // requests videos.
        retrofit2.Call<List<Article>> call = type.equalsIgnoreCase("news") ? api.getArticles(options) : api.getVideos(options);
        call.enqueue(new retrofit2.Callback<List<Article>>() {
            @Override
            public void onResponse(retrofit2.Call<List<Article>> call, Response<List<Article>> response) {

                // Retrofit gives a null body for non-2xx responses, so HTTP error statuses reach
                // onFailure here as well.
                if (response.body() != null) {
                    for (Article article : response.body()) {
                        if (type.equalsIgnoreCase("news")) {
                            // News articles get full content parsing, which also sets the date.
                            // Video articles only get a date when getDatetime is non-null.
                            prepareArticle(article);
                        } else {
                            if (article.getDatetime() != null)
                                article.setDate(ArticleHelper.parseLocalDate(article.getDatetime()));
                        }
                        if (article.getTag() != null && !article.getTag().trim().isEmpty()) {
                            // The tag string is split on commas without trimming, so "a, b" yields
                            // "a" and " b".
                            article.setTags(Arrays.asList(article.getTag().split(",")));
                        }

                    }
                    if (type.equalsIgnoreCase("news")) {
                        // Here addFirstPosts is true for non-search requests and the third
                        // argument is false, so lists with more than eight items after slot
                        // insertion also get a footer.
                        listener.onArticles(applyNewsLayout(response.body(), !isSearch, false));
                    } else {
                        listener.onArticles(applyVideoLayout(response.body(), !isSearch, false));
                    }


                } else {
                    listener.onFailure();
                }
            }


            @Override
            public void onFailure(retrofit2.Call<List<Article>> call, Throwable t) {
                listener.onFailure();
            }
        });
    }


    /**
     * Results go to resultListener. Failures and null bodies go to the FailureListener.
     */
    public void fetch(Map<String, String> options, final boolean skip, final String type) {


        String search = options.get("search");
        String tag = options.get("tag");
        // This uses the same search test as loadNewsWithCallback. Here it only matters when skip
        // is true.
        final boolean isSearch = (search != null) || (tag != null && tag.equalsIgnoreCase("live"));


        options.put("lang", ArticleHelper.languageContentCsv());
        options.put("coun", ArticleRepository.getCountryCode());
        retrofit2.Call<List<Article>> call = type.equalsIgnoreCase("news") ? api.getArticles(options) : api.getVideos(options);
        call.enqueue(new retrofit2.Callback<List<Article>>() {
            @Override
            public void onResponse(retrofit2.Call<List<Article>> call, Response<List<Article>> response) {

                if (response.body() != null) {
                    for (Article article : response.body()) {
                        if (type.equalsIgnoreCase("news")) {
                            prepareArticle(article);
                        } else {
                            if (article.getDatetime() != null)
                                article.setDate(ArticleHelper.parseLocalDate(article.getDatetime()));
                        }
                        if (article.getTag() != null && !article.getTag().trim().isEmpty()) {
                            article.setTags(Arrays.asList(article.getTag().split(",")));
                        }

                    }
                    // the listener is released when the screen goes away
                    if (resultListener == null) {
                        return;
                    }
                    if (type.equalsIgnoreCase("news")) {
                        // skip is passed both to gate addFirstPosts and as the third argument.
                        // With skip true (loadVideos), non-search lists get the first-item layout
                        // but no footer. With skip false (loadNews), neither is applied.
                        resultListener.dispatchEvent(new ArticleListHolder(applyNewsLayout(response.body(), skip && (!isSearch), skip)));
                    } else {
                        resultListener.dispatchEvent(new ArticleListHolder(applyVideoLayout(response.body(), skip && (!isSearch), skip)));
                    }


                } else {
                    // A null body, including any HTTP error response, goes to the constructor's
                    // FailureListener rather than resultListener.
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<Article>> call, Throwable t) {
                callback.onFailure();
            }
        });

    }


    /**
     * Always queries the articles endpoint and delivers a related-articles list with one native ad
     * slot. If no ad loads, listener.onLoaded still receives the list without one.
     */
    public void loadWithAds(Map<String, String> options, final ArticleLoadListener listener) {
        options.put("lang", ArticleHelper.languageContentCsv());
        options.put("coun", ArticleRepository.getCountryCode());
        api.getArticles(options).enqueue(new retrofit2.Callback<List<Article>>() {
            @Override
            public void onResponse(retrofit2.Call<List<Article>> call, Response<List<Article>> response) {

                if (response.body() != null) {
                    for (Article article : response.body()) {
                        prepareArticle(article);
                        if (article.getTag() != null && !article.getTag().trim().isEmpty()) {
                            article.setTags(Arrays.asList(article.getTag().split(",")));
                        }

                    }
                    // addAdSlots returns the same list object with a slot and a header item
                    // inserted.
                    final List<Article> articles = addAdSlots(response.body());
                    // Only the value 1 takes the AdMob path here, while addAdSlots gives the slot
                    // view type 5 for every value except 0 and 2.
                    if (ArticleViewer.getInstance().getRemoteConfig().getLong("ads_a") == 1) {
                        AdLoader.Builder builder = new AdLoader.Builder(ArticleViewer.getAppContext(), ArticleViewer.getAppContext().getString(R.string.admob_native_unit)).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                // The ad goes to the first item with view type 5, which is the
                                // slot from addAdSlots, and then the list is delivered.
                                for (Article article : articles) {
                                    if (article.getViewType() == 5) {
                                        article.setUnifiedNativeAd(unifiedNativeAd);
                                        break;
                                    }
                                }
                                listener.onLoaded(articles);
                            }
                        });

                        VideoOptions videoOptions = new VideoOptions.Builder()
                                .setStartMuted(true)
                                .build();

                        // Video creatives in the AdMob native ad start muted.
                        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                                .setVideoOptions(videoOptions)
                                .build();
                        builder.withNativeAdOptions(adOptions);

                        com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                Log.e("ADERROR", "" + errorCode);
                                listener.onLoaded(articles);
                            }
                        }).build();
                        adLoader.loadAd(new AdRequest.Builder().build());
                    } else {
                        // load facebook
                        nativeAd = NativeAdLoader.createNativeAd(new NativeAdListener() {
                            @Override
                            public void onMediaDownloaded(Ad ad) {
                            }

                            @Override
                            public void onError(Ad ad, AdError error) {
                                // As on the AdMob path, an ad error still delivers the articles
                                // without an ad.
                                listener.onLoaded(articles);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                for (Article article : articles) {
                                    if (article.getViewType() == 7) {
                                        article.setNativeAd((NativeAd) ad);
                                        break;
                                    }
                                }
                                listener.onLoaded(articles);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        });
                    }


                } else {
                    // A null body, including HTTP error responses, ends in onFailed and no ad is
                    // requested.
                    listener.onFailed();
                }
            }


            @Override
            public void onFailure(retrofit2.Call<List<Article>> call, Throwable t) {
                listener.onFailed();
            }
        });
    }

    /**
     * skip true enables the first-item layout for non-search requests, and also keeps the footer
     * off.
     */
    public void loadVideos(Map<String, String> options, String type) {
        fetch(options, true, type);
    }

    /**
     * Holds the most recent Facebook native ad created by loadWithAds.
     */
    NativeAd nativeAd = null;


    /**
     * Must be set before a fetch response arrives, or that response is prepared and then
     * discarded.
     */
    public void setResultListener(EventHandler<ArticleListHolder> resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * This listener is handed to NativeAdLoader.loadListAds for list ad slots, and fetch calls it
     * when a request fails or answers without a body.
     */
    public ArticleLoader(FailureListener listener) {
        // The same listener serves both as the fetch failure handler and as the callback passed to
        // list ad loading.
        this.callback = listener;
    }


    /**
     * Lays out a news list in place and returns the same list. The third parameter only controls
     * whether the footer is added.
     */
    public List<Article> applyNewsLayout(List<Article> articles, boolean addFirstPosts, boolean isSearch) {
        if (addFirstPosts && articles.size() > 0) {
            // Grouping runs before ad slots are inserted, so the slots are placed into the already
            // grouped list.
            ArticleBinder.groupImagesIntoSlider(articles);
        }


        // The returned pair counts the AdMob (type 1) and the Facebook (type 2) slots for loadListAds.
        int[] adCounts = ArticleHelper.insertAdSlots(articles);


        int admobAdsCount = adCounts[0];
        int facebookAdsCount = adCounts[1];


        // Receives the list after slot insertion and before view types are assigned below.
        new NativeAdLoader().loadListAds(facebookAdsCount, admobAdsCount, articles, callback);
        // Order of precedence: a first item under addFirstPosts gets 6 even if it is an ad, then
        // ad type 1 gets 5 and ad type 2 gets 7. After that, five or more images get 3 and two to
        // four get 8, except at index 1. Any other item with a thumbnail gets 0 and the rest get
        // 4.
        for (int i = 0; i < articles.size(); i++) {

            // For example, an item at index 1 with six images gets 0 if it has a thumbnail and 4
            // otherwise.
            final Article article = articles.get(i);

            if (i == 0 && addFirstPosts)
                article.setViewType(6);

            else if (articles.get(i).isHasAd() && articles.get(i).getAdtype() == 1)
                article.setViewType(5);

            else if (articles.get(i).isHasAd() && articles.get(i).getAdtype() == 2)
                article.setViewType(7);
            else if (articles.get(i).getImages() != null && articles.get(i).getImages().size() >= 5 && i != 1)
                article.setViewType(3);
            else if (articles.get(i).getImages() != null && articles.get(i).getImages().size() > 1 && i != 1)
                article.setViewType(8);
            else if (articles.get(i).getThumbnail() != null && !articles.get(i).getThumbnail().isEmpty())
                article.setViewType(0);
            else
                article.setViewType(4);


        }
        // The size check counts the inserted ad slots, and the footer item with view type 2 is
        // appended last.
        if (articles.size() > 8 && addFirstPosts && !isSearch) {
            Article footer = new Article();
            footer.setViewType(2);
            articles.add(footer);

        }
        return articles;
    }


    /**
     * Sets each article to view type 0 when it has a non-empty thumbnail and 4 otherwise. It then
     * inserts one ad slot and a header item with view type 20 at the front.
     */
    public List<Article> addAdSlots(List<Article> articles) {

        // Values 0 and 2 give a Facebook slot (view type 7, ad type 2). Any other value gives an
        // AdMob slot (view type 5, ad type 1).
        long adsMode = ArticleViewer.getInstance().getRemoteConfig().getLong("ads_a");
        Article adSlot = new Article();
        adSlot.setHasAd(true);
        adSlot.setUniqueId(ArticleHelper.generateUniqueId());
        if (adsMode == 0 || adsMode == 2) {
            adSlot.setViewType(7);
            adSlot.setAdtype(2);
        } else {
            adSlot.setViewType(5);
            adSlot.setAdtype(1);
        }


        // This loop runs before the slot is inserted, so the slot keeps the view type set above.
        for (int i = 0; i < articles.size(); i++) {
            Article article = articles.get(i);

            if (articles.get(i).getImages() != null && articles.get(i).getImages().size() >= 2 && i != 1)
                article.setViewType(0);

            if (articles.get(i).getThumbnail() != null && !articles.get(i).getThumbnail().isEmpty())
                article.setViewType(0);
            else
                article.setViewType(4);

        }
        // With five or more articles the slot goes third, with four it goes second, and otherwise
        // it goes first. For example, five articles become slot index 2, and after the header is
        // added it sits at index 3.
        if (articles.size() >= 5) {
            articles.add(2, adSlot);

        } else if (articles.size() > 3)
            articles.add(1, adSlot);
        else
            articles.add(0, adSlot);

        // Added last at index 0, so it always leads the list, even when the fetched list was
        // empty.
        Article relatedHeader = new Article();
        relatedHeader.setViewType(20);
        articles.add(0, relatedHeader);
        return articles;
    }


    /**
     * Lays out a video list in place, in the same way as applyNewsLayout, but every item that is
     * not the first item or an ad gets view type 1.
     */
    public List<Article> applyVideoLayout(List<Article> articles, boolean addFirstPosts, boolean isSearch) {
        if (addFirstPosts && articles.size() > 0) {
            VideoHelper.addVideoCarousel(articles);
        }

        int[] adCounts = ArticleHelper.insertAdSlots(articles);


        int admobAdsCount = adCounts[0];
        int facebookAdsCount = adCounts[1];


        // As in the news layout, ad loading receives the list after slots are inserted and before
        // view types are set.
        new NativeAdLoader().loadListAds(facebookAdsCount, admobAdsCount, articles, callback);

        for (int i = 0; i < articles.size(); i++) {
            final Article article = articles.get(i);

            if (i == 0 && addFirstPosts)
                article.setViewType(6);

            else if (articles.get(i).isHasAd() && articles.get(i).getAdtype() == 1)
                article.setViewType(5);

            else if (articles.get(i).isHasAd() && articles.get(i).getAdtype() == 2)
                article.setViewType(7);
            else
                article.setViewType(1);


        }
        // The footer condition is the same as in the news layout, and the count includes inserted
        // slots.
        if (articles.size() > 8 && addFirstPosts && !isSearch) {
            Article footer = new Article();
            footer.setViewType(2);
            articles.add(footer);

        }
        return articles;
    }

    /**
     * After this call, fetch responses are parsed and then dropped, while failures still reach the
     * FailureListener.
     */
    public void releaseListener() {
        this.resultListener = null;
    }
}
