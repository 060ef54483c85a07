package com.midania.articleviewer.litho.videos;

import com.midania.articleviewer.components.IndexHolder;
import com.midania.articleviewer.components.ListenerHolder;
import com.midania.articleviewer.ads.ArticleListHolder;
import com.midania.articleviewer.ads.ArticleLoader;
import com.midania.articleviewer.models.Article;
import com.facebook.litho.b4;
import com.facebook.litho.d4;
import com.facebook.litho.k1;
import com.facebook.litho.q5.h_2;
import com.facebook.litho.q5.o;
import com.facebook.litho.q5.p;
import com.facebook.litho.q5.r;
import com.facebook.litho.u5.g0;
import com.facebook.litho.v1;

import java.util.BitSet;
import java.util.List;

/**
 * Section built from {@link VideoSections}.
 */
public final class VideoComponent extends o {

    @com.facebook.litho.j5.a(type = 13)
    NewsListener newsListener;

    @com.facebook.litho.j5.a(type = 13)
    String query;

    @com.facebook.litho.j5.a(type = 13)
    ListenerHolder scrollFromActivity;

    @com.facebook.litho.j5.a(type = 13)
    String tag;

    ArticleLoader service;

    @com.facebook.litho.j5.a(type = 14)
    private VideoStateContainer stateContainer = new VideoStateContainer();

    private VideoComponent() {
        super("Video");
    }

    /**
     * Handler id -1172416699 must match the render case in c(), which builds one row per article.
     */
    public static k1<com.facebook.litho.q5.w.e_2> onRender(p c) {
        return r.H(VideoComponent.class, c, -1172416699, new Object[]{c});
    }

    private g0 renderItem(v1 dispatcher, p c, Article article) {
        VideoComponent component = (VideoComponent) dispatcher;
        return VideoSections.createItemComponent(c, article, component.tag, component.stateContainer.articles);
    }

    private void loadMore(v1 dispatcher, p c, int index) {
        VideoSections.notifyLoaded(c, ((VideoComponent) dispatcher).stateContainer.articles, index);
    }

    /**
     * Each state update is dropped when the context has no owning section, so late network
     * callbacks after release do nothing. Type 1 is the fetching flag.
     */
    protected static void updateFetching(p c, boolean fetching) {
        if (c.O() == null) {
            return;
        }
        c.G(new b4.a(1, fetching), "updateState:Video.setFetching");
    }

    /**
     * Type 0 routes through mergeData, which replaces or appends depending on the current offset.
     */
    protected static void updateData(p c, List<Article> articles) {
        if (c.O() == null) {
            return;
        }
        c.G(new b4.a(0, articles), "updateState:Video.updateData");
    }

    /**
     * Type 2 sets the offset that the next page request will use.
     */
    protected static void updateStartParam(p c, int start) {
        if (c.O() == null) {
            return;
        }
        c.G(new b4.a(2, start), "updateState:Video.updateStartParam");
    }

    public static VideoComponent.Builder create(p c) {
        VideoComponent.Builder builder = new VideoComponent.Builder();
        builder.init(c, new VideoComponent());
        return builder;
    }

    private boolean isSameItem(v1 dispatcher, p c, Article article, Article nextArticle) {
        VideoComponent component = (VideoComponent) dispatcher;
        return VideoSections.areItemsTheSame(c, article, nextArticle);
    }

    private boolean isContentSame(v1 dispatcher, p c, Article article, Article nextArticle) {
        VideoComponent component = (VideoComponent) dispatcher;
        return VideoSections.areContentsTheSame(c, article, nextArticle);
    }

    private ArticleLoader createService(p c) {
        VideoStateContainer state = this.stateContainer;
        return VideoSections.createService(c, state.articles, state.offset, state.pageSize);
    }

    /**
     * Id 117080974 must match the append case in c(). The loader reports each finished page
     * through this handler.
     */
    public static k1<ArticleListHolder> createBindRef(p c) {
        return r.H(VideoComponent.class, c, 117080974, new Object[]{c});
    }

    /**
     * Passes the offset held before the page arrived, and appendPage advances it by 40 from there.
     */
    private void appendData(v1 dispatcher, p c, List<Article> articles) {
        VideoSections.appendPage(c, ((VideoComponent) dispatcher).stateContainer.offset, articles);
    }

    @Override
    protected b4 B0() {
        return stateContainer;
    }

    @Override
    protected Object C(o section) {
        return ((VideoComponent) section).service;
    }

