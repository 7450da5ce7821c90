package z6;

/** Stand-in for the entity store's referential action (requery's io.requery.ReferentialAction); E6.b_2 maps it by name. */
public enum g {
    CASCADE
}
