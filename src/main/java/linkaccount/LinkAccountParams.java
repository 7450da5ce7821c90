package linkaccount;

/**
 * The partner whose account the link screen connects.
 */
public enum LinkAccountParams {
    BODYTECH,
    FORMULA
}
