/*
 * Holds one grouped row from DBHelper.getSubjects: the subject id, its name and the number of its
 * questions with non-null text under the chosen exam filter. It also has a selected flag, which
 * getSubjects never sets, so it starts false. Serializable, so instances can be written with Java
 * serialization.
 */
package in.ralrato.models;

import java.io.Serializable;

public final class SubjectSummary implements Serializable {
    private String subjectName;
    private int count;
    private boolean selected;
    private int subjectId;

    public SubjectSummary() {
    }

    public final int getSubjectId() {
        return this.subjectId;
    }

    public final void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public final String getSubjectName() {
        return this.subjectName;
    }

    public final void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
