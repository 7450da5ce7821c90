package app.db.statement;

import app.clause.WhereCondition;
import app.clause.WhereElement;

import io.requery.sql.Keyword;
import io.requery.sql.QueryBuilder;

import java.util.Set;

/**
 * Writes the WHERE keyword followed by each condition. It writes nothing at all when the condition
 * set is null or empty.
 */
class WhereClauseWriter implements StatementWriter {

    @Override
    public void write(QueryWriterContext context, Object value) {
        WhereElement<?> where = (WhereElement<?>) value;
        writeWhere(context, where);
    }

    public void writeWhere(QueryWriterContext context, WhereElement<?> query) {
        QueryBuilder builder = context.builder();
        query.getWhereExists();
        Set<WhereCondition<?>> conditions = ((WhereElement) query).getWhereConditions();

        // A null set and an empty set are treated the same way: no WHERE is written.
        if (conditions != null && conditions.size() > 0) {
            builder.keyword(Keyword.WHERE);
            for (WhereCondition<?> condition: conditions) {
                // Conditions are appended in the set's iteration order.
                context.appendCondition(condition);
            }
        }
    }
}
