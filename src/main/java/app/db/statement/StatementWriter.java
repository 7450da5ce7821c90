package app.db.statement;

/** Writes one part of an SQL statement for the given value into the context's builder. */
public interface StatementWriter {

    void write(QueryWriterContext context, Object value);
}
