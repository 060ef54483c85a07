/*
 * A Litho section that lists articles related to a given article and keeps that list in section
 * state. When Litho first creates the state, createInitialState calls
 * RelatedArticlesSpec.fetchRelated, which stores an empty list and starts a load. When the load
 * finishes, updateData posts an async state update that RecommendedState.applyStateUpdate applies,
 * replacing the list. createChildren renders the list through a DataDiffSection whose render
 * handler calls back into dispatchOnEventImpl and buildLayout for each Article. transferState
 * carries the list over to newer instances of the section.
 */
package com.midania.articleviewer.components.article;

import com.midania.articleviewer.models.Article;
import com.facebook.litho.StateContainer;
import com.facebook.litho.StateValue;
import com.facebook.litho.EventHandler;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.Section;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.SectionLifecycle;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.widget.RenderInfo;
import com.facebook.litho.HasEventDispatcher;

import java.util.BitSet;
import java.util.List;

public final class RecommendedSection
  extends Section
{
  @com.facebook.litho.annotations.Comparable(type=13)
  Article article;
  /**
   * Each new instance starts with a fresh container; createInitialState or transferState then
   * fills it.
   */
  @com.facebook.litho.annotations.Comparable(type=14)
  private RecommendedState state = new RecommendedState();
  
  private RecommendedSection()
  {
    super("Recommended");
  }
  
  public static RecommendedSectionBuilder create(SectionContext componentContext)
  {
    return new RecommendedSectionBuilder(componentContext, new RecommendedSection());
  }
  
  public static EventHandler<RenderEvent> createEventHandler(SectionContext componentContext) {
    // Same id as the check in dispatchOnEventImpl(); changing one without the other breaks item rendering.
    return SectionLifecycle.newEventHandler(RecommendedSection.class, "Recommended", componentContext, -1172416699, new Object[] { componentContext });
  }
  
  private RenderInfo buildLayout(HasEventDispatcher scope, SectionContext componentContext, Article item)
  {
    RecommendedSection section = (RecommendedSection) scope;
    // The whole sibling list and the parent article go to every item, so binders can read the list
    // and copy ads onto the parent.
    return RelatedArticlesSpec.buildItemComponent(componentContext, item, section.state.articles, section.article);
  }
  
  protected static void updateData(SectionContext componentContext, List<Article> articles) {
    // With no section scope there is nothing to update, so results arriving then are dropped.
    if (componentContext.getSectionScope() == null) {
      return;
    }
    // Update type 0 replaces the article list; RecommendedState.applyStateUpdate only handles type 0.
    componentContext.updateStateAsync(new StateContainer.StateUpdate(0, articles), "updateState:Recommended.updateData");
  }
  
  @Override
  protected StateContainer getStateContainer()
  {
    return this.state;
  }
  
  @Override
  public boolean isEquivalentTo(Section other)
  {
    if (this == other) {
      return true;
    }
    if (other != null) {
      if (RecommendedSection.class == other.getClass()) {
        RecommendedSection section = (RecommendedSection) other;
        Article currentArticle = this.article;
        if (currentArticle == null ? section.article != null : !currentArticle.equals(section.article)) {
          return false;
        }
        // State counts in equivalence as well, so a replaced list marks the section as changed.
        List<Article> currentArticles = this.state.articles;
        List<Article> otherArticles = section.state.articles;
        if (currentArticles == null ? otherArticles != null : !currentArticles.equals(otherArticles)) {
          return false;
        }
        return true;
      }
    }
    return false;
  }
  
  @Override
  protected void transferState(StateContainer previousState, StateContainer nextState) {
    // Copies the list reference, not its contents, so old and new state share one list object.
    RecommendedState previous = (RecommendedState) previousState;
    ((RecommendedState) nextState).articles = previous.articles;
  }
  
  @Override
  public Object dispatchOnEventImpl(EventHandler eventHandler, Object event) {
    if (eventHandler.id == -1172416699) {
      RenderEvent renderEvent = (RenderEvent) event;
      return buildLayout(eventHandler.mHasEventDispatcher, (SectionContext) eventHandler.params[0], (Article) renderEvent.model);
    }
    return null;
  }
  
  @Override
  protected Children createChildren(SectionContext componentContext) {
    // Until the load finishes this is the empty list fetchRelated stored.
    return RelatedArticlesSpec.createChildren(componentContext, this.state.articles);
  }
  
  @Override
  protected void createInitialState(SectionContext componentContext) {
    // fetchRelated fills this holder synchronously with an empty list; loaded results arrive later
    // through updateData, not through this holder.
    StateValue<List<Article>> initialArticles = new StateValue<>();
    RelatedArticlesSpec.fetchRelated(componentContext, initialArticles, this.article);
    // The list is kept only if something was set, so a null leaves articles as it was.
    if (initialArticles.get() != null) {
      this.state.articles = initialArticles.get();
    }
  }
  
  @Override
  public RecommendedSection makeShallowCopy(boolean deepCopy)
  {
    RecommendedSection copy = (RecommendedSection) super.makeShallowCopy(deepCopy);
    // A shallow copy gets a new, empty state rather than sharing the original's container; a deep
    // copy keeps what super returned.
    if (!deepCopy) {
      copy.state = new RecommendedState();
    }
    return copy;
  }
  
  public static final class RecommendedSectionBuilder extends Section.Builder
  {
    RecommendedSection component;
    /**
     * One prop, article at bit 0; build() fails through checkArgs until setArticle has been
     * called.
     */
    private final String[] propNames = { "article" };
    private final BitSet setProps = new BitSet(1);
    
    private RecommendedSectionBuilder(SectionContext componentContext, RecommendedSection section)
    {
      super(componentContext, section);
      this.component = section;
      this.setProps.clear();
    }
    
    @Override
    public Section.Builder getThis()
    {
      self();
      return this;
    }
    
    public RecommendedSectionBuilder setArticle(Article article)
    {
      this.component.article = article;
      this.setProps.set(0);
      return this;
    }
    
    @Override
    public RecommendedSection build() {
      Section.Builder.checkArgs(1, this.setProps, this.propNames);
      return this.component;
    }
    
    public RecommendedSectionBuilder self() { return this; }
  }
  
  static class RecommendedState extends StateContainer
  {
    @com.facebook.litho.annotations.Comparable(type=5)
    List<Article> articles;
    
    @Override
    public void applyStateUpdate(StateContainer.StateUpdate stateUpdate)
    {
      Object[] params = stateUpdate.params;
      // Other update types leave the list untouched. The holder starts with the current list and
      // setItems overwrites it with params[0], so a state of [A, B] updated with [C] ends as [C].
      if (stateUpdate.type == 0) {
        StateValue<List<Article>> value = new StateValue<>();
        value.set(this.articles);
        RelatedArticlesSpec.setItems(value, (List) params[0]);
        this.articles = value.get();
      }
    }
  }
}
