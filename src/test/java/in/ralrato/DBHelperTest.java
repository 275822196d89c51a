/*
 * Checks DBHelper's queries against the question bank that start copies into external files. The
 * queries cover subjects, topics and question counts filtered by subject or topic and by any of
 * several exams, paged and shuffled question lists, and one full question row. The tests also
 * check when the file counts as ready or openable. They check that onCreate builds the same
 * med_qbank columns the bank has, and that onUpgrade empties med_exams.
 */
package in.ralrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import in.ralrato.database.DBHelper;
import in.ralrato.models.Question;
import in.ralrato.models.SubjectSummary;
import in.ralrato.models.TopicSummary;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;

public class DBHelperTest extends AppTestBase {

    /**
     * Made after start, so the bank file is already copied. Tests that call the static
     * queryQuestions open the database first and close it after.
     */
    private DBHelper db;

    @Before
    public void openTheCopiedBank() {
        start();
        db = new DBHelper(activity);
    }

    /**
     * Wraps the given ids in a new ArrayList, the list type these filters are passed here.
     */
    private static ArrayList<Integer> ids(Integer... ids) {
        return new ArrayList<>(Arrays.asList(ids));
    }

    private static String subjects(List<SubjectSummary> list) {
        StringBuilder s = new StringBuilder();
        for (SubjectSummary subject : list) {
            // Joins id, name and count with no separator, so subject 1, Anatomy, with 6 questions
            // reads 1Anatomy6.
            s.append(subject.getSubjectId()).append(subject.getSubjectName()).append(subject.getCount()).append(' ');
        }
        return s.toString().trim();
    }

    private static String topics(List<TopicSummary> list) {
        StringBuilder s = new StringBuilder();
        for (TopicSummary topic : list) {
            // Topic 11 with 3 questions reads 11:3.
            s.append(topic.getTopicId()).append(':').append(topic.getCount()).append(' ');
        }
        return s.toString().trim();
    }

    private static List<Integer> questionIds(List<Question> questions) {
        List<Integer> ids = new ArrayList<>();
        for (Question question : questions) {
            ids.add(question.getQuestionId());
        }
        return ids;
    }

    @Test
    public void subjectsAreCountedForAnyOfTheExams() {
        assertEquals("1Anatomy6 2Physiology6 3Pharmacology4", subjects(db.getSubjects(null)));
        // Exam 2 alone cuts Anatomy and Physiology to 3 and Pharmacology to 2. Exams 1 and 2
        // together give the same counts as a null exam list.
        assertEquals("1Anatomy3 2Physiology3 3Pharmacology2", subjects(db.getSubjects(ids(2))));
        assertEquals("1Anatomy6 2Physiology6 3Pharmacology4", subjects(db.getSubjects(ids(1, 2))));
    }

    @Test
    public void topicsAreFilteredByAnyOfTheSubjectsAndAnyOfTheExams() {
        assertEquals("11:3 12:3 21:3 22:3 31:2 32:2", topics(db.getTopics(null, ids(1))));
        // Subjects 1 and 3 drop Physiology's topics 21 and 22. Exam 2 then leaves topic 11 with
        // only 1 question.
        assertEquals("11:1 12:2 31:1 32:1", topics(db.getTopics(ids(1, 3), ids(2))));
        assertEquals("11:3 12:3 31:2 32:2", topics(db.getTopics(ids(1, 3), ids(1, 2))));
    }

    @Test
    public void questionsAreCountedByAnyOfTheTopicsAndAnyOfTheExams() {
        assertEquals(16, db.countAllQuestions());
        assertEquals(16, db.countQuestions(null, ids(1)));
        // A null exam list leaves only the topic filter, and topic 11 has 3 questions across all
        // exams.
        assertEquals(3, db.countQuestions(ids(11), null));
        // Topics 11 and 21 hold 6 questions in all, 4 of them in exam 1.
        assertEquals(4, db.countQuestions(ids(11, 21), ids(1)));
        assertEquals(6, db.countQuestions(ids(11, 21), ids(1, 2)));
    }

