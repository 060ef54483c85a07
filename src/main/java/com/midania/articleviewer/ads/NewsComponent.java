package com.midania.articleviewer.ads;

import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.components.IndexHolder;
import com.midania.articleviewer.components.ListenerHolder;
import com.facebook.litho.b4;
import com.facebook.litho.d4;
import com.facebook.litho.k1;
import com.facebook.litho.q5.h_2;
import com.facebook.litho.q5.o;
import com.facebook.litho.q5.p;
import com.facebook.litho.q5.r;
import com.facebook.litho.q5.w.c;
import com.facebook.litho.q5.w.d_2;
import com.facebook.litho.q5.w.e_2;
import com.facebook.litho.u5.g0;
import com.facebook.litho.v1;

import java.util.BitSet;
import java.util.List;

public final class NewsComponent extends o {
    /**
     * Holds the section's mutable state; W copies every field, so a new field must be added there
     * and in b as well, or it is lost between generations or ignored when comparing.
     */
    static class NewsState extends b4 {
        @com.facebook.litho.j5.a(type = 3)
        int startParam;

        @com.facebook.litho.j5.a(type = 3)
        boolean fetching;

        @com.facebook.litho.j5.a(type = 5)
        List<Article> articles;

        @com.facebook.litho.j5.a(type = 3)
        int pageSize;

        NewsState() {
        }

        @Override
        public void a(b4.a transition) {
            // The payload order matches the b4.a constructors in updateData, updateFetching and
            // updateStartParam: index 0 is the single argument each of them passes.
            final Object[] params = transition.b;
            // The case numbers must stay in step with the first argument given to b4.a in the
            // three update methods below; a mismatch would apply a payload to the wrong field.
            switch (transition.a) {
                case 0:
                    d4<List<Article>> articlesValue = new d4<List<Article>>();
                    articlesValue.b(this.articles);

                    d4<Integer> startParamValue = new d4<Integer>();
                    startParamValue.b(this.startParam);

                    // Transition 0 merges a fetched page into the list; mergeArticles reads
                    // startParam to choose between replacing the list and appending to it, so both
                    // values are seeded from current state before the call.
                    NewsSpec.mergeArticles(articlesValue, startParamValue, (List<Article>) params[0]);
                    this.articles = articlesValue.a();
                    this.startParam = startParamValue.a();
                    break;
                case 1:
                    d4<Boolean> fetchingValue = new d4<Boolean>();
                    fetchingValue.b(this.fetching);
                    NewsSpec.putBoolean(fetchingValue, (boolean) params[0]);
                    this.fetching = fetchingValue.a();
                    break;
                case 2:
                    d4<Integer> startParamUpdate = new d4<Integer>();
                    startParamUpdate.b(this.startParam);
                    NewsSpec.putInt(startParamUpdate, (int) params[0]);
                    this.startParam = startParamUpdate.a();
                    break;
            }
        }

    }


    @com.facebook.litho.j5.a(type = 14)
    private NewsState state = new NewsState();

    private NewsComponent() {

        super("News");

    }

    public static Builder create(final p context) {
        final Builder builder = new Builder();
        builder.init(context, new NewsComponent());
        return builder;
    }

