/*
 * Serializable data holder pairing gender, a boxed birthday value and an age with a list of
 * questions, each carrying an id, its text and the user's boolean answer.
 */
package com.quabenex.entity;

import java.io.Serializable;
import java.util.List;

public class Parq implements Serializable {

    private static final long serialVersionUID = -438250026534564438L;

    public String gender;

    public Long birthday;

    public int age;

    public List<ParqQuestion> parqQuestionList;

    public static class ParqQuestion implements Serializable {

        public static final int NO_SYNC_ID = -1;

        private static final long serialVersionUID = -3893249816862053525L;

        public int id;

        public String text;

        public boolean userAwnser;

    }

}
