/*
 * Holds the four views of one topic card row. They are looked up once when the holder is created,
 * so each bind can reach them without searching the layout again. An id missing from
 * topic_cardview_row leaves its field null.
 */
package in.ralrato.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import in.ralrato.R;

public final class TopicViewHolder extends RecyclerView.ViewHolder{
    public TextView topicName;
    public TextView textCounts;
    public CheckBox checkBox;
    public CardView cardView;

    public TopicViewHolder(View itemView) {
        super(itemView);
        cardView = (CardView)itemView.findViewById(R.id.cv_card);
        topicName = (TextView) itemView.findViewById(R.id.tv_topic_name);
        textCounts = (TextView) itemView.findViewById(R.id.tv_text_counts);
        checkBox = (CheckBox) itemView.findViewById(R.id.chk_topic);
    }
}
