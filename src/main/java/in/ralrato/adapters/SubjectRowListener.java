/*
 * Makes a tap anywhere on a subject card flip its checkbox and store the new state in the
 * adapter's list entry. setChecked does not fire the checkbox's click listener, so the list is
 * updated here directly.
 */
package in.ralrato.adapters;

import android.view.View;
import android.widget.CheckBox;

final class SubjectRowListener implements View.OnClickListener {
    final int position;
    final SubjectViewHolder holder;
    final SubjectListAdapter adapter;
    SubjectRowListener(SubjectListAdapter adapter, SubjectViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        CheckBox cb = holder.checkBox;
        if (cb.isChecked()) {
            cb.setChecked(false);
            adapter.subjects.get(position).setSelected(false);
        } else {
            cb.setChecked(true);
            adapter.subjects.get(position).setSelected(true);
        }
    }
}
