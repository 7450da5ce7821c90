package app.db.statement;

import app.clause.WhereCondition;

import io.requery.query.Return;
import io.requery.sql.BoundParameters;
import io.requery.sql.QueryBuilder;

/** What a StatementWriter writes into: the SQL builder, the bound parameters and the condition and subquery writers. */
public interface QueryWriterContext {

    QueryBuilder builder();

    BoundParameters parameters();

    void appendCondition(WhereCondition<?> condition);

    void appendQuery(Return<?> query);
}
