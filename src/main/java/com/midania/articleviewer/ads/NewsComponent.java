/*
 * Runs a paged news list as a Litho group section. It keeps the article list, paging offset, page
 * size and an in-flight flag in NewsState, and hands each lifecycle callback and event to a static
 * method in NewsSpec along with the current props and state. State changes arrive only as queued
 * StateUpdate transitions, which applyStateUpdate maps onto NewsSpec helpers. An ArticleLoader
 * controller is created as a service, carried to later generations and bound to dataLoadedHandler,
 * so loaded pages come back as events that dispatchOnEventImpl routes to the private handler
 * methods. Callers get instances through create and the Builder, which requires all four props.
 */
package com.midania.articleviewer.ads;

import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.components.IndexHolder;
import com.midania.articleviewer.components.ListenerHolder;
import com.facebook.litho.StateContainer;
import com.facebook.litho.StateValue;
import com.facebook.litho.EventHandler;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.Section;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.SectionLifecycle;
import com.facebook.litho.sections.common.OnCheckIsSameItemEvent;
import com.facebook.litho.sections.common.OnCheckIsSameContentEvent;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.widget.RenderInfo;
import com.facebook.litho.HasEventDispatcher;

import java.util.BitSet;
import java.util.List;

public final class NewsComponent extends Section {
    /**
     * Holds the section's mutable state; transferState copies every field, so a new field must be added there
     * and in isEquivalentTo as well, or it is lost between generations or ignored when comparing.
     */
    static class NewsState extends StateContainer {
        /**
         * Offset sent with the next page request; it starts at 0 and is set to offset plus 40
         * after each page is merged, giving 0, 40, 80 and so on.
         */
        @com.facebook.litho.annotations.Comparable(type = 3)
        int startParam;

        /**
         * True from the start of a page request until it succeeds or fails; loadMoreOnViewport
         * starts no request while it is set.
         */
        @com.facebook.litho.annotations.Comparable(type = 3)
        boolean fetching;

        /**
         * Rows handed to the DataDiffSection. mergeArticles either replaces this list at offset 0
         * or sets a new appended copy in its place, rather than adding to it.
         */
        @com.facebook.litho.annotations.Comparable(type = 5)
        List<Article> articles;

        /**
         * Set to 40 by fetchArticles and then only passed along to refresh and viewport handling.
         */
        @com.facebook.litho.annotations.Comparable(type = 3)
        int pageSize;

        NewsState() {
        }

        @Override
        public void applyStateUpdate(StateContainer.StateUpdate transition) {
            // The payload order matches the StateUpdate constructors in updateData, updateFetching and
            // updateStartParam: index 0 is the single argument each of them passes.
            final Object[] params = transition.params;
            // The case numbers must stay in step with the first argument given to StateUpdate in the
            // three update methods below; a mismatch would apply a payload to the wrong field.
            switch (transition.type) {
                // The current list and offset are wrapped in StateValues so that mergeArticles can
                // choose between replacing and appending based on the offset. Both are then read
                // back; mergeArticles changes only the list, so startParam comes back unchanged.
                case 0:
                    StateValue<List<Article>> articlesValue = new StateValue<List<Article>>();
                    articlesValue.set(this.articles);

                    StateValue<Integer> startParamValue = new StateValue<Integer>();
                    startParamValue.set(this.startParam);

                    NewsSpec.mergeArticles(articlesValue, startParamValue, (List<Article>) params[0]);
                    this.articles = articlesValue.get();
                    this.startParam = startParamValue.get();
                    break;
                // The payload is cast to boolean, so it must be the Boolean that updateFetching
                // boxes into the StateUpdate.
                case 1:
                    StateValue<Boolean> fetchingValue = new StateValue<Boolean>();
                    fetchingValue.set(this.fetching);
                    NewsSpec.putBoolean(fetchingValue, (boolean) params[0]);
                    this.fetching = fetchingValue.get();
                    break;
                // The payload is cast to int, so it must be the Integer that updateStartParam
                // boxes; the value overwrites the offset and is not added to it.
                case 2:
                    StateValue<Integer> startParamUpdate = new StateValue<Integer>();
                    startParamUpdate.set(this.startParam);
                    NewsSpec.putInt(startParamUpdate, (int) params[0]);
                    this.startParam = startParamUpdate.get();
                    break;
            }
        }

    }


