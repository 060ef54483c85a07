package com.midania.articleviewer.ads;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.SpecGeneratedComponent;

/**
 * Litho component whose layout is the padded progress layout from PaddedLayout.
 */
public final class ProgressLayout extends SpecGeneratedComponent {
  private ProgressLayout() {
    super("ProgressLayout");
  }

  /**
   * Start creating a component instance with the given ComponentContext.
   *
   * @return the Builder class to continue configuring
   */
  public static ProgressLayout.Builder create(
      final ComponentContext componentContext) {
    // Uses 0 for both style attributes, which means no default style.
    return create(componentContext, 0, 0);
  }

  /**
   * Start creating a component instance with the given ComponentContext, the given int defStyleAttr
   * and the given int defStyleRes.
   *
   * @return the Builder class to continue configuring
   */
  public static ProgressLayout.Builder create(
      final ComponentContext componentContext,
      final int defStyleAttr,
      final int defStyleRes) {
    return new ProgressLayout.Builder(
        componentContext,
        defStyleAttr,
        defStyleRes,
        new ProgressLayout());
  }

  @Override
  protected Component onCreateLayout(
      final ComponentContext componentContext) {
    // Builds the layout through the shared PaddedLayout helper.
    return PaddedLayout.buildLayout(componentContext);
  }

  /**
   * A mutable Builder class that should be instantiated using the static
   * {@link ProgressLayout#create} method)
   */
  public static final class Builder extends Component.Builder {
    ProgressLayout component;

    private Builder(
        ComponentContext componentContext,
        int defStyleAttr,
        int defStyleRes,
        
        ProgressLayout component) {
      super(componentContext,defStyleAttr,defStyleRes, component);
      this.component = component;
    }

    @Override
    protected void setComponent(Component component) {
      // Called by the base builder when it swaps the component; the cast holds because this
      // builder only ever receives ProgressLayout instances.
      this.component = (ProgressLayout) component;
    }

    @Override
    public ProgressLayout build() {
      return this.component;
    }

    public ProgressLayout.Builder self() {
      return this;
    }

    @Override
    public Component.Builder getThis() {
      self();
      return this;
    }

  }
}
