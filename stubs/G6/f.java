package G6;

/** Stand-in for the entity store's query condition: requery's Condition under the name G6.f. */
@SuppressWarnings("rawtypes")
public interface f extends io.requery.query.Condition {
}
