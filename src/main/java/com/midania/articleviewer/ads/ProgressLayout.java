package com.midania.articleviewer.ads;

import com.facebook.litho.m_2;
import com.facebook.litho.p;

/**
 * Litho component whose layout is the padded progress layout from PaddedLayout.
 */
public final class ProgressLayout extends m_2 {
  private ProgressLayout() {
    super("ProgressLayout");
  }

  /**
   * Start creating a component instance with the given ComponentContext.
   *
   * @return the Builder class to continue configuring
   */
  public static ProgressLayout.Builder create(
      final p componentContext) {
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
      final p componentContext,
      final int defStyleAttr,
      final int defStyleRes) {
    final ProgressLayout.Builder builder = new ProgressLayout.Builder();
    builder.init(
        componentContext,
        defStyleAttr,
        defStyleRes,
        new ProgressLayout());
    return builder;
  }

  @Override
  protected m_2 A0(
      final p componentContext) {
    // Builds the layout through the shared PaddedLayout helper.
    return PaddedLayout.buildLayout(componentContext);
  }

  /**
   * A mutable Builder class that should be instantiated using the static
   * {@link ProgressLayout#create} method)
   */
  public static final class Builder extends m_2.b {
    ProgressLayout component;

    private void init(
        p componentContext,
        int defStyleAttr,
        int defStyleRes,
        
        ProgressLayout component) {
      super.r(componentContext,defStyleAttr,defStyleRes, component);
      this.component = component;
    }

    @Override
    protected void I2(m_2 component) {
      // Called by the base builder when it swaps the component; the cast holds because this
      // builder only ever receives ProgressLayout instances.
      this.component = (ProgressLayout) component;
    }

    @Override
    public ProgressLayout e() {
      return this.component;
    }

    public ProgressLayout.Builder self() {
      return this;
    }

    @Override
    public m_2.b o() {
      self();
      return this;
    }

  }
}
