/*
 * Maps inflated layouts to their generated data-binding classes for the seven layouts listed. A
 * layout resource id is first turned into a local index from 1 to 7 through layoutIds.
 * getDataBinder then checks the root view's tag against the expected "layout/<name>_0" string and
 * builds the matching binding class, throwing on a null or mismatched tag. getLayoutId goes the
 * other way, from tag to resource id, through InnerLayoutIdLookup, and convertBrIdToString answers
 * BR ids from InnerBrLookup. collectDependencies adds the library base-adapter mapper, so the
 * framework can consult it for layouts outside this table.
 */
package com.midania.articleviewer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.midania.articleviewer.databinding.ArticleBindingImpl;
import com.midania.articleviewer.databinding.ArticleRootFragmentBindingImpl;
import com.midania.articleviewer.databinding.MenuFragmentBindingImpl;
import com.midania.articleviewer.databinding.ViewPagerLayoutBindingImpl;
import com.midania.articleviewer.databinding.ProfileFragmentBindingImpl;
import com.midania.articleviewer.databinding.ReportActivityBindingImpl;
import com.midania.articleviewer.databinding.SigninFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps each layout resource id to a small local index; a lookup on an unknown id yields 0,
     * which both getDataBinder forms treat as "not ours".
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(7);

    static {
        // These indexes must stay in step with the case labels in getDataBinder. Index 7,
        // video_detail_activity, is bound by ViewPagerLayoutBindingImpl rather than by a class
        // named after the layout.
        layoutIds.put(R.layout.activity_news_detail, 1);
        layoutIds.put(R.layout.article_root_fragment, 2);
        layoutIds.put(R.layout.menu_fragment, 3);
        layoutIds.put(R.layout.profile_fragment, 4);
        layoutIds.put(R.layout.report_activity, 5);
        layoutIds.put(R.layout.signin_fragment, 6);
        layoutIds.put(R.layout.video_detail_activity, 7);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.menu_fragment gives 3 and leads to MenuFragmentBindingImpl. Any layout
        // id not in the table gives 0, and the method returns null without reading the view's tag.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // For a layout this mapper owns, an untagged root cannot be matched to a binding
            // class, so it is treated as an error instead of returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    // Only the "_0" variant of each layout is recognised. Any other tag falls
                    // through to the IllegalArgumentException, which reports the received tag.
                    if ("layout/activity_news_detail_0".equals(tag)) {
                        return new ArticleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_news_detail is invalid. Received: " + tag);
                case 2:
                    if ("layout/article_root_fragment_0".equals(tag)) {
                        return new ArticleRootFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for article_root_fragment is invalid. Received: " + tag);
                case 3:
                    if ("layout/menu_fragment_0".equals(tag)) {
                        return new MenuFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for menu_fragment is invalid. Received: " + tag);
                case 4:
                    if ("layout/profile_fragment_0".equals(tag)) {
                        return new ProfileFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
                case 5:
                    if ("layout/report_activity_0".equals(tag)) {
                        return new ReportActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for report_activity is invalid. Received: " + tag);
                case 6:
                    if ("layout/signin_fragment_0".equals(tag)) {
                        return new SigninFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for signin_fragment is invalid. Received: " + tag);
                case 7:
                    if ("layout/video_detail_activity_0".equals(tag)) {
                        return new ViewPagerLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for video_detail_activity is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The multi-view form never builds a binding. It returns null for a null or empty array,
        // and for a known layout it only checks that the first view carries a tag before returning
        // null.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Example: "layout/signin_fragment_0" gives R.layout.signin_fragment. A null tag or a tag
        // not in the map gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only BR id 0 ("_all") is registered. Any other id gives null from SparseArray.get.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * The nested holder classes build their tables only when first used, through class
     * initialization.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

        static {
            sKeys.put("layout/activity_news_detail_0", R.layout.activity_news_detail);
            sKeys.put("layout/article_root_fragment_0", R.layout.article_root_fragment);
            sKeys.put("layout/menu_fragment_0", R.layout.menu_fragment);
            sKeys.put("layout/profile_fragment_0", R.layout.profile_fragment);
            sKeys.put("layout/report_activity_0", R.layout.report_activity);
            sKeys.put("layout/signin_fragment_0", R.layout.signin_fragment);
            sKeys.put("layout/video_detail_activity_0", R.layout.video_detail_activity);
        }
    }

}
