package com.midania.articleviewer.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.midania.articleviewer.models.eventbus.TagsChangedEvent;
import com.midania.articleviewer.utils.ArticleStore;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.ObjIntConsumer;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;

/**
 * A channel picker (SelectNewsCategoriesActivity, SelectVideoCategoriesActivity): the channels,
 * checked when shown as a tab. A channel's selected is 0 while it is shown (as the server sends it,
 * and as ArticleStore.getNewsTags and getVideoTags read it) and 1 once the user takes it away.
 */
public abstract class SelectCategoriesActivity<T> extends AppCompatActivity {
    /**
     * This is the box class each changed channel is written to.
     */
    private final Class<T> type;
    private final Supplier<List<T>> allTags;
    private final Function<T, String> tagName;
    private final ToIntFunction<T> selected;
    private final ObjIntConsumer<T> setSelected;
    private boolean changed;

    SelectCategoriesActivity(Class<T> type, Supplier<List<T>> allTags, Function<T, String> tagName,
                             ToIntFunction<T> selected, ObjIntConsumer<T> setSelected) {
        this.type = type;
        this.allTags = allTags;
        this.tagName = tagName;
        this.selected = selected;
        this.setSelected = setSelected;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // List positions follow this order, so position i is tags.get(i) and names.get(i).
        List<T> tags = allTags.get();
        List<String> names = new ArrayList<>();
        for (T tag : tags) names.add(tagName.apply(tag));
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < tags.size(); i++) list.setItemChecked(i, selected.applyAsInt(tags.get(i)) == 0);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // the last channel stays: the pager needs a tab
            if (list.getCheckedItemCount() == 0) {
                list.setItemChecked(position, true);
                return;
            }
            // Checked stores 0 (shown) and unchecked stores 1 (taken away).
            setSelected.accept(tags.get(position), list.isItemChecked(position) ? 0 : 1);
            // Each click is stored at once. Only the event waits until the picker closes.
            ArticleStore.getBoxStore().boxFor(type).put(tags.get(position));
            changed = true;
        });
        setContentView(list);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // the channel tabs are rebuilt once, as the picker closes
        if (isFinishing() && changed) EventBus.getDefault().post(new TagsChangedEvent());
    }
}
