/*
 * Litho section that shows a list of articles and hands every decision to FavoriteSpec. Its three
 * props are set through Builder. createChildren builds one keyed data-diff child over the
 * articles, and createInitialState registers the scroll listener. The child asks for each row
 * through a render handler whose integer id selects a branch in dispatchOnEventImpl, which unpacks
 * the event and calls a private method that forwards to a static FavoriteSpec method.
 * isEquivalentTo compares the three props so the framework can tell whether a new instance changes
 * anything.
 */
package com.midania.articleviewer.favorites;

import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.components.IndexHolder;
import com.midania.articleviewer.components.ListenerHolder;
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

/**
 * Section built from FavoriteSpec; the three annotated fields are the props, all three required by
 * the builder before build() returns.
 */
public final class FavoriteComponent extends Section {

    /**
     * The list the data-diff child renders; it is also handed to each item binder and checked for
     * emptiness before scroll events are sent.
     */
    @com.facebook.litho.annotations.Comparable(type = 5)
    List<Article> articles;

    /**
     * Passed unchanged to each item's binder through buildItemLayout.
     */
    @com.facebook.litho.annotations.Comparable(type = 3)
    boolean isNotification;

    /**
     * Receives the scroll listener in createInitialState, which calls setListener on it directly,
     * so a null holder fails there.
     */
    @com.facebook.litho.annotations.Comparable(type = 13)
    ListenerHolder scrollController;

    /**
     * "Fav" is also the name given to onRender's handler.
     */
    private FavoriteComponent() {
        super("Fav");
    }

    public static Builder create(SectionContext context) {
        return new Builder(context, new FavoriteComponent());
    }

    /**
     * The spec decides identity from the two articles alone.
     */
    private boolean isSameItem(HasEventDispatcher dispatcher, SectionContext context, Article previous, Article next) {
        return FavoriteSpec.areItemsTheSame(context, previous, next);
    }

    /**
     * Forwards to the spec, which applies the same id test as isSameItem.
     */
    private boolean isSameContent(HasEventDispatcher dispatcher, SectionContext context, Article previous, Article next) {
        return FavoriteSpec.areContentsTheSame(context, previous, next);
    }

    /**
     * The id passed here must match the case in dispatchOnEventImpl(), or render events fall through to the default
     * and yield null.
     */
    public static EventHandler<RenderEvent> onRender(SectionContext context) {
        return SectionLifecycle.newEventHandler(FavoriteComponent.class, "Fav", context, -1172416699, new Object[]{context});
    }

    /**
     * The dispatcher is the section that created the handler, so its props, not the event, supply
     * the full list and the notification flag.
     */
    private RenderInfo renderItem(HasEventDispatcher dispatcher, SectionContext context, Article feed) {
        FavoriteComponent component = (FavoriteComponent) dispatcher;
        return FavoriteSpec.buildItemLayout(context, feed, component.articles, component.isNotification);
    }

    /**
     * Reached through the IndexHolder branch of dispatchOnEventImpl; the spec requests focus for
     * the "fav" child.
     */
    private void refreshFavorites(HasEventDispatcher dispatcher, SectionContext context, int position) {
        FavoriteSpec.updateFavoriteState(context, position);
    }

    @Override
    public boolean isEquivalentTo(Section other) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            Class otherClass = other.getClass();
            if (FavoriteComponent.class == otherClass) {
                FavoriteComponent otherComponent = (FavoriteComponent) other;
                List<Article> articles = this.articles;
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
    public Object dispatchOnEventImpl(EventHandler handler, Object event) {
        switch (handler.id) {
            // Render branch: the context that onRender stored in params[0] and the event's model,
            // cast to Article, go to renderItem.
            case -1172416699:
                {
                    RenderEvent renderEvent = (RenderEvent) event;
                    return renderItem(handler.mHasEventDispatcher, (SectionContext) handler.params[0], (Article) renderEvent.model);
                }
            // Carries an IndexHolder and is handled only for its side effect, so it returns null.
            case -904793023:
                {
                    IndexHolder indexHolder = (IndexHolder) event;
                    refreshFavorites(handler.mHasEventDispatcher, (SectionContext) handler.params[0], indexHolder.index);
                    return null;
                }
            case 851046848:
                {
                    OnCheckIsSameItemEvent sameItemEvent = (OnCheckIsSameItemEvent) event;
                    return isSameItem(handler.mHasEventDispatcher, (SectionContext) handler.params[0], (Article) sameItemEvent.previousItem, (Article) sameItemEvent.nextItem);
                }
            case 947264300:
                {
                    OnCheckIsSameContentEvent sameContentEvent = (OnCheckIsSameContentEvent) event;
                    return isSameContent(handler.mHasEventDispatcher, (SectionContext) handler.params[0], (Article) sameContentEvent.previousItem, (Article) sameContentEvent.nextItem);
                }
            default:
                return null;
        }
    }

    @Override
    protected Children createChildren(SectionContext context) {
        // Rebuilt from the current articles prop each time the framework recreates children.
        return FavoriteSpec.createChildren(context, articles);
    }

    @Override
    protected void createInitialState(SectionContext context) {
        // Registration is tied to initial state creation, so it is not repeated on each children
        // pass.
        FavoriteSpec.subscribeScroll(context, scrollController, articles);
    }

    /**
     * Holds the section being configured and one bit per required prop; the bit set by each setter
     * matches, by position, a name in requiredProps.
     */
    public static final class Builder extends Section.Builder {
        FavoriteComponent section;
        private final String[] requiredProps = {"feeds", "isnotification", "scrollFromActivity"};
        private final BitSet required = new BitSet(3);

        private Builder(SectionContext context, FavoriteComponent section) {
            super(context, section);
            this.section = section;
            // Starts with no prop marked as set.
            required.clear();
        }

        @Override
        public FavoriteComponent build() {
            // Fails unless all three bits are set, reporting the names still unset; the section
            // being configured is returned as it is.
            Section.Builder.checkArgs(3, required, requiredProps);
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