    /**
     * The integer ids passed to r.H must match the case labels in c, which routes events back to
     * the handler methods by that id.
     */
    public static k1<e_2> articleItemHandler(final p c) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = c;
        return r.H(NewsComponent.class, c, -1172416699, arrayOfObject);
    }

    public static k1<ArticleListHolder> dataLoadedHandler(final p c) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = c;
        return r.H(NewsComponent.class, c, 117080974, arrayOfObject);
    }

    public static k1<IndexHolder> scrollEventHandler(final p c) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = c;
        return r.H(NewsComponent.class, c, -904793023, arrayOfObject);
    }

    protected static void updateFetching(final p c, final boolean fetching) {
        // With no live section behind the context there is nothing to update, so late callbacks
        // (for example a network reply after teardown) are dropped quietly.
        if (c.O() == null) {
            return;
        }

        // The string is only a label for the update; the transition id 1 is what picks the case in
        // NewsState.a.
        c.G(new b4.a(1, fetching), "updateState:News.setFetching");
    }

    protected static void updateData(final p c, final List<Article> data) {
        if (c.O() == null) {
            return;
        }

        c.G(new b4.a(0, data), "updateState:News.updateData");
    }

    protected static void updateStartParam(final p c, final int startParam) {
        if (c.O() == null) {
            return;
        }

        c.G(new b4.a(2, startParam), "updateState:News.updateStartParam");
    }

    @Override
    protected b4 B0() {
        return this.state;
    }

    @Override
    protected Object C(final o o) {
        return ((NewsComponent) o).controller;
    }

    /**
     * On refresh the list is reloaded from offset zero; startParam is reset to 0 inside
     * refreshArticles so the next merge replaces the list instead of appending.
     */
    @Override
    protected void L(final p p) {
        final ArticleLoader controller = this.controller;
        final NewsState state = this.state;
        NewsSpec.refreshArticles(p, controller, state.articles, state.startParam, state.pageSize, this.tag, this.query);
    }

    /**
     * The controller is created once in k and handed to each new generation here, so the same
     * loader and its listener survive re-renders.
     */
    @Override
    protected void V(final p p, final o o2, final o o3) {
        ((NewsComponent) o3).controller = ((NewsComponent) o2).controller;
    }

    /**
     * Copies state between the old and new generation; leaving a field out would reset it to its
     * default on every update.
     */
    @Override
    protected void W(final b4 source, final b4 target) {
        final NewsState state = (NewsState) source;
        final NewsState state2 = (NewsState) target;
        state2.pageSize = state.pageSize;
        state2.articles = state.articles;
        state2.fetching = state.fetching;
        state2.startParam = state.startParam;
    }

    @Override
    protected void X(final p p) {
        NewsSpec.unbindController(p, this.controller);
    }

    @Override
    protected void Y(final p p, final int visibleStart, final int visibleEnd, final int itemCount, final int fullyVisibleStart, final int fullyVisibleEnd) {
        final ArticleLoader controller = this.controller;
        final NewsState state = this.state;
        NewsSpec.loadMoreOnViewport(p, visibleStart, visibleEnd, itemCount, fullyVisibleStart, fullyVisibleEnd, controller, state.articles, state.startParam, state.pageSize, state.fetching, this.tag, this.query);
    }

    /**
     * Dispatch is by the integer id stored in the handler; 947264300 and 851046848 have no factory
     * method here, and an id with no case yields null.
     */
    @Override
    public Object c(final k1 k1, final Object o) {
        switch (k1.b) {
            default:
                return null;
            case -1172416699:
                final e_2 renderEvent = (e_2) o;
                return this.buildArticleItem(k1.a, (p) k1.c[0], (Article) renderEvent.a);
            case 947264300:
                final d_2 sameContentEvent = (d_2) o;
                return this.isSameContent(k1.a, (p) k1.c[0], (Article) sameContentEvent.a, (Article) sameContentEvent.b);
            case 851046848:
                final c sameItemEvent = (c) o;
                return this.isSameItem(k1.a, (p) k1.c[0], (Article) sameItemEvent.a, (Article) sameItemEvent.b);
            case -904793023:
                final IndexHolder indexHolder = (IndexHolder) o;
                this.handleScroll(k1.a, (p) k1.c[0], (int) indexHolder.index);
                return null;
            case 117080974:
                final ArticleListHolder articleListHolder = (ArticleListHolder) o;
                this.handleDataLoaded(k1.a, (p) k1.c[0], (List<Article>) articleListHolder.articles);
                return null;
        }
    }

    /**
     * Two components are equal only when all four props and all four state fields match; pageSize,
     * fetching and startParam are compared by value and the rest null-safely.
     */
    @Override
    public boolean b(final o o) {
        if (this != o) {
            if (o != null) {
                if (this.getClass() == o.getClass()) {
                    final NewsComponent newsComponent = (NewsComponent) o;
                    final ArticleLoadListener newsListener = this.newsListener;
                    if (newsListener == null) {
                        if (newsComponent.newsListener != null) {
                            return false;
                        }
                    } else if (!newsListener.equals(newsComponent.newsListener)) {
                        return false;
                    }
                    final String query = this.query;
                    if (query == null) {
                        if (newsComponent.query != null) {
                            return false;
                        }
                    } else if (!query.equals(newsComponent.query)) {
                        return false;
                    }
                    final ListenerHolder scrollFromActivity = this.scrollFromActivity;
                    if (scrollFromActivity == null) {
                        if (newsComponent.scrollFromActivity != null) {
                            return false;
                        }
                    } else if (!scrollFromActivity.equals(newsComponent.scrollFromActivity)) {
                        return false;
                    }
                    final String tag = this.tag;
                    if (tag == null) {
                        if (newsComponent.tag != null) {
                            return false;
                        }
                    } else if (!tag.equals(newsComponent.tag)) {
                        return false;
                    }
                    final NewsState state = this.state;
                    if (state.pageSize != newsComponent.state.pageSize) {
                        return false;
                    }
                    final List<Article> articles = state.articles;
                    if (articles == null) {
                        if (newsComponent.state.articles != null) {
                            return false;
                        }
                    } else if (!articles.equals(newsComponent.state.articles)) {
                        return false;
                    }
                    if (state.fetching != newsComponent.state.fetching) {
                        return false;
                    }
                    if (state.startParam != newsComponent.state.startParam) {
                        return false;
                    }
                }
                else {
                    return false;
                }
            }
            else {
                return false;
            }
        }
        return true;
    }

    ArticleLoader controller;

    @com.facebook.litho.j5.a(type = 13)
    ArticleLoadListener newsListener;
    @com.facebook.litho.j5.a(type = 13)
    String query;
    @com.facebook.litho.j5.a(type = 13)
    ListenerHolder scrollFromActivity;
    @com.facebook.litho.j5.a(type = 13)
    String tag;

    private boolean isSameContent(final v1 dispatcher, final p context, final Article article, final Article article2) {
        return NewsSpec.isSameContent(context, article, article2);
    }

    private boolean isSameItem(final v1 dispatcher, final p context, final Article article, final Article article2) {
        return NewsSpec.isSameItem(context, article, article2);
    }

    private ArticleLoader createController(final p context) {
        final NewsState state = this.state;
        return NewsSpec.createService(context, state.articles, state.startParam, state.pageSize);
    }

    @Override
    protected void h(final p p) {
        NewsSpec.bindController(p, this.controller);
    }

    @Override
    protected h_2 i(final p p) {
        return NewsSpec.createChildren(p, this.state.articles);
    }

    /**
     * Seeds initial state from fetchArticles; each output is applied only when it was set, so
     * fields left unset keep their defaults.
     */
    @Override
    protected void j(final p p) {
        d4<List<Article>> articlesValue = new d4<List<Article>>();
        d4<Integer> startParamValue = new d4<Integer>();
        d4<Integer> pageSizeValue = new d4<Integer>();
        d4<Boolean> fetchingValue = new d4<Boolean>();
        NewsSpec.fetchArticles(p, articlesValue, startParamValue, pageSizeValue, fetchingValue, this.tag, this.newsListener, this.query, this.scrollFromActivity);
        if (articlesValue.a() != null) {
            this.state.articles = articlesValue.a();
        }
        if (startParamValue.a() != null) {
            this.state.startParam = startParamValue.a();
        }
        if (pageSizeValue.a() != null) {
            this.state.pageSize = pageSizeValue.a();
        }
        if (fetchingValue.a() != null) {
            this.state.fetching = fetchingValue.a();
        }
    }

    @Override
    public void k(final p p) {
        this.controller = this.createController(p);
    }

    /**
     * A shallow copy gets a fresh NewsState so the copy does not share mutable state with the
     * original; a deep copy keeps what super.M0 produced.
     */
    @Override
    public NewsComponent M0(final boolean deepCopy) {
        final NewsComponent component = (NewsComponent) super.M0(deepCopy);
        if (!deepCopy) {
            component.state = new NewsState();
        }
        return component;
    }

    /**
     * The dispatcher is the component that owns the handler, so state is read from it and not from
     * this instance, which may belong to an older generation.
     */
    private void handleDataLoaded(v1 dispatcher, p context, List<Article> list) {
        NewsSpec.appendArticles(context, ((NewsComponent) dispatcher).state.startParam, list);
    }

    private void handleScroll(v1 dispatcher, p context, int actualIndex) {
        NewsSpec.trackImpressions(context, ((NewsComponent) dispatcher).state.articles, actualIndex);
    }

    private g0 buildArticleItem(v1 dispatcher, p context, Article item) {
        final NewsComponent component = (NewsComponent) dispatcher;
        return NewsSpec.buildItem(context, item, component.tag, component.state.articles);
    }

    /**
     * propsSet records which of the four props were set; a() passes it with the names to o.a.b,
     * which checks them before the component is returned.
     */
    public static final class Builder extends o.a
    {
        NewsComponent component;
        private final BitSet propsSet;
        private final String[] propNames;

        /**
         * The order of propNames must match the bit indexes used by the setters: 0 newsListener, 1
         * query, 2 scrollFromActivity, 3 tag.
         */
        public Builder() {
            this.propNames = new String[] { "newsListener", "query", "scrollFromActivity", "tag" };
            this.propsSet = new BitSet(4);
        }

        private void init(p p, NewsComponent component) {
            super.d(p, component);
            this.component = component;
            this.propsSet.clear();
        }

        @Override
        public o.a c() {
            return (o.a)this.getThis();
        }

        @Override
        public NewsComponent a() {
            o.a.b(4, this.propsSet, this.propNames);
            return this.component;
        }

        public Builder getThis() {
            return (Builder)this;
        }

        public Builder setNewsListener(ArticleLoadListener loadListener) {
            this.component.newsListener = loadListener;
            this.propsSet.set(0);
            return this;
        }

        public Builder setQuery(String query) {
            this.component.query = query;
            this.propsSet.set(1);
            return this;
        }

        public Builder setScrollFromActivity(ListenerHolder scrollFromActivity) {
            this.component.scrollFromActivity = scrollFromActivity;
            this.propsSet.set(2);
            return this;
        }

        public Builder setTag(String tag) {
            this.component.tag = tag;
            this.propsSet.set(3);
            return this;
        }
    }
}
