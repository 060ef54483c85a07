// Placeholder until issue 7: only the scroll handler the favourites list takes (its id is the one FavoriteComponent
// answers); the build uses it only while src/main/java's ads/NewsComponent is on the pom's not-compiling list.
package com.midania.articleviewer.ads;

import com.midania.articleviewer.components.IndexHolder;
import com.facebook.litho.EventHandler;
import com.facebook.litho.sections.Section;
import com.facebook.litho.sections.SectionContext;

public class NewsComponent extends Section {
    private NewsComponent() {
        super("News");
    }

    public static EventHandler<IndexHolder> scrollEventHandler(SectionContext c) {
        return newEventHandler(NewsComponent.class, "News", c, -904793023, new Object[]{c});
    }
}
