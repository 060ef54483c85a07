/*
 * Litho mount component that shows a YouTubeView and hands its lifecycle to YouTubeComponentSpecs.
 * The Builder requires three props. Litho then creates the view through onCreateMountContent,
 * sizes it in onMeasure, binds the video on mount and stops it on unmount. A small State holding
 * width and height is carried between component versions and compared in isEquivalentProps, while
 * shouldUpdate looks only at the width.
 */
package com.midania.articleviewer.litho.article.articleutil;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentLayout;
import com.facebook.litho.Diff;
import com.facebook.litho.InterStagePropsContainer;
import com.facebook.litho.Size;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.StateContainer;
import com.facebook.litho.StateValue;

import java.util.BitSet;

public final class YouTubeComponent extends SpecGeneratedComponent {

  /**
   * Returning true tells Litho to call shouldUpdate below when deciding whether mounted content
   * must be refreshed.
   */
  @Override
  public boolean implementsShouldUpdate() {
    return true;
  }


  /**
   * State belongs to one component instance; makeShallowCopy gives each copy a fresh State, so
   * copies never share width and height.
   */
  @com.facebook.litho.annotations.Comparable(type = 14)
  private State state = new State();

  @com.facebook.litho.annotations.Comparable(type = 13)
  FragmentManager fragmentManager;

  @com.facebook.litho.annotations.Comparable(type = 13)
  String youtubeId;

  @com.facebook.litho.annotations.Comparable(type = 13)
  YouTubeView.PlaybackListener listener;

  /**
   * Private so instances come only through create(), which wraps a new component in a Builder.
   */
  private YouTubeComponent() {
    super("Youtube");
  }

  public static Builder create(ComponentContext c) {
    // Zero for both the style attribute and the style resource means no default style is applied.
    return create(c, 0, 0);
  }

  public static Builder create(
      ComponentContext c,
      int defStyleAttr,
      int defStyleRes) {
    return new Builder(
        c,
        defStyleAttr,
        defStyleRes,
        new YouTubeComponent());
  }

  @Override
  protected boolean canMeasure() {
    return true;
  }

  @Override
  protected boolean hasState() {
    return true;
  }

  @Override
  public boolean isPureRender() {
    return true;
  }

  @Override
  protected StateContainer createStateContainer() {
    // Returns the existing State field instead of allocating one, so the container Litho updates
    // is the same object that onMeasure and isEquivalentProps read.
    return state;
  }

  @Override
  protected void transferState(StateContainer src, StateContainer dst) {
    // State has only width and height, so copying both carries the whole state over; both casts
    // assume the containers are this class's State.
    State _source = (State) src;
    State _target = (State) dst;
    _target.width = _source.width;
    _target.height = _source.height;
  }

  @Override
  public boolean isEquivalentProps(Component _another, boolean shouldCompareCommonProps) {
    // Each prop is compared with equals, and null matches only null. Size state is part of
    // equivalence too, so two components with the same youtubeId and widths 300 and 320 are not
    // equivalent.
    if (this == _another) {
      return true;
    }
    if (_another == null || getClass() != _another.getClass()) {
      return false;
    }
    YouTubeComponent _pointer = (YouTubeComponent) _another;
      if (fragmentManager != null ?
          !(fragmentManager.equals(_pointer.fragmentManager)) :
          _pointer.fragmentManager != null) {
        return false;
      }
      if (youtubeId != null ? !(youtubeId.equals(_pointer.youtubeId)) : _pointer.youtubeId != null) {
        return false;
      }
      if (listener != null ? !(listener.equals(_pointer.listener)) : _pointer.listener != null) {
        return false;
      }
      if (state.width != _pointer.state.width) {
        return false;
      }
      if (state.height != _pointer.state.height) {
        return false;
      }
    return true;
  }

  /**
   * False means no YouTubeView is created ahead of mount; poolSize caps at 3 how many unmounted
   * views Litho keeps for reuse.
   */
  @Override
  protected boolean canPreallocate() {
    return false;
  }

  @Override
  protected int poolSize() {
    return 3;
  }

  @Override
  protected void onMount(ComponentContext c, Object v, InterStagePropsContainer interStagePropsContainer) {
    // The mounted object is cast, so it must be the YouTubeView created by onCreateMountContent.
    YouTubeComponentSpecs.bind(
        c,
        (YouTubeView) v,
        youtubeId,
        fragmentManager,
            listener);
  }

  @Override
  protected void onUnmount(ComponentContext c, Object v, InterStagePropsContainer interStagePropsContainer) {
    // Unmount stops the video through the same fragment manager that was passed at mount.
    YouTubeComponentSpecs.unbind(
        c,
        (YouTubeView) v,
        fragmentManager);
  }

