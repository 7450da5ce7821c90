/*
 * Models a questionnaire as a tree parsed top-down from JSON. A version number sits over a list of
 * groups; each group holds questions, and each question holds answers. An answer can carry a
 * nested follow-up question. The group id is handed from group to question to answer to any
 * follow-up, so every node in a branch carries its group's id. Answers compare equal by that group
 * id plus their own id.
 */
package com.quabenex.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Questionnaire {
	
	public static final String PARAM_PROGRAM_ID = "programId";
	public static final String PARAM_VERSION = "version";
	
	
	/**
	 * Read from VersionTicksMobile with optLong, so a missing or non-numeric value becomes 0.
	 */
	public long versionTicks;
	public static final String KEY_VERSION_TICKES = "VersionTicksMobile";
	public static final String KEY_QUESTIONNAIRE_RESPONSE = "Groups";
	
	public List<Group> groupList = new ArrayList<Group>();
	
	public Questionnaire(){
		
	}
	
	public Questionnaire(JSONObject questionnaireJSONObject) {
		
		this.versionTicks = questionnaireJSONObject.optLong(KEY_VERSION_TICKES);
		// Precondition: Groups must be present as an array, since the loop reads its length
		// directly.
		JSONArray groupJsonArray = questionnaireJSONObject.optJSONArray(KEY_QUESTIONNAIRE_RESPONSE);
		
		for (int i = 0; i < groupJsonArray.length(); i++) {
			Group group = new Group(groupJsonArray.optJSONObject(i));
			groupList.add(group);
		}
	}

	public static class Group{
		
		public static final String KEY_ID = "Id";
		public static final String KEY_MANDATORY = "Mandatory";
		public static final String KEY_NAME = "Name";
		public static final String KEY_QUESTIONS = "Questions";
		
		public String id;
		public boolean mandatory;
		public String name;
		
		public List<Question> questionList = new ArrayList<Question>();
		
		public Group(){
			
		}

		/**
		 * Reads id, mandatory flag and name, then builds each question with this group's id; the
		 * Questions array must be present, as with Groups.
		 */
		public Group(JSONObject groupJSONObject) {
			
			this.id = groupJSONObject.optString(KEY_ID);
			this.mandatory = groupJSONObject.optBoolean(KEY_MANDATORY);
			this.name = groupJSONObject.optString(KEY_NAME);
			
			JSONArray questionJsonArray = groupJSONObject.optJSONArray(KEY_QUESTIONS);
			
			for (int i = 0; i < questionJsonArray.length(); i++) {
				Question question = new Question(questionJsonArray.optJSONObject(i), id);
				questionList.add(question);
			}
		}
		
		public static class Question implements Serializable{
			
			private static final long serialVersionUID = -8590266802874450248L;
			
			public static final String KEY_ID = "Id";
			public static final String KEY_DESCRIPTION = "Description";
			public static final String KEY_ORDER = "Order";
			public static final String KEY_MULTIPLE_CHOICE = "MultipleChoise";
			public static final String KEY_ANSWERS = "Answers";

			public String id;
			public String description;
			public int order;
			public boolean multipleChoice;
			
			public List<Answer> answerList = new ArrayList<Answer>();
            /**
             * Group id inherited from the enclosing group, not read from the question's own JSON.
             */
            public String groupID;
            /**
             * questionIndex and groupIndex are left at 0 by both constructors shown.
             */
            public int questionIndex;
            public int groupIndex;
			
			public Question(){
				
			}

			/**
			 * The Answers array must be present. groupID is assigned before the loop because each
			 * answer is built with this.groupID.
			 */
			public Question(JSONObject questionJSONObject, String groupID) {
                this.groupID = groupID;
				
				this.id = questionJSONObject.optString(KEY_ID);
				this.description = questionJSONObject.optString(KEY_DESCRIPTION);
				this.order = questionJSONObject.optInt(KEY_ORDER);
				this.multipleChoice = questionJSONObject.optBoolean(KEY_MULTIPLE_CHOICE);
				
				JSONArray answerJsonArray = questionJSONObject.optJSONArray(KEY_ANSWERS);
				
				for (int i = 0; i < answerJsonArray.length(); i++) {
					Answer answer = new Answer(answerJsonArray.optJSONObject(i), this.groupID);
					answerList.add(answer);
				}
			}
			
			public static class Answer implements Serializable {
				
				private static final long serialVersionUID = 2499130350890415044L;
				
				public static final String KEY_ID = "Id";
				public static final String KEY_DESCRIPTION = "Description";
				public static final String KEY_NEXT_QUESTION = "NextQuestion";
				public static final String KEY_SELECTED = "Selected";
				public static final String KEY_ORDER = "Order";

				public String id;
				public String description;
				public boolean selected;
				public int order;
                public String groupID;
				/**
				 * Optional follow-up question, parsed recursively with the same group id; stays
				 * null when NextQuestion is absent or not an object.
				 */
				public Question nextQuestion;
				
				
				public Answer(){
					
				}

				public Answer(JSONObject answerJSONObject, String groupID) {
					
					this.id = answerJSONObject.optString(KEY_ID);
					this.description = answerJSONObject.optString(KEY_DESCRIPTION);
					this.selected = answerJSONObject.optBoolean(KEY_SELECTED);
					this.order = answerJSONObject.optInt(KEY_ORDER);
                    this.groupID = groupID;
					
					JSONObject nextQuestionJSONObject = answerJSONObject.optJSONObject(KEY_NEXT_QUESTION);
					if (nextQuestionJSONObject != null) {
						this.nextQuestion = new Question(nextQuestionJSONObject, this.groupID);
					}
				}


                /**
                 * Two answers are equal when both groupID and id match, so the same answer id
                 * under different groups stays distinct. Both fields must be non-null: optString
                 * always gives a non-null id, and groupID is non-null when the constructor's
                 * argument is.
                 */
                @Override
                public boolean equals(Object o) {
                    if (this == o) return true;
                    if (o == null || getClass() != o.getClass()) return false;

                    Answer answer = (Answer) o;

                    if (!groupID.equals(answer.groupID)) return false;
                    if (!id.equals(answer.id)) return false;

                    return true;
                }

                @Override
                public int hashCode() {
                    // Uses the same two fields as equals so that equal answers hash alike:
                    // groupID's hash times 31, plus id's hash.
                    int result = groupID.hashCode();
                    result = 31 * result + id.hashCode();
                    return result;
                }
            }
		}
	}
}
