/*
 * Shows a list of TopicSummary items in a RecyclerView, one card per topic with its name, count
 * and a checkbox. The list is held by reference and getTopics returns that same reference.
 * Selections made through the row and checkbox listeners can therefore be read back from it.
 */
package in.ralrato.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.ralrato.R;
import in.ralrato.models.TopicSummary;

import java.util.List;

public final class TopicListAdapter extends RecyclerView.Adapter {

    List<TopicSummary> topics;

    public TopicListAdapter(List<TopicSummary> topics) {
        this.topics = topics;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.topic_cardview_row, null);

        return new TopicViewHolder(itemView);
    }

    /**
     * Holders are recycled, so each bind resets the checkbox from the topic's stored selection. It
     * also replaces both listeners with new ones that carry the current position and holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        TopicViewHolder cw = (TopicViewHolder) holder;
        cw.topicName.setText(topics.get(i).getTopicName());
        cw.textCounts.setText(String.valueOf(topics.get(i).getCount()));
        cw.checkBox.setChecked(topics.get(i).isSelected());
        cw.checkBox.setTag(topics.get(i));
        cw.checkBox.setOnClickListener(new TopicCheckListener(this, i));
        cw.cardView.setOnClickListener(new TopicRowListener(this, cw, i));

    }

    public List<TopicSummary> getTopics() {
        return topics;
    }
}
