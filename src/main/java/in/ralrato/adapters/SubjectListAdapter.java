/*
 * Shows a list of SubjectSummary items in a RecyclerView, one card per subject with its name,
 * question count and a checkbox. The list is held by reference and getSubjects returns that same
 * reference. Selections made through the row and checkbox listeners can therefore be read back
 * from it.
 */
package in.ralrato.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.ralrato.R;
import in.ralrato.models.SubjectSummary;

import java.util.List;

public final class SubjectListAdapter extends RecyclerView.Adapter {

    List<SubjectSummary> subjects;

    public SubjectListAdapter(List<SubjectSummary> subjects) {
        this.subjects = subjects;
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.subject_cardview_row, null);

        return new SubjectViewHolder(itemView);
    }

    /**
     * Holders are recycled, so each bind resets the checkbox from the item's stored selection. It
     * also replaces both listeners with new ones that carry the current position and holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SubjectViewHolder cw = (SubjectViewHolder)holder;
        cw.subjectName.setText(subjects.get(i).getSubjectName());
        cw.textCounts.setText(String.valueOf(subjects.get(i).getCount()));
        cw.checkBox.setChecked(subjects.get(i).isSelected());
        cw.checkBox.setTag(subjects.get(i));
        cw.checkBox.setOnClickListener(new SubjectCheckListener(this, i));
        cw.cardView.setOnClickListener(new SubjectRowListener(this, cw, i));

    }
    public List<SubjectSummary> getSubjects() {
        return subjects;
    }
}