    /**
     * For the first generation this is filled by createInitialState; later generations get a fresh
     * NewsState from makeShallowCopy and have its fields copied in by transferState.
     */
    @com.facebook.litho.annotations.Comparable(type = 14)
    private NewsState state = new NewsState();

    private NewsComponent() {

        super("News");

    }

    /**
     * init clears propsSet, so each builder starts with no props marked and build() checks all
     * four again.
     */
    public static Builder create(final SectionContext context) {
        final NewsComponent component = new NewsComponent();
        final Builder builder = new Builder(context, component);
        builder.init(context, component);
        return builder;
    }

    /**
     * The integer ids passed to newEventHandler must match the case labels in dispatchOnEventImpl, which routes events back to
     * the handler methods by that id.
     */
    public static EventHandler<RenderEvent> articleItemHandler(final SectionContext c) {
        // The context stored at params[0] is what dispatchOnEventImpl later passes back to the
        // handler method as its SectionContext.
        Object[] params = new Object[1];
        params[0] = c;
        return SectionLifecycle.newEventHandler(NewsComponent.class, "News", c, -1172416699, params);
    }

    /**
     * bindController gives this handler to the controller; each ArticleListHolder it receives goes
     * to handleDataLoaded and is merged into the list.
     */
    public static EventHandler<ArticleListHolder> dataLoadedHandler(final SectionContext c) {
        Object[] params = new Object[1];
        params[0] = c;
        return SectionLifecycle.newEventHandler(NewsComponent.class, "News", c, 117080974, params);
    }

    /**
     * fetchArticles attaches this handler to the ListenerHolder prop, so every index reported
     * there ends in handleScroll.
     */
    public static EventHandler<IndexHolder> scrollEventHandler(final SectionContext c) {
        Object[] params = new Object[1];
        params[0] = c;
        return SectionLifecycle.newEventHandler(NewsComponent.class, "News", c, -904793023, params);
    }

    /**
     * Returns without queuing anything when the context has no section scope, so a call made
     * through such a context is silently dropped.
     */
    protected static void updateFetching(final SectionContext c, final boolean fetching) {
        if (c.getSectionScope() == null) {
            return;
        }

        // The string is only a label for the update; the transition id 1 is what picks the case in
        // NewsState.applyStateUpdate.
        c.updateStateAsync(new StateContainer.StateUpdate(1, fetching), "updateState:News.setFetching");
    }

    /**
     * Queues transition 0. The list is merged when the update is applied, not at call time, so the
     * offset it sees depends on whether an updateStartParam was queued ahead of it.
     */
    protected static void updateData(final SectionContext c, final List<Article> data) {
        if (c.getSectionScope() == null) {
            return;
        }

        c.updateStateAsync(new StateContainer.StateUpdate(0, data), "updateState:News.updateData");
    }

    /**
     * Queues transition 2, which replaces the offset with the given value.
     */
    protected static void updateStartParam(final SectionContext c, final int startParam) {
        if (c.getSectionScope() == null) {
            return;
        }

        c.updateStateAsync(new StateContainer.StateUpdate(2, startParam), "updateState:News.updateStartParam");
    }

    @Override
    protected StateContainer getStateContainer() {
        return this.state;
    }

    /**
     * Returns the controller of the section passed in, not of this instance.
     */
    @Override
    protected Object getService(final Section section) {
        return ((NewsComponent) section).controller;
    }

    /**
     * Uses the current tag and query, so the refreshed request matches the one built in
     * fetchArticles.
     */
    @Override
    protected void refresh(final SectionContext c) {
        final NewsState state = this.state;
        NewsSpec.refreshArticles(c, controller, state.articles, state.startParam, state.pageSize, this.tag, this.query);
    }

    /**
     * The controller is created once in createService and handed to each new generation here, so the same
     * loader and its listener survive re-renders.
     */
    @Override
    protected void transferService(final SectionContext c, final Section previous, final Section next) {
        ((NewsComponent) next).controller = ((NewsComponent) previous).controller;
    }

