/*
 * Litho section that shows a paged list of article rows and keeps its paging state in
 * VideoStateContainer: the article list, the next request offset, the page size and a fetching
 * flag. Most lifecycle hooks and event handlers forward to a static method in VideoSections and
 * pass props and state as arguments. State changes travel as typed updates, queued by updateData,
 * updateFetching and updateStartParam and applied in applyStateUpdate. Event handlers are created
 * with numeric ids, and dispatchOnEventImpl routes each incoming event back to the matching
 * private method by that id. The Builder requires all four props before build succeeds.
 */
package com.midania.articleviewer.litho.videos;

import com.midania.articleviewer.components.IndexHolder;
import com.midania.articleviewer.components.ListenerHolder;
import com.midania.articleviewer.ads.ArticleListHolder;
import com.midania.articleviewer.ads.ArticleLoader;
import com.midania.articleviewer.models.Article;
import com.facebook.litho.StateContainer;
import com.facebook.litho.StateValue;
import com.facebook.litho.EventHandler;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.Section;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.SectionLifecycle;
import com.facebook.litho.widget.RenderInfo;
import com.facebook.litho.HasEventDispatcher;

import java.util.BitSet;
import java.util.List;

/**
 * Section built from {@link VideoSections}.
 */
public final class VideoComponent extends Section {

    /**
     * The four props below are set only through the Builder, and isEquivalentTo compares each of
     * them with equals.
     */
    @com.facebook.litho.annotations.Comparable(type = 13)
    NewsListener newsListener;

    @com.facebook.litho.annotations.Comparable(type = 13)
    String query;

    @com.facebook.litho.annotations.Comparable(type = 13)
    ListenerHolder scrollFromActivity;

    @com.facebook.litho.annotations.Comparable(type = 13)
    String tag;

    /**
     * Loader owned by the section: createService creates it and transferService carries it to the
     * next instance. It is then passed to the bind, unbind, refresh and viewport hooks; it is not
     * a prop, so isEquivalentTo ignores it.
     */
    ArticleLoader service;

    /**
     * Holds the four state fields; shallow copies replace it with a fresh container, and
     * transferState copies values between containers.
     */
    @com.facebook.litho.annotations.Comparable(type = 14)
    private VideoStateContainer stateContainer = new VideoStateContainer();

    /**
     * Instances come only from create(), which wraps a new section in a Builder.
     */
    private VideoComponent() {
        super("Video");
    }

    /**
     * Handler id -1172416699 must match the render case in dispatchOnEventImpl(), which builds one row per article.
     */
    public static EventHandler<com.facebook.litho.sections.common.RenderEvent> onRender(SectionContext c) {
        // The handler keeps the context as its single param, which dispatchOnEventImpl reads back
        // as params[0].
        return SectionLifecycle.newEventHandler(VideoComponent.class, "Video", c, -1172416699, new Object[]{c});
    }

    /**
     * Runs for each row from the render case and reads tag and the full article list from the
     * dispatching section rather than from this instance.
     */
    private RenderInfo renderItem(HasEventDispatcher dispatcher, SectionContext c, Article article) {
        VideoComponent component = (VideoComponent) dispatcher;
        return VideoSections.createItemComponent(c, article, component.tag, component.stateContainer.articles);
    }

    /**
     * Target of index events; the index goes to VideoSections.scrollToTop together with the
     * dispatching section's article list.
     */
    private void handleScroll(HasEventDispatcher dispatcher, SectionContext c, int index) {
        VideoSections.scrollToTop(c, ((VideoComponent) dispatcher).stateContainer.articles, index);
    }

    /**
     * The three update methods share a pattern: with no section scope on the context they return
     * without queuing anything; otherwise they queue an async update whose type picks a branch of
     * applyStateUpdate. They are static so that loader callbacks in VideoSections can call them
     * with only a context.
     */
    protected static void updateFetching(SectionContext c, boolean fetching) {
        if (c.getSectionScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(1, fetching), "updateState:Video.setFetching");
    }

    /**
     * The list passes through mergeData, which replaces or appends depending on the offset stored
     * when the update is applied.
     */
    protected static void updateData(SectionContext c, List<Article> articles) {
        if (c.getSectionScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(0, articles), "updateState:Video.updateData");
    }

    /**
     * Overwrites the stored offset with start once applied.
     */
    protected static void updateStartParam(SectionContext c, int start) {
        if (c.getSectionScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(2, start), "updateState:Video.updateStartParam");
    }

