/*
 * Wraps a list of TrainingProgram items.
 */
package com.quabenex.domain.model;

import java.util.List;

public class TrainingProgramList {

    public List<TrainingProgram> list;
}
