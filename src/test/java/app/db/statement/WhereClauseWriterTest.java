/*
 * Feeds WhereClauseWriter a hand-built context and where element around a requery DELETE whose
 * filter is an EXISTS subquery, then checks the SQL text that the shared QueryBuilder collects.
 */
package app.db.statement;

import static org.junit.Assert.assertEquals;

import app.clause.WhereCondition;
import app.clause.WhereElement;

import io.requery.query.Return;
import io.requery.query.element.QueryElement;
import io.requery.query.element.QueryType;
import io.requery.sql.BoundParameters;
import io.requery.sql.QueryBuilder;

import org.junit.Test;

import java.util.Set;

/** The WHERE part of a statement, as a query's filter gives it. */
public class WhereClauseWriterTest {

    @Test
    public void anExistsFilterIsWrittenAsTheWhereClause() {
        QueryElement<Object> query = new QueryElement<>(QueryType.DELETE, null, null);
        query.where().exists(new QueryElement<>(QueryType.SELECT, null, null));
        // This builder is shared with the context below, so the writer's output and the subquery
        // text land in one string.
        QueryBuilder builder = new QueryBuilder(new QueryBuilder.Options("\"", false, null, null, false, false));

        new WhereClauseWriter().write(new QueryWriterContext() {
            @Override public QueryBuilder builder() { return builder; }
            @Override public BoundParameters parameters() { return new BoundParameters(); }
            @Override public void appendCondition(WhereCondition<?> condition) { }
            // The subquery is written as a fixed SELECT 1, so the expected text does not depend on
            // how requery renders a SELECT.
            @Override public void appendQuery(Return<?> subquery) { builder.append("SELECT 1"); }
        }, new WhereElement<Object>() {
            @Override public Object getWhereExists() { return query.getWhereExistsElement(); }
            // Null conditions leave the EXISTS element as the only filter the writer is given.
            @Override public Set<WhereCondition<?>> getWhereConditions() { return null; }
        });

        // trim ignores any leading or trailing spaces the builder adds.
        assertEquals("WHERE EXISTS (SELECT 1)", builder.toString().trim());
    }
}
