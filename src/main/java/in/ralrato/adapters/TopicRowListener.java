/*
 * Makes a tap anywhere on a topic card flip its checkbox and store the new state in the adapter's
 * list entry. setChecked does not fire the checkbox's click listener, so the list is updated here
 * directly.
 */
package in.ralrato.adapters;

import android.view.View;
import android.widget.CheckBox;

final class TopicRowListener implements View.OnClickListener {
    final int position;
    final TopicViewHolder holder;
    final TopicListAdapter adapter;
    TopicRowListener(TopicListAdapter adapter, TopicViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        CheckBox cb = holder.checkBox;
        if (cb.isChecked()) {
            cb.setChecked(false);
            adapter.topics.get(position).setSelected(false);
        } else {
            cb.setChecked(true);
            adapter.topics.get(position).setSelected(true);
        }
    }

}
