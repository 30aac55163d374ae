/*
 * Classifies a Question by its comma-separated answer list or its numeric type code, and decrypts
 * question titles through DesUtil.
 */
package com.teltevel.courseworks.question.utiles;

import com.teltevel.courseworks.question.model.Question;

import org.apache.commons.lang3.StringUtils;

public class QuestionUtils {
    public static boolean isQuestionSingleType(Question question){
        // Counts answers by splitting on commas: "A" gives 1 (single) and "A,C" gives 2 (multi).
        // split drops trailing empty parts, so "A," also counts as 1.
        return question.getAnswers().trim().split(",").length == 1;
    }

    public static  boolean isQuestionMultiType(Question question){
        return question.getAnswers().trim().split(",").length > 1;
    }
    public static String showQuestionMultiTypeCount(Question question){
        String subject = "";
        String[] answers = question.getAnswers().trim().split(",");
        // Only counts from 2 to 6 get a label; a count of 1, or of 7 or more, yields "".
        switch (answers.length){
            case 2:
                subject = "(选择两项)";
                break;
            case 3:
                subject = "(选择三项)";
                break;
            case 4:
                subject = "(选择四项)";
                break;
            case 5:
                subject = "(选择五项)";
                break;
            case 6:
                subject = "(选择六项)";
                break;

        }
        return subject;
    }
    public static boolean isQuestionPanDuanType(Question question){
        return question.getType() == 7;
    }


    public static boolean isQuestionTianKongType(Question question){
        return question.getType() == 8;
    }

    public static boolean isQuestionFuHeType(Question question){
        return question.getType() == 9;
    }


    /**
     * 解密
     * @return
     */
    public static String decryptQuestionTitle(String questionTitle){
        // Stays "" for null or empty input and when decryption throws, so callers never receive
        // null.
        String title = "";
        if(StringUtils.isNotEmpty(questionTitle)){
            try {
                title = DesUtil.decrypt(questionTitle);
                // 统一换行符为\n
                title = StringUtils.replace( title, "\r\n", "\n" );
                title = StringUtils.replace( title, "\r", "\n" );
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return title;
    }

}
