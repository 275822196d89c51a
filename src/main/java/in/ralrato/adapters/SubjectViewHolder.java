/*
 * Holds the four views of one subject card row. They are looked up once when the holder is
 * created, so each bind can reach them without searching the layout again. An id missing from
 * subject_cardview_row leaves its field null.
 */
package in.ralrato.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import in.ralrato.R;

public final class SubjectViewHolder extends RecyclerView.ViewHolder {
    public TextView subjectName;
    public TextView textCounts;
    public CheckBox checkBox;
    public CardView cardView;
    public SubjectViewHolder(View itemView) {
        super(itemView);
        cardView = (CardView)itemView.findViewById(R.id.cv_card);
        subjectName = (TextView) itemView.findViewById(R.id.tv_subject_name);
        textCounts = (TextView) itemView.findViewById(R.id.tv_text_counts);
        checkBox = (CheckBox) itemView.findViewById(R.id.chk_subject);
    }

}