    public static VideoComponent.Builder create(SectionContext c) {
        return new VideoComponent.Builder(c, new VideoComponent());
    }

    /**
     * Diff checks for rows; both this method and isContentSame forward to VideoSections and ignore
     * the dispatcher.
     */
    private boolean isSameItem(HasEventDispatcher dispatcher, SectionContext c, Article article, Article nextArticle) {
        return VideoSections.areItemsTheSame(c, article, nextArticle);
    }

    private boolean isContentSame(HasEventDispatcher dispatcher, SectionContext c, Article article, Article nextArticle) {
        return VideoSections.areContentsTheSame(c, article, nextArticle);
    }

    /**
     * Hands the current state to VideoSections.createService; createService below stores the
     * returned loader in service.
     */
    private ArticleLoader onCreateService(SectionContext c) {
        VideoStateContainer state = this.stateContainer;
        return VideoSections.createService(c, state.articles, state.offset, state.pageSize);
    }

    /**
     * Id 117080974 must match the append case in dispatchOnEventImpl(). The loader reports each finished page
     * through this handler.
     */
    public static EventHandler<ArticleListHolder> dataLoadedHandler(SectionContext c) {
        return SectionLifecycle.newEventHandler(VideoComponent.class, "Video", c, 117080974, new Object[]{c});
    }

    /**
     * Merges a delivered page using the dispatching section's offset; appendPage then advances
     * that offset by 40.
     */
    private void appendData(HasEventDispatcher dispatcher, SectionContext c, List<Article> articles) {
        VideoSections.appendPage(c, ((VideoComponent) dispatcher).stateContainer.offset, articles);
    }

    @Override
    protected StateContainer getStateContainer() {
        return stateContainer;
    }

    /**
     * Reads the loader from the section it is given, which need not be this instance.
     */
    @Override
    protected Object getService(Section section) {
        return ((VideoComponent) section).service;
    }

