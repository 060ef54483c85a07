// Placeholder until issue 7: loads no ads; the build uses it only while src/main/java's ads/NativeAdLoader is on the
// pom's not-compiling list.
package com.midania.articleviewer.ads;

import com.midania.articleviewer.models.Article;

import java.util.List;

public class NativeAdLoader {
    public void loadFeedAds(int facebookAdsCount, int admobAdsCount, List<Article> articles, CompletionListener completionListener) {
    }
}
