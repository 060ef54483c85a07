// Placeholder until issue 7: prepares nothing; the build uses it only while src/main/java's ads/ArticleLoader is on
// the pom's not-compiling list.
package com.midania.articleviewer.ads;

import com.midania.articleviewer.models.Article;

public class ArticleLoader {
    public static void prepareArticle(Article article) {
    }
}
