/*
 * A Butter Knife binder that fills HomeActivity's view fields from the given root view and wires
 * the floating action button to onFabClick. Each Utils lookup throws with the quoted field
 * description when the id is missing or the view has the wrong type. unbind only clears the
 * button's listener and this binder's own reference. The activity's fields keep their views.
 */
package com.midania.articleviewer.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midania.articleviewer.R;
import com.midania.articleviewer.view.CustomViewPager;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.ibrahimsn.lib.SmoothBottomBar;

public class HomeActivity_ViewBinding implements Unbinder {
    private View fabView;

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", SmoothBottomBar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);

        // The button is looked up once, kept in fabView so unbind can remove its listener, and
        // then cast for the field. The description names both the field and the click method so a
        // failure message covers both uses.
        fabView = Utils.findRequiredView(source, R.id.floating_action_button, "field 'floatingActionButton' and method 'onFabClick'");
        target.floatingActionButton = Utils.castView(fabView, R.id.floating_action_button, "field 'floatingActionButton'", FloatingActionButton.class);
        // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not run
        // onFabClick twice.
        fabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFabClick();
            }
        });

        target.floatingSearchView = Utils.findRequiredViewAsType(source, R.id.floating_search_view, "field 'floatingSearchView'", FloatingSearchView.class);
    }

    @Override
    public void unbind() {
        // Dropping the listener releases the anonymous class, which captures the activity through
        // target.
        fabView.setOnClickListener(null);
        fabView = null;
    }
}
