package E6;

/** Stand-in for the entity store's relation cardinality (requery's io.requery.meta.Cardinality); E6.b_2.r0 maps it by name. */
public enum e_2 {
    ONE_TO_MANY, MANY_TO_ONE, MANY_TO_MANY
}
