package com.midania.articleviewer.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.midania.articleviewer.models.VideoTag;
import com.midania.articleviewer.models.eventbus.UpdateH;
import com.midania.articleviewer.utils.ArticleStore;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The video channels, checked when shown as a tab. A channel's selected is 0 while it is shown (as
 * the server sends it, and as ArticleStore.getVideoTags reads it) and 1 once the user takes it away.
 */
public class SelectVideoCategoriesActivity extends AppCompatActivity {
    private boolean changed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<VideoTag> tags = ArticleStore.getAllVideoTags();
        List<String> names = new ArrayList<>();
        for (VideoTag tag : tags) names.add(tag.getTagName());
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < tags.size(); i++) list.setItemChecked(i, tags.get(i).getSelected() == 0);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // the last channel stays: the pager needs a tab
            if (list.getCheckedItemCount() == 0) {
                list.setItemChecked(position, true);
                return;
            }
            tags.get(position).setSelected(list.isItemChecked(position) ? 0 : 1);
            ArticleStore.getBoxStore().boxFor(VideoTag.class).put(tags.get(position));
            changed = true;
        });
        setContentView(list);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // the channel tabs are rebuilt once, as the picker closes
        if (isFinishing() && changed) EventBus.getDefault().post(new UpdateH());
    }
}
