/*
 * Exposes the profile layout's avatar image, four row layouts and three text views as typed public
 * fields. It inflates R.layout.profile_fragment through the data binding library. The
 * three-argument inflate adds the default component and delegates to the four-argument one, which
 * casts the result.
 */
package com.midania.articleviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midania.articleviewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileFragmentBinding extends ViewDataBinding {
  /**
   * The subclass casts slot 1 to CircleImageView, so the view under that id must be of that class,
   * or construction throws ClassCastException.
   */
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final LinearLayout favLayout;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final LinearLayout notificationLayout;

  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final TextView nameText;

  /**
   * A subclass calls this with views already found and cast. Every argument is stored in its own
   * final field, once.
   */
  protected ProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarImage, LinearLayout favLayout, LinearLayout feedbackLayout,
      LinearLayout notificationLayout, LinearLayout settingsLayout, TextView emailText,
      TextView logoutText, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.favLayout = favLayout;
    this.feedbackLayout = feedbackLayout;
    this.notificationLayout = notificationLayout;
    this.settingsLayout = settingsLayout;
    this.emailText = emailText;
    this.logoutText = logoutText;
    this.nameText = nameText;
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and forwards the call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is nullable, and attachToRoot decides whether the inflated view is added to it.
    return (ProfileFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.profile_fragment, root, attachToRoot, component);
  }
}