  @Override
  public Component.MountType getMountType() {
    // VIEW tells Litho the mounted content is an Android View, here the YouTubeView from
    // onCreateMountContent.
    return Component.MountType.VIEW;
  }

  @Override
  protected Object onCreateMountContent(Context c) {
    return YouTubeComponentSpecs.createView(c);
  }

  @Override
  protected boolean shouldUpdate(Component _lastComponent, StateContainer _lastState, Component _nextComponent, StateContainer _nextState) {
    YouTubeComponent _lastSpecComponent = (YouTubeComponent) _lastComponent;
    YouTubeComponent _nextSpecComponent = (YouTubeComponent) _nextComponent;
    // Only width is compared, so a height change alone returns false; for example, width 300 to
    // 300 with height 186 to 200 triggers no update.
    return YouTubeComponentSpecs.isChanged(new Diff<Integer>(
        (_lastSpecComponent == null) ? null : Integer.valueOf(_lastSpecComponent.state.width),
        (_nextSpecComponent == null) ? null : Integer.valueOf(_nextSpecComponent.state.width)));
  }

  @Override
  protected void onMeasure(ComponentContext c, ComponentLayout layout, int widthSpec, int heightSpec, Size size, InterStagePropsContainer interStagePropsContainer) {
    // Sizing is delegated to measure, which fills size from the width and height specs.
    YouTubeComponentSpecs.measure(c,layout,widthSpec,heightSpec,size,state.width,state.height);

  }

  @Override
  public YouTubeComponent makeShallowCopy() {
    YouTubeComponent component = (YouTubeComponent) super.makeShallowCopy();
    // The shallow copy shares prop references; a new State keeps the copy and the original from
    // writing to one width and height.
    component.state = new State();
    return component;
  }
  /**
   * Holds size state for the component; update type 0 is the only action handled and sets width,
   * and any other type is ignored.
   */
  static class State extends StateContainer {
    @com.facebook.litho.annotations.Comparable(type = 3)
    int width;
    @com.facebook.litho.annotations.Comparable(type = 3)
    int height;
    @Override
    public void applyStateUpdate(StateContainer.StateUpdate action) {
      final Object[] _params = action.params;
      switch (action.type) {
        case 0:
          // Width passes through a StateValue so that setValue can write it, and the result
          // replaces width; for example, params {320} sets width to 320.
          StateValue<Integer> widthValue = new StateValue<Integer>();
          widthValue.set(width);
          // _params[0] must be a non-null Integer; null fails with NullPointerException when
          // unboxed for setValue(int).
          YouTubeComponentSpecs.setValue(widthValue, (Integer) _params[0]);
          width = widthValue.get();
          break;
      }
    }
  }

  /**
   * Each setter records its prop index in setProps, and build() succeeds only once all three bits
   * are set.
   */
  public static final class Builder extends Component.Builder {

    YouTubeComponent component;
    /**
     * Entries are indexed like the bits in setProps (0 fragment manager, 1 video id, 2 listener)
     * and name a missing prop in the error that checkArgs raises.
     */
    private final String[] propNames ={
            "fragmentManager",
            "youtubeId",
                "youtubeListner"
    };

    private final BitSet setProps = new BitSet(3);

    private Builder(ComponentContext c, int defStyleAttr, int defStyleRes, YouTubeComponent component) {
      super(c,defStyleAttr,defStyleRes,component);
      this.component = component;
      setProps.clear();
    }

    public Builder getThis() {
      return this;
    }

    @Override
    protected void setComponent(Component component) {
      this.component = (YouTubeComponent) component;
    }

    /**
     * @prop fragmentManager
     */
    public Builder setFragmentManager(FragmentManager fragmentManager) {
      component.fragmentManager = fragmentManager;
      setProps.set(0);
      return getThis();
    }
    /**
     * @prop youtubeId
     */
    public Builder setYoutubeId(String youtubeId) {
      component.youtubeId = youtubeId;
      setProps.set(1);
      return getThis();
    }

    /**
     * @prop youtubeListner
     */
    public Builder setListener(YouTubeView.PlaybackListener listener) {
      component.listener = listener;
      setProps.set(2);
      return getThis();
    }

    @Override
    public YouTubeComponent build() {
      // checkArgs throws when any of the three bits is unset, naming the missing prop; for
      // example, skipping setListener reports the third name.
      Component.Builder.checkArgs(3, setProps, propNames);
      return component;
    }

  }
}
