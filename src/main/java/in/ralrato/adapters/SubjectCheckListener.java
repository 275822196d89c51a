/*
 * Handles a tap on a subject row's checkbox. It copies the checkbox's new checked state into the
 * SubjectSummary stored as its tag and into the adapter list entry at the position bound for that
 * row.
 */
package in.ralrato.adapters;

import android.view.View;
import android.widget.CheckBox;

import in.ralrato.models.SubjectSummary;

final class SubjectCheckListener implements View.OnClickListener {
    final int position;
    final SubjectListAdapter adapter;
    SubjectCheckListener(SubjectListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        CheckBox cb = (CheckBox) view;
        SubjectSummary subject = (SubjectSummary) cb.getTag();
        subject.setSelected(cb.isChecked());
        adapter.subjects.get(position).setSelected(cb.isChecked());
    }
}
