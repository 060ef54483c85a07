/*
 * Lists the stored notifications as article rows in the favourites list component, with
 * `isNotification` set. Each `Notification` is turned into an `Article` the same way
 * `NewsDetailActivity` opens one.
 */
package com.midania.articleviewer.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.midania.articleviewer.components.ListenerHolder;
import com.midania.articleviewer.favorites.FavoriteComponent;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.models.Notification;
import com.midania.articleviewer.models.Notification_;
import com.midania.articleviewer.utils.ArticleStore;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored notifications of pushed articles, newest first, as article rows of the favourites list
 * with isNotification set: opening one removes its notification.
 */
public class NotificationsActivity extends AppCompatActivity {
    /**
     * Rebuilds the whole view on every resume, so coming back from an opened article shows the
     * current store contents.
     */
    @Override
    protected void onResume() {
        super.onResume();
        QueryBuilder<Notification> query = ArticleStore.getBoxStore().boxFor(Notification.class).query();
        // Sorts by descending `timestamp`, so the newest notification comes first.
        query.orderDesc(Notification_.timestamp);
        List<Article> articles = new ArrayList<>();
        for (Notification notification : query.build().find()) {
            articles.add(NewsDetailActivity.fromNotification(notification));
        }
        ComponentContext context = new ComponentContext(this);
        // Pull-to-refresh is turned off because the list only changes when the activity resumes.
        setContentView(LithoView.create(context, RecyclerCollectionComponent.create(context).disablePTR(true)
                .section(FavoriteComponent.create(new SectionContext(context)).articles(articles)
                        .isNotification(true).scrollController(new ListenerHolder()).build())
                .build()));
    }
}