    /**
     * The articles list is handed over by reference, so both generations hold the same list
     * object.
     */
    @Override
    protected void transferState(final StateContainer source, final StateContainer target) {
        final NewsState sourceState = (NewsState) source;
        final NewsState targetState = (NewsState) target;
        targetState.pageSize = sourceState.pageSize;
        targetState.articles = sourceState.articles;
        targetState.fetching = sourceState.fetching;
        targetState.startParam = sourceState.startParam;
    }

    /**
     * Reverses bindService by asking the controller to release the listener set there.
     */
    @Override
    protected void unbindService(final SectionContext c) {
        NewsSpec.unbindController(c, this.controller);
    }

    /**
     * Passes this generation's fetching flag and offset, which loadMoreOnViewport reads to decide
     * whether a request may start and where it begins.
     */
    @Override
    protected void viewportChanged(final SectionContext c, final int visibleStart, final int visibleEnd, final int itemCount, final int fullyVisibleStart, final int fullyVisibleEnd) {
        final NewsState state = this.state;
        NewsSpec.loadMoreOnViewport(c, visibleStart, visibleEnd, itemCount, fullyVisibleStart, fullyVisibleEnd, controller, state.articles, state.startParam, state.pageSize, state.fetching, this.tag, this.query);
    }

    /**
     * Each case casts the event to the type its handler was built for, and an unknown id returns
     * null. The scroll and data cases return null because their methods are void. The render and
     * diff cases return the RenderInfo or Boolean that the DataDiffSection uses.
     */
    @Override
    public Object dispatchOnEventImpl(final EventHandler eventHandler, final Object event) {
        switch (eventHandler.id) {
            default:
                return null;
            case -1172416699:
                final RenderEvent renderEvent = (RenderEvent) event;
                return this.buildArticleItem(eventHandler.mHasEventDispatcher, (SectionContext) eventHandler.params[0], (Article) renderEvent.model);
            case 947264300:
                final OnCheckIsSameContentEvent sameContentEvent = (OnCheckIsSameContentEvent) event;
                return this.isSameContent(eventHandler.mHasEventDispatcher, (SectionContext) eventHandler.params[0], (Article) sameContentEvent.previousItem, (Article) sameContentEvent.nextItem);
            case 851046848:
                final OnCheckIsSameItemEvent sameItemEvent = (OnCheckIsSameItemEvent) event;
                return this.isSameItem(eventHandler.mHasEventDispatcher, (SectionContext) eventHandler.params[0], (Article) sameItemEvent.previousItem, (Article) sameItemEvent.nextItem);
            case -904793023:
                final IndexHolder indexHolder = (IndexHolder) event;
                this.handleScroll(eventHandler.mHasEventDispatcher, (SectionContext) eventHandler.params[0], indexHolder.index);
                return null;
            case 117080974:
                final ArticleListHolder articleListHolder = (ArticleListHolder) event;
                this.handleDataLoaded(eventHandler.mHasEventDispatcher, (SectionContext) eventHandler.params[0], articleListHolder.articles);
                return null;
        }
    }