    /**
     * Equivalent only when the class matches exactly, every prop is equal (null matches only
     * null), and pageSize, articles, fetching and offset all match; service is not compared. Lists
     * compare with List.equals, so two distinct lists that hold equal elements in the same order
     * count as equal.
     */
    @Override
    public boolean isEquivalentTo(Section other) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            Class<?> otherClass = other.getClass();
            if (VideoComponent.class == otherClass) {
                VideoComponent video = (VideoComponent) other;
                NewsListener newsListener = this.newsListener;
                if (newsListener != null ? !newsListener.equals(video.newsListener) : video.newsListener != null) {
                    return false;
                }
                String query = this.query;
                if (query != null ? !query.equals(video.query) : video.query != null) {
                    return false;
                }
                ListenerHolder scrollFromActivity = this.scrollFromActivity;
                if (scrollFromActivity != null ? !scrollFromActivity.equals(video.scrollFromActivity) : video.scrollFromActivity != null) {
                    return false;
                }
                String tag = this.tag;
                if (tag != null ? !tag.equals(video.tag) : video.tag != null) {
                    return false;
                }
                VideoStateContainer state = this.stateContainer;
                VideoStateContainer otherState = video.stateContainer;
                if (state.pageSize != otherState.pageSize) {
                    return false;
                }
                List<Article> articles = state.articles;
                if (articles != null ? !articles.equals(otherState.articles) : otherState.articles != null) {
                    return false;
                }
                if (state.fetching != otherState.fetching) {
                    return false;
                }
                return state.offset == otherState.offset;
            }
        }
        return false;
    }

    /**
     * Forwards state and props to refreshVideos, which resets the offset to 0 and requests the
     * first page again.
     */
    @Override
    protected void refresh(SectionContext c) {
        VideoStateContainer state = this.stateContainer;
        VideoSections.refreshVideos(c, service, state.articles, state.offset, state.pageSize, tag, query);
    }

    /**
     * Gives the existing loader to the replacement section; both casts require VideoComponent
     * instances.
     */
    @Override
    protected void transferService(SectionContext c, Section previous, Section next) {
        VideoComponent previousSection = (VideoComponent) previous;
        ((VideoComponent) next).service = previousSection.service;
    }

    /**
     * Copies all four state fields into the next container; the article list is shared by
     * reference.
     */
    @Override
    protected void transferState(StateContainer previous, StateContainer next) {
        VideoStateContainer previousState = (VideoStateContainer) previous;
        VideoStateContainer nextState = (VideoStateContainer) next;
        nextState.pageSize = previousState.pageSize;
        nextState.articles = previousState.articles;
        nextState.fetching = previousState.fetching;
        nextState.offset = previousState.offset;
    }

    @Override
    protected void unbindService(SectionContext c) {
        VideoSections.unbindService(c, service);
    }

    /**
     * Called with the visible range; loadMoreIfNeeded decides from totalCount, the list size and
     * the fetching flag whether to request the next page.
     */
    @Override
    protected void viewportChanged(SectionContext c, int firstVisibleIndex, int lastVisibleIndex, int firstFullyVisibleIndex,
            int lastFullyVisibleIndex, int totalCount) {
        VideoStateContainer state = this.stateContainer;
        VideoSections.loadMoreIfNeeded(c, firstVisibleIndex, lastVisibleIndex, firstFullyVisibleIndex,
                lastFullyVisibleIndex, totalCount, service, state.articles, state.offset, state.pageSize,
                state.fetching, tag, query);
    }

    /**
     * Routes each event by the id its handler was created with; an id that matches no case yields
     * null. Each case casts the event and params[0], the SectionContext stored when the handler
     * was built, before calling the private method.
     */
    @Override
    public Object dispatchOnEventImpl(EventHandler handler, Object event) {
        switch (handler.id) {
            case -1172416699: {
                com.facebook.litho.sections.common.RenderEvent renderEvent = (com.facebook.litho.sections.common.RenderEvent) event;
                return renderItem(handler.mHasEventDispatcher, (SectionContext) handler.params[0], (Article) renderEvent.model);
            }
            // Index events carry a scroll index and return nothing.
            case -904793023: {
                IndexHolder indexEvent = (IndexHolder) event;
                handleScroll(handler.mHasEventDispatcher, (SectionContext) handler.params[0], indexEvent.index);
                return null;
            }
            case 117080974: {
                ArticleListHolder listEvent = (ArticleListHolder) event;
                appendData(handler.mHasEventDispatcher, (SectionContext) handler.params[0], listEvent.articles);
                return null;
            }
            // The two diff cases return their boolean result boxed as an Object.
            case 851046848: {
                com.facebook.litho.sections.common.OnCheckIsSameItemEvent sameItemEvent = (com.facebook.litho.sections.common.OnCheckIsSameItemEvent) event;
                return isSameItem(handler.mHasEventDispatcher, (SectionContext) handler.params[0], (Article) sameItemEvent.previousItem, (Article) sameItemEvent.nextItem);
            }
            case 947264300: {
                com.facebook.litho.sections.common.OnCheckIsSameContentEvent sameContentEvent = (com.facebook.litho.sections.common.OnCheckIsSameContentEvent) event;
                return isContentSame(handler.mHasEventDispatcher, (SectionContext) handler.params[0], (Article) sameContentEvent.previousItem, (Article) sameContentEvent.nextItem);
            }
            default:
                return null;
        }
    }

    /**
     * Attaches dataLoadedHandler as the loader's result listener, so pages it delivers come back
     * through the append case of dispatchOnEventImpl; unbindService above detaches it.
     */
    @Override
    protected void bindService(SectionContext c) {
        VideoSections.bindService(c, service);
    }

    /**
     * Builds the children from the current state list each time they are created.
     */
    @Override
    protected Children createChildren(SectionContext c) {
        return VideoSections.createChildren(c, stateContainer.articles);
    }

    /**
     * Starts the first page request while initial state is built. Before it starts the request,
     * fetchFirstPage fills all four holders with offset 0, page size 40, fetching true and an
     * empty list. A null check that failed would leave the field at its Java default, but none of
     * the holders is null here.
     */
    @Override
    protected void createInitialState(SectionContext c) {
        StateValue<List<Article>> articles = new StateValue<>();
        StateValue<Integer> offset = new StateValue<>();
        StateValue<Integer> pageSize = new StateValue<>();
        StateValue<Boolean> fetching = new StateValue<>();
        VideoSections.fetchFirstPage(c, articles, offset, pageSize, fetching, tag, newsListener, query, scrollFromActivity);
        if (articles.get() != null) {
            stateContainer.articles = articles.get();
        }
        if (offset.get() != null) {
            stateContainer.offset = offset.get().intValue();
        }
        if (pageSize.get() != null) {
            stateContainer.pageSize = pageSize.get().intValue();
        }
        if (fetching.get() != null) {
            stateContainer.fetching = fetching.get().booleanValue();
        }
    }

    @Override
    public void createService(SectionContext c) {
        // transferService later moves this loader to replacement sections.
        service = onCreateService(c);
    }

    /**
     * A shallow copy gets a new, empty state container so it shares no state object with this
     * section; with deepCopy true the container that super.makeShallowCopy produced is kept.
     */
    @Override
    public VideoComponent makeShallowCopy(boolean deepCopy) {
        VideoComponent component = (VideoComponent) super.makeShallowCopy(deepCopy);
        if (!deepCopy) {
            component.stateContainer = new VideoStateContainer();
        }
        return component;
    }

    /**
     * Collects props into one section instance. Each setter marks its bit in required, and build
     * fails through checkArgs if any of the four is unset; setting a prop to null still counts as
     * set.
     */
    public static final class Builder extends Section.Builder {
        VideoComponent section;
        /**
         * Array positions match the bits the setters mark: 0 newsListener, 1 query, 2
         * scrollFromActivity, 3 tag.
         */
        private final String[] requiredPropNames = {"newsListener", "query", "scrollFromActivity", "tag"};
        private final BitSet required = new BitSet(4);

        private Builder(SectionContext c, VideoComponent section) {
            super(c, section);
            this.section = section;
            required.clear();
        }

        /**
         * Returns the same instance the setters wrote to, so using the Builder after build changes
         * that section.
         */
        @Override
        public VideoComponent build() {
            Section.Builder.checkArgs(4, required, requiredPropNames);
            return section;
        }

        public VideoComponent.Builder getThis() {
            return this;
        }

        public VideoComponent.Builder newsListener(NewsListener newsListener) {
            section.newsListener = newsListener;
            required.set(0);
            return this;
        }

        public VideoComponent.Builder query(String query) {
            section.query = query;
            required.set(1);
            return this;
        }

        public VideoComponent.Builder scrollFromActivity(ListenerHolder scrollFromActivity) {
            section.scrollFromActivity = scrollFromActivity;
            required.set(2);
            return this;
        }

        public VideoComponent.Builder tag(String tag) {
            section.tag = tag;
            required.set(3);
            return this;
        }
    }

    static class VideoStateContainer extends StateContainer {
        @com.facebook.litho.annotations.Comparable(type = 3)
        int pageSize;

        /**
         * Null until createInitialState sets it; mergeData requires it to be non-null.
         */
        @com.facebook.litho.annotations.Comparable(type = 5)
        List<Article> articles;

        /**
         * Set when fetchFirstPage or loadMoreIfNeeded starts a load, and cleared by a result, a
         * failure or the loader callbacks; while it is set, loadMoreIfNeeded starts no request.
         */
        @com.facebook.litho.annotations.Comparable(type = 3)
        boolean fetching;

        /**
         * Offset sent with the next page request, raised by 40 after each page: 0 at first, 40
         * after the first page, 80 after the next appended page.
         */
        @com.facebook.litho.annotations.Comparable(type = 3)
        int offset;

        // update types: 0 = new data, 1 = fetching flag, 2 = start offset
        @Override
        public void applyStateUpdate(StateContainer.StateUpdate stateUpdate) {
            // Each branch wraps the current value in a StateValue, lets the VideoSections setter
            // write into it and copies the result back; any other type leaves all fields
            // unchanged.
            Object[] params = stateUpdate.params;
            int type = stateUpdate.type;
            Object newOffset;
            if (type != 0) {
                if (type == 1) {
                    StateValue<Boolean> fetchingState = new StateValue<>();
                    fetchingState.set(fetching);
                    VideoSections.setFetching(fetchingState, (Boolean) params[0]);
                    fetching = fetchingState.get().booleanValue();
                    return;
                }
                if (type != 2) {
                    return;
                }
                StateValue<Integer> offsetState = new StateValue<>();
                offsetState.set(this.offset);
                VideoSections.setStartParam(offsetState, (Integer) params[0]);
                newOffset = offsetState.get();
            } else {
                StateValue<List<Article>> articlesState = new StateValue<>();
                articlesState.set(articles);
                StateValue<Integer> offsetState = new StateValue<>();
                offsetState.set(this.offset);
                // mergeData never writes the offset holder, so newOffset equals the current offset
                // and only articles changes here.
                VideoSections.mergeData(articlesState, offsetState, (List<Article>) params[0]);
                articles = articlesState.get();
                newOffset = offsetState.get();
            }
            // Reached only for types 0 and 2, because type 1 returned earlier.
            this.offset = (Integer) newOffset;
        }
    }
}
