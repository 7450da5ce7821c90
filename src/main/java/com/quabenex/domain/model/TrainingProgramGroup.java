/*
 * Groups training programs under one Type: TRAINING_PROGRAMS or SUBSCRIBED.
 */
package com.quabenex.domain.model;

import java.util.List;

public class TrainingProgramGroup {
    
    public List<TrainingProgram> trainingPrograms;
    
    public Type type;
    
    public enum Type {
        TRAINING_PROGRAMS,
        SUBSCRIBED
    }
}