    /**
     * Two sections are equivalent only when all four props and all four state fields match. Props
     * and the list are compared with equals, a null matches only another null, and the controller
     * is left out.
     */
    @Override
    public boolean isEquivalentTo(final Section other) {
        if (this != other) {
            if (other != null) {
                if (this.getClass() == other.getClass()) {
                    final NewsComponent newsComponent = (NewsComponent) other;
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

    /**
     * Created in createService, handed to each later generation by transferService, and read by
     * refresh and viewport handling.
     */
    ArticleLoader controller;

    /**
     * Props from the Builder. newsListener and scrollFromActivity are used only when the initial
     * state is built, while query and tag also shape refresh and paging requests.
     */
    @com.facebook.litho.annotations.Comparable(type = 13)
    ArticleLoadListener newsListener;
    @com.facebook.litho.annotations.Comparable(type = 13)
    String query;
    @com.facebook.litho.annotations.Comparable(type = 13)
    ListenerHolder scrollFromActivity;
    @com.facebook.litho.annotations.Comparable(type = 13)
    String tag;

    private boolean isSameContent(final HasEventDispatcher dispatcher, final SectionContext context, final Article previousItem, final Article nextItem) {
        return NewsSpec.isSameContent(context, previousItem, nextItem);
    }

    private boolean isSameItem(final HasEventDispatcher dispatcher, final SectionContext context, final Article previousItem, final Article nextItem) {
        return NewsSpec.isSameItem(context, previousItem, nextItem);
    }

    private ArticleLoader createController(final SectionContext context) {
        final NewsState state = this.state;
        return NewsSpec.createService(context, state.articles, state.startParam, state.pageSize);
    }

    /**
     * Results of loadNews calls on the controller, made by refresh and viewport paging, come back
     * through the dataLoadedHandler set here and end in handleDataLoaded.
     */
    @Override
    protected void bindService(final SectionContext c) {
        NewsSpec.bindController(c, this.controller);
    }

    @Override
    protected Children createChildren(final SectionContext c) {
        return NewsSpec.createChildren(c, this.state.articles);
    }

    /**
     * fetchArticles fills the four StateValues and also starts the first page load. Each value is
     * copied only if it was set; an unset one keeps the NewsState default.
     */
    @Override
    protected void createInitialState(final SectionContext c) {
        StateValue<List<Article>> articlesValue = new StateValue<List<Article>>();
        StateValue<Integer> startParamValue = new StateValue<Integer>();
        StateValue<Integer> pageSizeValue = new StateValue<Integer>();
        StateValue<Boolean> fetchingValue = new StateValue<Boolean>();
        NewsSpec.fetchArticles(c, articlesValue, startParamValue, pageSizeValue, fetchingValue, this.tag, this.newsListener, this.query, this.scrollFromActivity);
        if (articlesValue.get() != null) {
            this.state.articles = articlesValue.get();
        }
        if (startParamValue.get() != null) {
            this.state.startParam = startParamValue.get();
        }
        if (pageSizeValue.get() != null) {
            this.state.pageSize = pageSizeValue.get();
        }
        if (fetchingValue.get() != null) {
            this.state.fetching = fetchingValue.get();
        }
    }

    @Override
    public void createService(final SectionContext c) {
        this.controller = this.createController(c);
    }

    /**
     * A shallow copy gets a fresh NewsState so the copy does not share mutable state with the
     * original; a deep copy keeps what super.makeShallowCopy produced.
     */
    @Override
    public NewsComponent makeShallowCopy(final boolean deepCopy) {
        final NewsComponent component = (NewsComponent) super.makeShallowCopy(deepCopy);
        if (!deepCopy) {
            component.state = new NewsState();
        }
        return component;
    }

    /**
     * Uses the startParam of the section that dispatched the event. For example, at offset 40 the
     * page is appended and the offset then becomes 80.
     */
    private void handleDataLoaded(HasEventDispatcher dispatcher, SectionContext context, List<Article> list) {
        NewsSpec.appendArticles(context, ((NewsComponent) dispatcher).state.startParam, list);
    }

    private void handleScroll(HasEventDispatcher dispatcher, SectionContext context, int actualIndex) {
        NewsSpec.scrollToTop(context, ((NewsComponent) dispatcher).state.articles, actualIndex);
    }

    /**
     * Reads tag and articles from the dispatching section, so each item's binder receives that
     * section's current list.
     */
    private RenderInfo buildArticleItem(HasEventDispatcher dispatcher, SectionContext context, Article item) {
        final NewsComponent component = (NewsComponent) dispatcher;
        return NewsSpec.buildItem(context, item, component.tag, component.state.articles);
    }

    /**
     * propsSet records which of the four props were set; build() passes it with the names to checkArgs,
     * which checks them before the component is returned.
     */
    public static final class Builder extends Section.Builder
    {
        NewsComponent component;
        private final BitSet propsSet;
        private final String[] propNames;

        public Builder(SectionContext c, NewsComponent component) {
            super(c, component);
            // The position of each name must equal the bit its setter marks, so that checkArgs can
            // report a missing prop by its name.
            this.propNames = new String[] { "newsListener", "query", "scrollFromActivity", "tag" };
            this.propsSet = new BitSet(4);
        }

        private void init(SectionContext c, NewsComponent component) {
            this.component = component;
            this.propsSet.clear();
        }

        @Override
        public NewsComponent build() {
            Section.Builder.checkArgs(4, this.propsSet, this.propNames);
            return this.component;
        }

        public Builder getThis() {
            return this;
        }

        /**
         * Bit 0 is marked even when the value is null, so a null prop still passes the check in
         * build().
         */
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
