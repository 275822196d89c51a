/*
 * Mutable holder for one quiz question. DBHelper.queryQuestions fills its text, options, correct
 * flags, id, subject and explanation from a med_qbank row, zeroes its pick flags and counters, and
 * sets totalCount, after which callers read it through getters. No setter checks its value; each
 * stores whatever it is given.
 */
package in.ralrato.models;

/**
 * One quiz question with up to six options. Each option has text, a correct flag and a pick flag.
 * DBHelper.queryQuestions sets totalCount to the sum of the six correct flags. That sum equals the
 * number of correct options only while each flag is 0 or 1.
 */
public final class Question {

    private String questionText;
    private int option1Correct;
    private int option2Correct;
    private int option3Correct;
    private int option4Correct;
    private int option5Correct;
    private int option6Correct;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    private String option5;
    private String option6;
    /**
     * Holds QID, the table's primary key, read from column 0.
     */
    private int questionId;
    /**
     * Text of the Explanation column, null when the row stores NULL there.
     */
    private String explanation;
    /**
     * Per-session counters; queryQuestions zeroes attempts, skips and elapsed through the reset
     * methods below.
     */
    private int attempts;
    private int skips;
    /**
     * One pick flag per option; queryQuestions sets all six to 0 and callers change them through
     * the matching setters.
     */
    private int option1Selected;
    private int option2Selected;
    private int option3Selected;
    private int option4Selected;
    private int option5Selected;
    private int option6Selected;
    /**
     * Set once by queryQuestions as the sum of the six correct flags; it is not recomputed if a
     * flag changes later.
     */
    private int totalCount;
    private int elapsed;
    /**
     * Read from Subject_Id, column 3.
     */
    private int subjectId;

    public Question() {
    }

    public final String getExplanation() {
        return this.explanation;
    }

    public final void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public final void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public final String getQuestionText() {
        return this.questionText;
    }

    public final void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public final String getOption1() {
        return this.option1;
    }

    public final void setOption1(String option1) {
        this.option1 = option1;
    }

    public final String getOption2() {
        return this.option2;
    }

    public final void setOption2(String option2) {
        this.option2 = option2;
    }

    public final String getOption3() {
        return this.option3;
    }

    public final void setOption3(String option3) {
        this.option3 = option3;
    }

    public final String getOption4() {
        return this.option4;
    }

    public final void setOption4(String option4) {
        this.option4 = option4;
    }

    public final String getOption5() {
        return this.option5;
    }

    public final void setOption5(String option5) {
        this.option5 = option5;
    }

    public final String getOption6() {
        return this.option6;
    }

    public final void setOption6(String option6) {
        this.option6 = option6;
    }

    /**
     * Returns the int field autoboxed to an Integer that is never null; compare results with
     * equals or intValue, because == on two Integers compares references outside the small cached
     * range, and every Integer getter below behaves the same way.
     */
    public final Integer getOption1Correct() {
        return this.option1Correct;
    }

    public final void setOption1Correct(int option1Correct) {
        this.option1Correct = option1Correct;
    }

    public final Integer getOption2Correct() {
        return this.option2Correct;
    }

    public final void setOption2Correct(int option2Correct) {
        this.option2Correct = option2Correct;
    }

    public final Integer getOption3Correct() {
        return this.option3Correct;
    }

    public final void setOption3Correct(int option3Correct) {
        this.option3Correct = option3Correct;
    }

    public final Integer getOption4Correct() {
        return this.option4Correct;
    }

    public final void setOption4Correct(int option4Correct) {
        this.option4Correct = option4Correct;
    }

    public final Integer getOption5Correct() {
        return this.option5Correct;
    }

    public final void setOption5Correct(int option5Correct) {
        this.option5Correct = option5Correct;
    }

    public final Integer getOption6Correct() {
        return this.option6Correct;
    }

    public final void setOption6Correct(int option6Correct) {
        this.option6Correct = option6Correct;
    }

    /**
     * QID boxed as an Integer, following the same comparison rule as the option getters.
     */
    public final Integer getQuestionId() {
        return this.questionId;
    }

    public final void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public final Integer getOption1Selected() {
        return this.option1Selected;
    }

    public final void setOption1Selected(int option1Selected) {
        this.option1Selected = option1Selected;
    }

    public final Integer getOption2Selected() {
        return this.option2Selected;
    }

    public final void setOption2Selected(int option2Selected) {
        this.option2Selected = option2Selected;
    }

    public final Integer getOption3Selected() {
        return this.option3Selected;
    }

    public final void setOption3Selected(int option3Selected) {
        this.option3Selected = option3Selected;
    }

    public final Integer getOption4Selected() {
        return this.option4Selected;
    }

    public final void setOption4Selected(int option4Selected) {
        this.option4Selected = option4Selected;
    }

    public final Integer getOption5Selected() {
        return this.option5Selected;
    }

    public final void setOption5Selected(int option5Selected) {
        this.option5Selected = option5Selected;
    }

    public final Integer getOption6Selected() {
        return this.option6Selected;
    }

    public final void setOption6Selected(int option6Selected) {
        this.option6Selected = option6Selected;
    }

    public final Integer getTotalCount() {
        return this.totalCount;
    }

    /**
     * Stores the value as given, without checking it against the correct flags.
     */
    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * queryQuestions calls this for each loaded question, together with resetAttempts and
     * resetSkips.
     */
    public final void resetElapsed() {
        this.elapsed = 0;
    }

    /**
     * Zeroes the attempt counter for a freshly loaded question.
     */
    public final void resetAttempts() {
        this.attempts = 0;
    }

    /**
     * Zeroes the skip counter for a freshly loaded question.
     */
    public final void resetSkips() {
        this.skips = 0;
    }
}