    /**
     * Two sections are equal only if every prop and every state field matches, including the whole
     * article list, so any new page counts as a change.
     */
    @Override
    public boolean b(o other) {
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

    @Override
    protected void L(p c) {
        ArticleLoader service = this.service;
        VideoStateContainer state = this.stateContainer;
        VideoSections.refreshVideos(c, service, state.articles, state.offset, state.pageSize, tag, query);
    }

    @Override
    protected void V(p c, o previous, o next) {
        VideoComponent previousSection = (VideoComponent) previous;
        ((VideoComponent) next).service = previousSection.service;
    }

    @Override
    protected void W(b4 previous, b4 next) {
        VideoStateContainer previousState = (VideoStateContainer) previous;
        VideoStateContainer nextState = (VideoStateContainer) next;
        nextState.pageSize = previousState.pageSize;
        nextState.articles = previousState.articles;
        nextState.fetching = previousState.fetching;
        nextState.offset = previousState.offset;
    }

    @Override
    protected void X(p c) {
        VideoSections.unbindService(c, service);
    }

    @Override
    protected void Y(p c, int firstVisibleIndex, int lastVisibleIndex, int firstFullyVisibleIndex,
            int lastFullyVisibleIndex, int totalCount) {
        ArticleLoader service = this.service;
        VideoStateContainer state = this.stateContainer;
        VideoSections.loadMoreIfNeeded(c, firstVisibleIndex, lastVisibleIndex, firstFullyVisibleIndex,
                lastFullyVisibleIndex, totalCount, service, state.articles, state.offset, state.pageSize,
                state.fetching, tag, query);
    }

    @Override
    public Object c(k1 handler, Object event) {
        switch (handler.b) {
            case -1172416699: {
                com.facebook.litho.q5.w.e_2 renderEvent = (com.facebook.litho.q5.w.e_2) event;
                return renderItem(handler.a, (p) handler.c[0], (Article) renderEvent.a);
            }
            case -904793023: {
                IndexHolder indexEvent = (IndexHolder) event;
                loadMore(handler.a, (p) handler.c[0], indexEvent.index);
                return null;
            }
            case 117080974: {
                ArticleListHolder listEvent = (ArticleListHolder) event;
                appendData(handler.a, (p) handler.c[0], listEvent.articles);
                return null;
            }
            case 851046848: {
                com.facebook.litho.q5.w.c sameItemEvent = (com.facebook.litho.q5.w.c) event;
                return isSameItem(handler.a, (p) handler.c[0], (Article) sameItemEvent.a, (Article) sameItemEvent.b);
            }
            case 947264300: {
                com.facebook.litho.q5.w.d_2 sameContentEvent = (com.facebook.litho.q5.w.d_2) event;
                return isContentSame(handler.a, (p) handler.c[0], (Article) sameContentEvent.a, (Article) sameContentEvent.b);
            }
            default:
                return null;
        }
    }

    @Override
    protected void h(p c) {
        VideoSections.bindService(c, service);
    }

    @Override
    protected h_2 i(p c) {
        return VideoSections.createChildren(c, stateContainer.articles);
    }

    @Override
    protected void j(p c) {
        d4<List<Article>> articles = new d4<>();
        d4<Integer> offset = new d4<>();
        d4<Integer> pageSize = new d4<>();
        d4<Boolean> fetching = new d4<>();
        VideoSections.fetchFirstPage(c, articles, offset, pageSize, fetching, tag, newsListener, query, scrollFromActivity);
        if (articles.a() != null) {
            stateContainer.articles = articles.a();
        }
        if (offset.a() != null) {
            stateContainer.offset = offset.a().intValue();
        }
        if (pageSize.a() != null) {
            stateContainer.pageSize = pageSize.a().intValue();
        }
        if (fetching.a() != null) {
            stateContainer.fetching = fetching.a().booleanValue();
        }
    }

    @Override
    public void k(p c) {
        service = createService(c);
    }

    @Override
    public VideoComponent M0(boolean deepCopy) {
        VideoComponent component = (VideoComponent) super.M0(deepCopy);
        if (!deepCopy) {
            component.stateContainer = new VideoStateContainer();
        }
        return component;
    }

    public static final class Builder extends o.a {
        VideoComponent section;
        /**
         * Array order must match the bit indexes set in the setters (0 to 3).
         */
        private final String[] requiredPropNames = {"newsListener", "query", "scrollFromActivity", "tag"};
        private final BitSet required = new BitSet(4);

        private void init(p c, VideoComponent section) {
            super.d(c, section);
            this.section = section;
            required.clear();
        }

        @Override
        public o.a c() {
            getThis();
            return this;
        }

        @Override
        public VideoComponent a() {
            // Throws if any of the four required props was never set.
            o.a.b(4, required, requiredPropNames);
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

    static class VideoStateContainer extends b4 {
        @com.facebook.litho.j5.a(type = 3)
        int pageSize;

        @com.facebook.litho.j5.a(type = 5)
        List<Article> articles;

        @com.facebook.litho.j5.a(type = 3)
        boolean fetching;

        @com.facebook.litho.j5.a(type = 3)
        int offset;

        // update types: 0 = new data, 1 = fetching flag, 2 = start offset
        @Override
        public void a(b4.a stateUpdate) {
            Object[] params = stateUpdate.b;
            int type = stateUpdate.a;
            Object newOffset;
            if (type != 0) {
                if (type == 1) {
                    d4<Boolean> fetchingState = new d4<>();
                    fetchingState.b(fetching);
                    VideoSections.setFetching(fetchingState, (Boolean) params[0]);
                    fetching = fetchingState.a().booleanValue();
                    return;
                }
                if (type != 2) {
                    return;
                }
                d4<Integer> offsetState = new d4<>();
                offsetState.b(this.offset);
                VideoSections.setStartParam(offsetState, (Integer) params[0]);
                newOffset = offsetState.a();
            } else {
                d4<List<Article>> articlesState = new d4<>();
                articlesState.b(articles);
                d4<Integer> offsetState = new d4<>();
                offsetState.b(this.offset);
                VideoSections.mergeData(articlesState, offsetState, (List<Article>) params[0]);
                articles = articlesState.a();
                newOffset = offsetState.a();
            }
            this.offset = (Integer) newOffset;
        }
    }
}
