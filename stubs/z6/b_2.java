package z6;

/** Stand-in for the entity store's cascade action (requery's io.requery.CascadeAction); E6.b_2.s0 maps it by name. */
public enum b_2 {
    SAVE, DELETE
}
