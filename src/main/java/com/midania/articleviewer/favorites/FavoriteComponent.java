package com.midania.articleviewer.favorites;

import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.components.IndexHolder;
import com.midania.articleviewer.components.ListenerHolder;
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

/**
 * Section built from FavoriteSpec; the three annotated fields are the props, all three required by
 * the builder before a() returns.
 */
public final class FavoriteComponent extends o {

    @com.facebook.litho.j5.a(type = 5)
    List<Article> articles;

    @com.facebook.litho.j5.a(type = 3)
    boolean isNotification;

    @com.facebook.litho.j5.a(type = 13)
    ListenerHolder scrollController;

    private FavoriteComponent() {
        super("Fav");
    }

    /**
     * Each call makes a fresh component, so props set on one builder never leak into another.
     */
    public static Builder create(p context) {
        Builder builder = new Builder();
        builder.init(context, new FavoriteComponent());
        return builder;
    }

    /**
     * The cast result is unused; the spec decides identity from the two articles alone.
     */
    private boolean isSameItem(v1 dispatcher, p context, Article previous, Article next) {
        FavoriteComponent component = (FavoriteComponent) dispatcher;
        return FavoriteSpec.areItemsTheSame(context, previous, next);
    }

    private boolean isSameContent(v1 dispatcher, p context, Article previous, Article next) {
        FavoriteComponent component = (FavoriteComponent) dispatcher;
        return FavoriteSpec.areContentsTheSame(context, previous, next);
    }

    /**
     * The id passed here must match the case in c(), or render events fall through to the default
     * and yield null.
     */
    public static k1<e_2> createOnClick(p context) {
        return r.H(FavoriteComponent.class, context, -1172416699, new Object[]{context});
    }

    /**
     * Passes the whole list and the notification flag so each row's binder sees its neighbours
     * too.
     */
    private g0 renderItem(v1 dispatcher, p context, Article feed) {
        FavoriteComponent component = (FavoriteComponent) dispatcher;
        return FavoriteSpec.buildItemLayout(context, feed, component.articles, component.isNotification);
    }

    private void refreshFavorites(v1 dispatcher, p context, int position) {
        FavoriteComponent component = (FavoriteComponent) dispatcher;
        FavoriteSpec.updateFavoriteState(context, position);
    }

    /**
     * Props equality: equal lists, the same flag and equal scroll holders mean the section need
     * not be rebuilt.
     */
    @Override
    public boolean b(o other) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            Class otherClass = other.getClass();
            if (FavoriteComponent.class == otherClass) {
                FavoriteComponent otherComponent = (FavoriteComponent) other;
                List<Article> articles = this.articles;
                // Two null lists count as equal; one null and one non-null do not.
                if (articles != null ? !articles.equals(otherComponent.articles) : otherComponent.articles != null) {
                    return false;
                }
                if (isNotification != otherComponent.isNotification) {
                    return false;
                }
                ListenerHolder scrollController = this.scrollController;
                ListenerHolder otherScrollController = otherComponent.scrollController;
                if (scrollController != null ? !scrollController.equals(otherScrollController) : otherScrollController != null) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    // Routes a dispatched event to its handler by the handler's id
    @Override
    public Object c(k1 handler, Object event) {
        switch (handler.b) {
            case -1172416699:
                {
                    e_2 renderEvent = (e_2) event;
                    return renderItem(handler.a, (p) handler.c[0], (Article) renderEvent.a);
                }
            // Fired through the scroll handler with an IndexHolder; the index is passed on but the
            // refresh ignores it.
            case -904793023:
                {
                    IndexHolder indexHolder = (IndexHolder) event;
                    refreshFavorites(handler.a, (p) handler.c[0], indexHolder.index);
                    return null;
                }
            case 851046848:
                {
                    c sameItemEvent = (c) event;
                    return isSameItem(handler.a, (p) handler.c[0], (Article) sameItemEvent.a, (Article) sameItemEvent.b);
                }
            case 947264300:
                {
                    d_2 sameContentEvent = (d_2) event;
                    return isSameContent(handler.a, (p) handler.c[0], (Article) sameContentEvent.a, (Article) sameContentEvent.b);
                }
            default:
                return null;
        }
    }

    @Override
    protected h_2 i(p context) {
        return FavoriteSpec.createChildren(context, articles);
    }

    @Override
    protected void j(p context) {
        FavoriteSpec.subscribeScroll(context, scrollController, articles);
    }

    public static final class Builder extends o.a {
        FavoriteComponent section;
        /**
         * Names line up with the bit indexes below: 0 articles, 1 isNotification, 2
         * scrollController.
         */
        private final String[] requiredProps = {"feeds", "isnotification", "scrollFromActivity"};
        private final BitSet required = new BitSet(3);

        private void init(p context, FavoriteComponent section) {
            super.d(context, section);
            this.section = section;
            required.clear();
        }

        @Override
        public o.a c() {
            getThis();
            return this;
        }

        @Override
        public FavoriteComponent a() {
            // Checks that all 3 bits are set and reports the missing names from requiredProps
            // otherwise.
            o.a.b(3, required, requiredProps);
            return section;
        }

        public Builder articles(List<Article> articles) {
            section.articles = articles;
            required.set(0);
            return this;
        }

        public Builder getThis() {
            return this;
        }

        public Builder isNotification(boolean isNotification) {
            section.isNotification = isNotification;
            required.set(1);
            return this;
        }

        public Builder scrollController(ListenerHolder scrollController) {
            section.scrollController = scrollController;
            required.set(2);
            return this;
        }
    }
}
