/*
 * Reads an SQLCipher-encrypted question bank kept as a file in the app's external files directory,
 * and turns rows of its med_qbank table into Question, SubjectSummary and TopicSummary objects.
 * The constructor fetches the password once from the native getDBPwd, so the library loaded in the
 * static block must be present before any instance is built. openDatabase must run before the
 * static queryQuestions, which reads the shared static connection. The other query methods each
 * open their own connection on the same file and close it before returning. Filtered queries join
 * ids with OR inside parentheses and AND on an exam clause when one is given.
 */
package in.ralrato.database;

import android.content.Context;
import android.util.Log;

import in.ralrato.models.Question;
import in.ralrato.models.SubjectSummary;
import in.ralrato.models.TopicSummary;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Extends SQLiteOpenHelper for the onCreate and onUpgrade schema hooks, but the query methods
 * below open the file by path with SQLiteDatabase.openOrCreateDatabase instead of going through
 * the helper's getReadableDatabase or getWritableDatabase.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Static, so every DBHelper shares it and the static queryQuestions can reach it; it is null
     * until openDatabase assigns it, and close() closes it.
     */
    public static SQLiteDatabase database;

    static {
        // Runs once when the class loads; getDBPwd is native, so the constructor's call to it
        // fails unless this library has been loaded.
        System.loadLibrary("settings-jni");
    }

    /**
     * Lower bound in bytes that isDatabaseReady compares the file length against.
     */
    public static long minDbSize = 18646016L;
    /**
     * File name passed to the helper and also used as the last path segment under
     * getExternalFilesDir(null) in every direct open.
     */
    public static String databaseName = "medicalstudy.quiz";
    private final Context context;
    /**
     * Fetched once per instance and handed to every openOrCreateDatabase call, so every open of
     * the file depends on it matching what the file was encrypted with.
     */
    public String dbPassword;

    /**
     * Passes version 1 to the helper, and fetches the password here so later opens reuse it
     * without another native call.
     */
    public DBHelper(Context context) {
        super(context, databaseName, null, 1);
        this.context = context;
        this.dbPassword = getDBPwd();
    }

    // Uses the shared database opened by openDatabase(); offset and limit go into the LIMIT clause
    public static List<Question> queryQuestions(ArrayList<Integer> topicsArrayList, ArrayList<Integer> examIdsArrayList, int offset, int limit, boolean isRandom) {
        String selectQuery;
        int i;
        List<Question> questions = new ArrayList<>();
        // A null or empty topic list skips all filtering: the exam ids, isRandom, offset and limit
        // are then ignored and the whole table is returned.
        if (topicsArrayList != null && !topicsArrayList.isEmpty()) {
            String topicsQuery;
            // Example: topics [3, 7] give " ( Topic_Id=3  OR Topic_Id=7  ) ", and a single topic
            // [3] gives " ( Topic_Id=3 ) "; the parentheses keep the ORs grouped once an exam
            // clause is ANDed on.
            if (topicsArrayList.size() > 1) {
                topicsQuery = " ( Topic_Id=" + String.valueOf(topicsArrayList.get(0)) + " ";
                i = 1;
                while (true) {
                    if (i >= topicsArrayList.size()) {
                        topicsQuery = topicsQuery + " ) ";
                        break;
                    } else {
                        topicsQuery = topicsQuery + " OR Topic_Id=" + String.valueOf(topicsArrayList.get(i)) + " ";
                        i++;
                    }
                }
            } else {
                topicsQuery = " ( Topic_Id=" + String.valueOf(topicsArrayList.get(0)) + " ) ";
            }
            // Stays the literal "" when the exam ids are null or empty; otherwise a newly built
            // string replaces it.
            String examIdsQuery = "";
            if (examIdsArrayList != null) {
                if (!examIdsArrayList.isEmpty()) {
                    if (examIdsArrayList.size() > 1) {
                        String examIdsQuery1 = " ( Exam_Id=" + String.valueOf(examIdsArrayList.get(0)) + " ";
                        i = 1;
                        while (true) {
                            if (i >= examIdsArrayList.size()) {
                                examIdsQuery = examIdsQuery1 + " ) ";
                                break;
                            } else {
                                examIdsQuery1 = examIdsQuery1 + " OR Exam_Id=" + String.valueOf(examIdsArrayList.get(i)) + " ";
                                i++;
                            }
                        }
                    } else {
                        examIdsQuery = " ( Exam_Id=" + String.valueOf(examIdsArrayList.get(0)) + " ) ";
                    }
                }
            }
            // A reference test against the same "" literal, true only when a clause was built
            // above; e.g. topics [3, 7] with exams [2] give "( Topic_Id=3 OR Topic_Id=7 ) AND (
            // Exam_Id=2 )".
            if (examIdsQuery != "") {
                topicsQuery = topicsQuery + " AND " + examIdsQuery;
            }
            // RANDOM() ordering is applied before LIMIT, so the offset skips rows of that call's
            // own shuffled order, which differs from one call to the next.
            if (isRandom) {
                topicsQuery += " ORDER BY RANDOM() ";
            }
            // SQLite's LIMIT a,b form skips a rows and then returns at most b; e.g. offset 20 and
            // limit 10 give result rows 21 to 30.
            selectQuery = "SELECT * FROM `med_qbank` WHERE " + topicsQuery + " LIMIT " + offset + "," + limit;
        } else {
            // No LIMIT in this branch, so every row of the table is read into the list.
            selectQuery = "SELECT * FROM `med_qbank` ";
        }
        Log.d("DBHelper", "Select Query =  " + selectQuery);
        // Throws if openDatabase has not yet set database, because this static method has no
        // connection of its own.
        Cursor cursor = database.rawQuery(selectQuery, null);
        Log.d("DBHelper", "rowCount " + cursor.getCount());
        // moveToNext from the position before the first row visits each row once; an empty result
        // leaves the list empty, not null.
        while (cursor.moveToNext()) {
            Question question = new Question();
            // Column positions follow the med_qbank layout in onCreate: 0 is QID, 1 Question_Text,
            // 3 Subject_Id, 10 Explanation, and each option spans five columns from 13, so option
            // n's text is at 13+5(n-1) and its isCorrect flag two columns later.
            question.setQuestionId(cursor.getInt(0));
            String questionText = cursor.getString(1);
            String option1 = cursor.getString(13);
            String option2 = cursor.getString(18);
            String option3 = cursor.getString(23);
            String option4 = cursor.getString(28);
            String option5 = cursor.getString(33);
            String option6 = cursor.getString(38);
            int option1Correct = cursor.getInt(15);
            int option2Correct = cursor.getInt(20);
            int option3Correct = cursor.getInt(25);
            int option4Correct = cursor.getInt(30);
            int option5Correct = cursor.getInt(35);
            int option6Correct = cursor.getInt(40);
            String explanation = cursor.getString(10);
            question.setQuestionText(questionText);
            question.setOption1(option1);
            question.setOption2(option2);
            question.setOption3(option3);
            question.setOption4(option4);
            question.setOption5(option5);
            question.setOption6(option6);
            question.setOption1Correct(option1Correct);
            question.setOption2Correct(option2Correct);
            question.setOption3Correct(option3Correct);
            question.setOption4Correct(option4Correct);
            question.setOption5Correct(option5Correct);
            question.setOption6Correct(option6Correct);
            question.setSubjectId(cursor.getInt(3));
            question.setExplanation(explanation);
            // Session counters start at zero for every question read here.
            question.resetAttempts();
            question.resetSkips();
            // Per-option picks start cleared for every loaded question.
            question.setOption1Selected(0);
            question.setOption2Selected(0);
            question.setOption3Selected(0);
            question.setOption4Selected(0);
            question.setOption5Selected(0);
            question.setOption6Selected(0);
            // E.g. correct flags 1,0,1,0,0,0 give a totalCount of 2.
            question.setTotalCount(option1Correct + option2Correct + option3Correct + option4Correct + option5Correct + option6Correct);
            question.resetElapsed();
            questions.add(question);
        }
        // Only the cursor is closed; the shared connection stays open for later calls.
        cursor.close();
        return questions;
    }

    /**
     * Groups med_qbank by subject and counts the rows whose Question_Text is not null, since COUNT
     * of a column skips NULLs; null or empty exam ids count across all exams.
     */
    public final List<SubjectSummary> getSubjects(ArrayList<Integer> examIdsArrayList) {
        String query;
        if (examIdsArrayList != null && !examIdsArrayList.isEmpty()) {
            String examIdsQuery;
            query = "SELECT Subject_Id, Subject_Name, COUNT(Question_Text) as `counts` FROM `med_qbank` WHERE ";
            // No parentheses are needed here because the exam ORs are the whole WHERE clause; e.g.
            // [1, 4] give "Exam_Id=1 OR Exam_Id=4".
            if (examIdsArrayList.size() > 1) {
                examIdsQuery = " Exam_Id=" + String.valueOf(examIdsArrayList.get(0)) + " ";
                for (int i = 1; i < examIdsArrayList.size(); i++) {
                    examIdsQuery = examIdsQuery + " OR Exam_Id=" + String.valueOf(examIdsArrayList.get(i)) + " ";
                }
            } else {
                examIdsQuery = " Exam_Id=" + String.valueOf(examIdsArrayList.get(0)) + " ";
            }
            query = query + examIdsQuery + " group by Subject_Id, Subject_Name";
        } else {
            query = "SELECT Subject_Id, Subject_Name, COUNT(Question_Text) as `counts` FROM `med_qbank` group by Subject_Id, Subject_Name";
        }
        Log.d("DBHelper", "getAllSubjects Query =  " + query);
        List<SubjectSummary> subjectsList = new ArrayList<>();
        // Same path as every direct open: the external files directory joined with databaseName.
        String dbName = this.context.getExternalFilesDir(null) + "/" + databaseName;
        // A separate connection from the static database field, opened and closed within this
        // call.
        SQLiteDatabase newDatabase = SQLiteDatabase.openOrCreateDatabase(new File(dbName), this.dbPassword, null);
        Cursor cursor = newDatabase.rawQuery(query, null);
        // moveToFirst is false on an empty result, which leaves the list empty.
        if (cursor.moveToFirst()) {
            do {
                SubjectSummary subjectSummary = new SubjectSummary();
                subjectSummary.setSubjectId(cursor.getInt(0));
                subjectSummary.setSubjectName(cursor.getString(1));
                subjectSummary.setCount(cursor.getInt(2));
                subjectsList.add(subjectSummary);
            } while (cursor.moveToNext());
        }
        cursor.close();
        newDatabase.close();
        return subjectsList;
    }

    /**
     * Groups by topic the questions of the given subjects, optionally narrowed to the given exam
     * ids; with null or empty subjects the exam ids are ignored and every topic is listed.
     */
    public final List<TopicSummary> getTopics(ArrayList<Integer> subjectIdsArrayList, ArrayList<Integer> examIdsArrayList) {
        List<TopicSummary> list;
        String query;
        if (subjectIdsArrayList == null || subjectIdsArrayList.isEmpty()) {
            query = "SELECT Topic_Id, Topic_Name, COUNT(Question_Text) as `counts`, Subject_Id, Subject_Name, Chapter_No FROM `med_qbank` group by Topic_Id, Topic_Name";
            list = new ArrayList<>();
        } else {
            String topicsQuery;
            if (subjectIdsArrayList.size() > 1) {
                String topicQuery = " ( Subject_Id=" + String.valueOf(subjectIdsArrayList.get(0)) + " ";
                for (int i = 1; i < subjectIdsArrayList.size(); i++) {
                    topicQuery = topicQuery + " OR Subject_Id=" + String.valueOf(subjectIdsArrayList.get(i)) + " ";
                }
                topicsQuery = topicQuery + " ) ";
            } else {
                topicsQuery = " ( Subject_Id=" + String.valueOf(subjectIdsArrayList.get(0)) + " ) ";
            }
            String examIdsQuery = "";
            if (examIdsArrayList != null) {
                if (!examIdsArrayList.isEmpty()) {
                    if (examIdsArrayList.size() > 1) {
                        String examQuery = " ( Exam_Id=" + String.valueOf(examIdsArrayList.get(0)) + " ";
                        for (int i = 1; i < examIdsArrayList.size(); i++) {
                            examQuery = examQuery + " OR Exam_Id=" + String.valueOf(examIdsArrayList.get(i)) + " ";
                        }
                        examIdsQuery = examQuery + " ) ";
                    } else {
                        examIdsQuery = " ( Exam_Id=" + String.valueOf(examIdsArrayList.get(0)) + " ) ";
                    }
                }
            }
            // Same reference test as in queryQuestions; e.g. subjects [5] with exams [1, 2] give
            // "( Subject_Id=5 ) AND ( Exam_Id=1 OR Exam_Id=2 )".
            if (examIdsQuery != "") {
                topicsQuery = topicsQuery + " AND " + examIdsQuery;
            }
            query = "SELECT Topic_Id, Topic_Name, COUNT(Question_Text) as `counts`, Subject_Id, Subject_Name, Chapter_No FROM `med_qbank` WHERE " + topicsQuery + " group by Topic_Id, Topic_Name";
            list = new ArrayList<>();
        }
        Log.d("DBHelper", "getAllTopics Query =  " + query);
        String dbName = this.context.getExternalFilesDir(null) + "/" + databaseName;
        SQLiteDatabase newDatabase = SQLiteDatabase.openOrCreateDatabase(new File(dbName), this.dbPassword, null);
        Cursor cursor = newDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                TopicSummary topicSummary = new TopicSummary();
                // Indexes 0 to 2 are Topic_Id, Topic_Name and counts, in the SELECT's column
                // order.
                topicSummary.setTopicId(cursor.getInt(0));
                topicSummary.setTopicName(cursor.getString(1));
                topicSummary.setCount(cursor.getInt(2));
                list.add(topicSummary);
            } while (cursor.moveToNext());
        }
        cursor.close();
        newDatabase.close();
        return list;
    }

    /**
     * Implemented in the native library loaded by the static block; the constructor stores its
     * result in dbPassword.
     */
    public native String getDBPwd();

    // The database file exists and is at least the expected size
    public final boolean isDatabaseReady() {
        String dbName = this.context.getExternalFilesDir(null) + "/" + databaseName;
        File dbFile = new File(dbName);
        // Checks only the file on disk without opening or decrypting it; canOpenDatabase is the
        // check that tests the password.
        return dbFile.exists() && dbFile.length() >= minDbSize;
    }

    /**
     * Builds the same topic and exam filter as queryQuestions but without ordering or LIMIT, so it
     * gives the total before paging; with null or empty topics the exam ids are ignored and every
     * row is counted.
     */
    public final int countQuestions(ArrayList<Integer> topicsArrayList, ArrayList<Integer> examIdsArrayList) {
        String countQuery;
        int count = 0;
        if (topicsArrayList == null || topicsArrayList.isEmpty()) {
            countQuery = "SELECT COUNT(*) FROM `med_qbank` ";
        } else {
            String topicsQuery;
            if (topicsArrayList.size() > 1) {
                String topicQuery = " ( Topic_Id=" + String.valueOf(topicsArrayList.get(0)) + " ";
                for (int i = 1; i < topicsArrayList.size(); i++) {
                    topicQuery = topicQuery + " OR Topic_Id=" + String.valueOf(topicsArrayList.get(i)) + " ";
                }
                topicsQuery = topicQuery + " ) ";
            } else {
                topicsQuery = " ( Topic_Id=" + String.valueOf(topicsArrayList.get(0)) + " ) ";
            }
            String examIdsQuery = "";
            if (examIdsArrayList != null) {
                if (!examIdsArrayList.isEmpty()) {
                    if (examIdsArrayList.size() > 1) {
                        String examQuery = " ( Exam_Id=" + String.valueOf(examIdsArrayList.get(0)) + " ";
                        for (int i = 1; i < examIdsArrayList.size(); i++) {
                            examQuery = examQuery + " OR Exam_Id=" + String.valueOf(examIdsArrayList.get(i)) + " ";
                        }
                        examIdsQuery = examQuery + " ) ";
                    } else {
                        examIdsQuery = " ( Exam_Id=" + String.valueOf(examIdsArrayList.get(0)) + " ) ";
                    }
                }
            }
            if (examIdsQuery != "") {
                topicsQuery = topicsQuery + " AND " + examIdsQuery;
            }
            countQuery = "SELECT COUNT(*) FROM `med_qbank` WHERE " + topicsQuery + " ";
        }
        Log.d("DBHelper", "Count Query =  " + countQuery);
        String dbName = this.context.getExternalFilesDir(null) + "/" + databaseName;
        SQLiteDatabase newDatabase = SQLiteDatabase.openOrCreateDatabase(new File(dbName), this.dbPassword, null);
        Cursor cursor = newDatabase.rawQuery(countQuery, null);
        // COUNT(*) returns one row even when nothing matches, so in that case the 0 comes from the
        // query itself.
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        }
        cursor.close();
        newDatabase.close();
        return count;
    }

    /**
     * Assigns the static connection that queryQuestions reads and close() shuts.
     */
    public final void openDatabase() {
        String dbName = this.context.getExternalFilesDir(null) + "/" + databaseName;
        database = SQLiteDatabase.openOrCreateDatabase(new File(dbName), this.dbPassword, null);
    }

    /**
     * Counts every row in med_qbank with no filter, over its own short-lived connection.
     */
    public final int countAllQuestions() {
        int count = 0;
        String dbName = this.context.getExternalFilesDir(null) + "/" + databaseName;
        SQLiteDatabase newDatabase = SQLiteDatabase.openOrCreateDatabase(new File(dbName), this.dbPassword, null);
        Cursor cursor = newDatabase.rawQuery("SELECT COUNT(*) as `count` FROM `med_qbank`", null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        }
        Log.d("DBHelper", "Total No. of Questions = " + count);
        cursor.close();
        newDatabase.close();
        return count;
    }

    /**
     * Closes the shared static connection as well as whatever the helper opened; database keeps
     * its reference afterwards, so openDatabase must run again before the next queryQuestions.
     */
    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    /**
     * Opens the file with dbPassword and closes it at once; an SQLException, such as one from a
     * password that does not match, is logged and turned into false, while other exceptions
     * propagate.
     */
    public final boolean canOpenDatabase() {
        try {
            String dbName = this.context.getExternalFilesDir(null) + "/" + databaseName;
            SQLiteDatabase.openOrCreateDatabase(new File(dbName), this.dbPassword, null).close();
            return true;
        } catch (SQLException ex) {
            ex.printStackTrace();
            Log.d("DBHelper", ex.toString());
        }
        return false;
    }

    /**
     * Builds the four-table schema when the helper opens a database with no version yet; the
     * med_qbank column order here is what the numeric indexes in queryQuestions rely on.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE `med_qbank` ( `QID` INTEGER NOT NULL, `Question_Text` TEXT, `Question_Media` TEXT, `Subject_Id` INTEGER, `Subject_Name` TEXT, `Topic_Id` INTEGER, `Topic_Name` TEXT, `Chapter_No` INTEGER DEFAULT 0, `Exam_Id` INTEGER NOT NULL DEFAULT 0, `Exam_Name` VARCHAR(255) NOT NULL DEFAULT '_Miscellaneous', `Explanation` TEXT, `Explanation_Media` TEXT, `Reference` TEXT, `Option_01` TEXT, `Option_01_Media` TEXT, `Option_01_isCorrect` TINYINT DEFAULT 0, `Option_01_Hint` TEXT, `Option_01_Hint_Media` TEXT, `Option_02` TEXT, `Option_02_Media` TEXT, `Option_02_isCorrect` TINYINT DEFAULT 0, `Option_02_Hint` TEXT, `Option_02_Hint_Media` TEXT, `Option_03` TEXT, `Option_03_Media` TEXT, `Option_03_isCorrect` TINYINT DEFAULT 0, `Option_03_Hint` TEXT, `Option_03_Hint_Media` TEXT, `Option_04` TEXT, `Option_04_Media` TEXT, `Option_04_isCorrect` TINYINT DEFAULT 0, `Option_04_Hint` TEXT, `Option_04_Hint_Media` TEXT, `Option_05` TEXT, `Option_05_Media` TEXT, `Option_05_isCorrect` TINYINT DEFAULT 0, `Option_05_Hint` TEXT, `Option_05_Hint_Media` TEXT, `Option_06` TEXT, `Option_06_Media` TEXT, `Option_06_isCorrect` TINYINT DEFAULT 0, `Option_06_Hint` TEXT, `Option_06_Hint_Media` TEXT, `Added_By` VARCHAR(255), `Question_Type` INTEGER NOT NULL DEFAULT 1, `Ref_Id` INTEGER NOT NULL DEFAULT 0, `Difficulty_Level` INTEGER NOT NULL DEFAULT 1, `Language` INTEGER NOT NULL DEFAULT 0, `Version` INTEGER NOT NULL DEFAULT 0, `isVerified` INTEGER NOT NULL DEFAULT 0, `isRepeat` INTEGER NOT NULL DEFAULT 0, `Remarks` VARCHAR(255), `Created_At` DATETIME NOT NULL, `Updated_At` DATETIME NOT NULL, PRIMARY KEY(QID))");
        // The exams, subjects and topics tables are created too, but every query in this class
        // reads only med_qbank.
        db.execSQL(
                "CREATE TABLE `med_exams` ( `Exam_Id` INTEGER NOT NULL, `Exam_Name` VARCHAR(255) NOT NULL, `Exam_Meta_Id` INTEGER NOT NULL DEFAULT 0, `Exam_Password` VARCHAR(255) NOT NULL DEFAULT '123456', `Timestamp` TIMESTAMP NOT NULL, PRIMARY KEY(Exam_Id))");
        db.execSQL(
                "CREATE TABLE `med_subjects` ( `Subject_Id` INTEGER NOT NULL, `Subject_Name` TEXT NOT NULL, `Subject_Password` VARCHAR(255) NOT NULL DEFAULT '123456', `Timestamp` TIMESTAMP NOT NULL, PRIMARY KEY(Subject_Id))");
        db.execSQL(
                "CREATE TABLE `med_topics` ( `Topic_Id` INTEGER NOT NULL, `Topic_Subject_Id` INTEGER NOT NULL DEFAULT 0, `Topic_Subject_Name` TEXT NOT NULL, `Topic_Name` TEXT NOT NULL, `Chapter_No` INTEGER NOT NULL DEFAULT 0, `Topic_Password` VARCHAR(255) NOT NULL DEFAULT '123456', `Timestamp` TIMESTAMP NOT NULL, PRIMARY KEY(Topic_Id))");
    }

    /**
     * Drops all four tables, discarding their rows, and rebuilds the empty schema through
     * onCreate; oldVersion and newVersion are not consulted.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS med_qbank");
        db.execSQL("DROP TABLE IF EXISTS med_exams");
        db.execSQL("DROP TABLE IF EXISTS med_subjects");
        db.execSQL("DROP TABLE IF EXISTS med_topics");
        onCreate(db);
    }
}
