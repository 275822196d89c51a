/*
 * Holds one grouped row from DBHelper.getTopics: the topic id, its name and the count of its
 * questions with non-null text under the subject and exam filters. It also has a selected flag,
 * which getTopics leaves at its default of false. Serializable like SubjectSummary.
 */
package in.ralrato.models;

import java.io.Serializable;

public final class TopicSummary implements Serializable {
    private String topicName;
    private int count;
    private boolean selected;
    private int topicId;

    public TopicSummary() {
    }

    public final int getTopicId() {
        return this.topicId;
    }

    public final void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public final String getTopicName() {
        return this.topicName;
    }

    public final void setTopicName(String topicName) {
        this.topicName = topicName;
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
