/*
 * Sorted group of exercises, held in an Installment's circuitList, with a done flag.
 */
package com.quabenex.domain.model;

import java.util.List;

public class Circuit {

    public int id;

    public int sortNumber;

    public List<Exercise> exerciseList;

    public boolean isDone;

}