    @Test
    public void questionsAreQueriedWithOffsetAndLimit() {
        db.openDatabase();
        // Offset 2 and limit 3 over topics 11 and 12 skip ids 1 and 2 and take 3, 4, 5. Unshuffled
        // results come back in id order.
        assertEquals(Arrays.asList(3, 4, 5), questionIds(DBHelper.queryQuestions(ids(11, 12), ids(1, 2), 2, 3, false)));
        assertEquals(Arrays.asList(5, 6), questionIds(DBHelper.queryQuestions(ids(12), ids(2), 0, 10, false)));
        assertEquals(Arrays.asList(7, 8, 10), questionIds(DBHelper.queryQuestions(ids(21, 22), ids(1), 0, 10, false)));
        // With a null topic list the offset 2 and limit 3 do not shorten the result: all 16
        // questions come back.
        assertEquals(16, DBHelper.queryQuestions(null, ids(1), 2, 3, false).size());
        Set<List<Integer>> orders = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            // Each of five shuffled reads of the twelve Anatomy and Physiology questions must hold
            // all twelve ids, and the set of orders must have more than one member.
            List<Integer> shuffled = questionIds(DBHelper.queryQuestions(ids(11, 12, 21, 22), null, 0, 12, true));
            assertTrue(shuffled.containsAll(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)));
            orders.add(shuffled);
        }
        assertTrue(orders.size() > 1);
        db.close();
    }

    @Test
    public void aQuestionCarriesItsOptionsFlagsAndCorrectCount() {
        db.openDatabase();
        // The first question for topic 12 in exam 2 is id 5, per the paging test. Only its second
        // option is flagged correct, and its total count is 1.
        Question q = DBHelper.queryQuestions(ids(12), ids(2), 0, 1, false).get(0);
        db.close();
        assertEquals("Which structure passes through the aortic hiatus?", q.getQuestionText());
        assertEquals("Azygos vein", q.getOption6());
        assertEquals(Arrays.asList(0, 1, 0, 0, 0, 0), Arrays.asList(q.getOption1Correct(), q.getOption2Correct(),
                q.getOption3Correct(), q.getOption4Correct(), q.getOption5Correct(), q.getOption6Correct()));
        assertEquals(1, (int) q.getTotalCount());
    }

    @Test
    public void readinessWantsTheFullFileAndOpeningWantsADatabase() throws Exception {
        File bank = new File(activity.getExternalFilesDir(null), DBHelper.databaseName);
        assertTrue(db.isDatabaseReady());
        assertTrue(db.canOpenDatabase());
        try (RandomAccessFile file = new RandomAccessFile(bank, "rw")) {
            // One byte under minDbSize is enough for isDatabaseReady to fail, so readiness is
            // judged by file length.
            file.setLength(DBHelper.minDbSize - 1);
        }
        assertFalse(db.isDatabaseReady());
        try (RandomAccessFile file = new RandomAccessFile(bank, "rw")) {
            file.seek(0);
            // Text over the header leaves the length alone but makes canOpenDatabase false. The
            // failed open leaves the file in place.
            file.write("not a database, only text".getBytes());
        }
        assertFalse(db.canOpenDatabase());
        assertTrue(bank.exists());
    }

    @Test
    public void theSchemaMatchesTheBankAndUpgradeStartsItAfresh() {
        File file = new File(activity.getExternalFilesDir(null), "schema.db");
        // Opened with the helper's password, the same one used for the copied bank below.
        SQLiteDatabase fresh = SQLiteDatabase.openOrCreateDatabase(file, db.dbPassword, null);
        db.onCreate(fresh);
        SQLiteDatabase bank = SQLiteDatabase.openOrCreateDatabase(
                new File(activity.getExternalFilesDir(null), DBHelper.databaseName), db.dbPassword, null);
        assertEquals(columns(bank), columns(fresh));
        // A row added before onUpgrade from version 1 to 2 must be gone after it.
        fresh.execSQL("INSERT INTO med_exams (Exam_Id, Exam_Name, Timestamp) VALUES (1, 'x', 0)");
        db.onUpgrade(fresh, 1, 2);
        Cursor cursor = fresh.rawQuery("SELECT COUNT(*) FROM med_exams", null);
        cursor.moveToFirst();
        assertEquals(0, cursor.getInt(0));
        cursor.close();
        bank.close();
        fresh.close();
    }

    private static List<String> columns(SQLiteDatabase database) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = database.rawQuery("PRAGMA table_info(med_qbank)", null);
        while (cursor.moveToNext()) {
            // In table_info, column 1 is the column name and column 2 its declared type.
            columns.add(cursor.getString(1) + " " + cursor.getString(2));
        }
        cursor.close();
        return columns;
    }
}
