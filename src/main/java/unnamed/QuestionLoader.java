/*
 * Supplies offline game data: a random set of 15 questions read from the question.xml resource,
 * and a 15-step prize ladder. loadRandomQuestions calls parseQuestions, which reads the whole XML
 * file into Question objects. It then draws distinct questions and prefixes each label with its
 * number. buildPrizeLadder does not depend on the questions.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class QuestionLoader {

    // method
    public static Vector loadRandomQuestions() {
        new QuestionLoader();
        Vector allQuestions = parseQuestions("question.xml");
        Vector picked = new Vector();
        Random random = new Random();
        for (int i = 0; i < 15;) {
            // nextInt() % 50 ranges from -49 to 49; only 0 to 49 are kept. At least 50 parsed
            // questions are needed. A repeated index is drawn again, so no question comes twice.
            int idx = random.nextInt() % 50;
            if (idx >= 0) {
                if (idx < 50 && !picked.contains(allQuestions.elementAt(idx))) {
                    Question question = (Question) allQuestions.elementAt(idx);
                    // The label of the parsed Question object is changed in place, so the number
                    // prefix stays on that object.
                    question.label = new StringBuffer().append("Câu hỏi số ").append(i + 1).append(": ").append(question.label).toString();
                    picked.addElement(question);
                    i++;
                }
            }
        }
        return picked;
    }

    /**
     * Expects root containing questions, each with content, answer and result in that order. A
     * START_TAG is required before each element, an END_TAG after its text.
     */
    private static Vector parseQuestions(String fileName) {
        Vector list = new Vector();
        KXmlParser xml = new KXmlParser();
        InputStreamReader reader = null;
        try {
            // The resource is opened by absolute path on the class path, e.g. /question.xml, and
            // read as UTF-8.
            xml.setInput(reader =
                new InputStreamReader(
                    "".getClass().getResourceAsStream(new StringBuffer().append("/").append(fileName).toString()),
                    "UTF-8"));
            xml.nextTag();
            xml.require(XmlPullParser.START_TAG, null, "root");

            // Each pass reads one question; nextTag returns END_TAG at the closing root tag, which
            // ends the loop.
            while (xml.nextTag() == XmlPullParser.START_TAG) {
                xml.require(XmlPullParser.START_TAG, null, "question");
                xml.nextTag();
                xml.require(XmlPullParser.START_TAG, null, "content");
                String content = xml.nextText();
                xml.require(XmlPullParser.END_TAG, null, "content");
                xml.nextTag();
                xml.require(XmlPullParser.START_TAG, null, "answer");
                String answersText = xml.nextText();
                xml.require(XmlPullParser.END_TAG, null, "answer");
                xml.nextTag();
                xml.require(XmlPullParser.START_TAG, null, "result");
                String resultText = xml.nextText();
                xml.require(XmlPullParser.END_TAG, null, "result");
                xml.nextTag();
                xml.require(XmlPullParser.END_TAG, null, "question");

                // The answers come as one comma-separated string. The result must be a plain
                // integer, or Integer.parseInt throws a NumberFormatException that the catches
                // below do not handle.
                list.addElement(new Question(content, CsvRow.split(answersText, ","), Integer.parseInt(resultText)));
            }

            xml.require(XmlPullParser.END_TAG, null, "root");
        } catch (XmlPullParserException xe) {
            xe.printStackTrace();
        } catch (IOException ie) {
            ie.printStackTrace();
        } finally {
            // Close failures are ignored, including the case where the reader was never created.
            try {
                reader.close();
            } catch (Exception e) {
            }
        }
        return list;
    }

    /**
     * Builds 15 ScreenManager entries from the top level down: index 0 is level 14 with 1000, and
     * index 14 is level 0 with 1.
     */
    public static Vector buildPrizeLadder() {
        Vector rewards = new Vector();

        for (int i = 0; i < 15; i++) {
            int level = 14 - i; 
            int amount = 0;

            // Amounts are 1, 2, 3, 4, 5 for levels 0 to 4, then 10, 20, 40, 60, 100, 150, 200,
            // 250, 500, 1000.
            switch (level) {
                case 0:
                    amount = 1;
                    break;
                case 1:
                    amount = 2;
                    break;
                case 2:
                    amount = 3;
                    break;
                case 3:
                    amount = 4;
                    break;
                case 4:
                    amount = 5;
                    break;
                case 5:
                    amount = 10;
                    break;
                case 6:
                    amount = 20;
                    break;
                case 7:
                    amount = 40;
                    break;
                case 8:
                    amount = 60;
                    break;
                case 9:
                    amount = 100;
                    break;
                case 10:
                    amount = 150;
                    break;
                case 11:
                    amount = 200;
                    break;
                case 12:
                    amount = 250;
                    break;
                case 13:
                    amount = 500;
                    break;
                case 14:
                    amount = 1000;
                    break;
            }

            rewards.addElement(new ScreenManager(amount, 14 - i));
        }
        return rewards;
    }
}
