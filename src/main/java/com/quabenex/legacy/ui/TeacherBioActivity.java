package com.quabenex.legacy.ui;

/**
 * A teacher's page (extra "class_teacher_information"): the teacher's header row, then the
 * teacher's classes, as the class list shows them for a teacher.
 */
public class TeacherBioActivity extends FreeClassListActivity {
}
