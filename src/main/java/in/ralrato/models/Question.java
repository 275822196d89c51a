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
    private int questionId;
    private String explanation;
    private int attempts;
    private int skips;
    private int option1Selected;
    private int option2Selected;
    private int option3Selected;
    private int option4Selected;
    private int option5Selected;
    private int option6Selected;
    private int totalCount;
    private int elapsed;
    private int subjectId;

    /**
     * All ints start at 0 and all strings at null. Option text stays null when its column is NULL.
     */
    public Question() {
    }

    public final String getExplanation() {
        return this.explanation;
    }

    public final void setExplanation(String str) {
        this.explanation = str;
    }

    public final void setSubjectId(int i) {
        this.subjectId = i;
    }

    public final String getQuestionText() {
        return this.questionText;
    }

    public final void setQuestionText(String str) {
        this.questionText = str;
    }

    public final String getOption1() {
        return this.option1;
    }

    public final void setOption1(String str) {
        this.option1 = str;
    }

    public final String getOption2() {
        return this.option2;
    }

    public final void setOption2(String str) {
        this.option2 = str;
    }

    public final String getOption3() {
        return this.option3;
    }

    public final void setOption3(String str) {
        this.option3 = str;
    }

    public final String getOption4() {
        return this.option4;
    }

    public final void setOption4(String str) {
        this.option4 = str;
    }

    public final String getOption5() {
        return this.option5;
    }

    public final void setOption5(String str) {
        this.option5 = str;
    }

    public final String getOption6() {
        return this.option6;
    }

    public final void setOption6(String str) {
        this.option6 = str;
    }

    /**
     * The Integer getters autobox int fields, so they never return null.
     */
    public final Integer getOption1Correct() {
        return this.option1Correct;
    }

    public final void setOption1Correct(int i) {
        this.option1Correct = i;
    }

    public final Integer getOption2Correct() {
        return this.option2Correct;
    }

    public final void setOption2Correct(int i) {
        this.option2Correct = i;
    }

    public final Integer getOption3Correct() {
        return this.option3Correct;
    }

    public final void setOption3Correct(int i) {
        this.option3Correct = i;
    }

    public final Integer getOption4Correct() {
        return this.option4Correct;
    }

    public final void setOption4Correct(int i) {
        this.option4Correct = i;
    }

    public final Integer getOption5Correct() {
        return this.option5Correct;
    }

    public final void setOption5Correct(int i) {
        this.option5Correct = i;
    }

    public final Integer getOption6Correct() {
        return this.option6Correct;
    }

    public final void setOption6Correct(int i) {
        this.option6Correct = i;
    }

    public final Integer getQuestionId() {
        return this.questionId;
    }

    public final void setQuestionId(int i) {
        this.questionId = i;
    }

    public final Integer getOption1Selected() {
        return this.option1Selected;
    }

    public final void setOption1Selected(int i) {
        this.option1Selected = i;
    }

    public final Integer getOption2Selected() {
        return this.option2Selected;
    }

    public final void setOption2Selected(int i) {
        this.option2Selected = i;
    }

    public final Integer getOption3Selected() {
        return this.option3Selected;
    }

    public final void setOption3Selected(int i) {
        this.option3Selected = i;
    }

    public final Integer getOption4Selected() {
        return this.option4Selected;
    }

    public final void setOption4Selected(int i) {
        this.option4Selected = i;
    }

    public final Integer getOption5Selected() {
        return this.option5Selected;
    }

    public final void setOption5Selected(int i) {
        this.option5Selected = i;
    }

    public final Integer getOption6Selected() {
        return this.option6Selected;
    }

    public final void setOption6Selected(int i) {
        this.option6Selected = i;
    }

    public final Integer getTotalCount() {
        return this.totalCount;
    }

    public final void setTotalCount(int i) {
        this.totalCount = i;
    }

    /**
     * The reset methods set their counter back to zero; DBHelper calls them for every question it
     * loads.
     */
    public final void resetElapsed() {
        this.elapsed = 0;
    }

    public final void resetAttempts() {
        this.attempts = 0;
    }

    public final void resetSkips() {
        this.skips = 0;
    }
}
