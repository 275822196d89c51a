/*
 * Handles a tap on a topic row's checkbox. It copies the checkbox's new checked state into the
 * TopicSummary stored as its tag and into the adapter list entry at the position bound for that
 * row.
 */
package in.ralrato.adapters;

import android.view.View;
import android.widget.CheckBox;

import in.ralrato.models.TopicSummary;

final class TopicCheckListener implements View.OnClickListener {
    final int position;
    final TopicListAdapter adapter;
    TopicCheckListener(TopicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        CheckBox cb = (CheckBox) view;
        TopicSummary topic = (TopicSummary) cb.getTag();
        topic.setSelected(cb.isChecked());
        adapter.topics.get(position).setSelected(cb.isChecked());
    }
}
