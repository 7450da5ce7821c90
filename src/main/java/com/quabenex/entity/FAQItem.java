/*
 * Plain holder pairing a problem-type code, meant to be one of the int constants, with its text.
 */
package com.quabenex.entity;

public class FAQItem {
    
    public static final int CANT_ACCESS_PTO = 0;
    public static final int STUTTERING_VIDEO = 1;
    public static final int CANT_ACCESS_TRAINING = 2;
    public static final int SAC = 3;
    public static final int CANCEL_SUBSCRIPTION = 4;
    
    public int problemType;
    public String problemText;
}
