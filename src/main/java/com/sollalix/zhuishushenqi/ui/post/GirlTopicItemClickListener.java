/*
 * Opens the topic behind a tapped list row as an activity for a result, using request code 101.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.GirlTopicSummary;

final class GirlTopicItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    private GirlTopicListActivity activity;

    GirlTopicItemClickListener(GirlTopicListActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Row positions count the list headers, so the header count is subtracted to get an index
        // into topics; with one header, position 3 gives index 2. A header tap or any other
        // position out of range returns without action.
        int headerViewCount = position - activity.listView.getHeaderViewsCount();
        if (headerViewCount < 0 || headerViewCount >= activity.topics.size()) {
            return;
        }
        Object obj = (GirlTopicSummary)activity.topics.get(headerViewCount);
        if (obj != null) {
            Intent intent = new Intent(activity, com.sollalix.zhuishushenqi.ui.post.GirlTopicActivity.class);
            intent.putExtra("extraGirlTopicId", ((GirlTopicSummary) (obj)).get_id());
            // The author id, the 1-based position and the list's eventId are added only when the
            // topic has an author.
            if (((GirlTopicSummary) (obj)).getAuthor() != null) {
                intent.putExtra("post_user_id", ((GirlTopicSummary) (obj)).getAuthor().get_id());
                intent.putExtra("position", String.valueOf(headerViewCount + 1));
                intent.putExtra("mGirlTopicEventId", activity.eventId);
            }
            activity.startActivityForResult(intent, 101);
        }
    }
}
