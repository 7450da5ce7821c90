package app.db.statement;

import app.clause.WhereCondition;
import app.clause.WhereElement;

import io.requery.query.element.ExistsElement;
import io.requery.sql.Keyword;
import io.requery.sql.QueryBuilder;

import java.util.Set;

/**
 * Writes WHERE [NOT] EXISTS (subquery) when the query has an EXISTS element, else the WHERE keyword
 * followed by each condition. It writes nothing at all when there is neither an EXISTS element nor
 * a condition.
 */
class WhereClauseWriter implements StatementWriter {

    @Override
    public void write(QueryWriterContext context, Object value) {
        WhereElement<?> where = (WhereElement<?>) value;
        writeWhere(context, where);
    }

    public void writeWhere(QueryWriterContext context, WhereElement<?> query) {
        QueryBuilder builder = context.builder();
        ExistsElement<?> exists = (ExistsElement<?>) query.getWhereExists();
        Set<WhereCondition<?>> conditions = ((WhereElement) query).getWhereConditions();

        // Without an EXISTS element, a null set and an empty set are treated the same way: no
        // WHERE is written.
        if (exists != null) {
            builder.keyword(Keyword.WHERE);
            if (exists.isNotExists()) {
                builder.keyword(Keyword.NOT);
            }
            builder.keyword(Keyword.EXISTS).openParenthesis();
            context.appendQuery(exists.getQuery());
            builder.closeParenthesis().space();
        } else if (conditions != null && conditions.size() > 0) {
            builder.keyword(Keyword.WHERE);
            for (WhereCondition<?> condition: conditions) {
                // Conditions are appended in the set's iteration order.
                context.appendCondition(condition);
            }
        }
    }
}
