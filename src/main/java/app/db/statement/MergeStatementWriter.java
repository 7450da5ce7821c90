/*
 * Builds an upsert as one SQL MERGE from a map of expressions to values. write casts its value and
 * calls writeMerge, which takes the target table from the first attribute key and emits the values
 * as a one-row source through writeSourceValues. It then matches on key columns, updates non-key
 * columns on a match and inserts all mapped columns otherwise. The alias field links the source to
 * the ON, UPDATE and INSERT clauses, and placeholders, bound parameters and column lists all
 * follow the map's key iteration order, so the map must not change while the statement is written.
 */
package app.db.statement;

import io.requery.query.Expression;
import io.requery.query.ExpressionType;
import app.meta.BooleanProperty;
import app.meta.EntityType;

import io.requery.sql.Keyword;
import io.requery.sql.QueryBuilder;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MergeStatementWriter implements StatementWriter {

    /**
     * Qualifier for source columns in every clause after USING; the constructor fixes it to val.
     */
    protected final String alias;

    public MergeStatementWriter() {
        this.alias = "val";
    }

    @Override
    public void write(QueryWriterContext context, Object value) {
        Map<Expression, Object> map = (Map<Expression, Object>) value;
        writeMerge(context, map);
    }

    protected void writeSourceValues(QueryWriterContext context, final Map<Expression, Object> keyValues) {
        QueryBuilder builder = context.builder();
        // For two keys this writes roughly (VALUES (?, ?)) AS val(c1, c2), with one placeholder
        // per key, so the alias column list lines up with the placeholders.
        builder.openParenthesis()
                .keyword(Keyword.VALUES)
                .openParenthesis()
                .commaSeparated(keyValues.keySet(), new QueryBuilder.Appender() {
                    @Override
                    public void append(QueryBuilder builder, Object object) {
                        Expression expression = (Expression) object;
                        builder.append("?");
                        // Each value is registered right after its placeholder is written, which
                        // keeps parameter positions equal to placeholder positions.
                        context.parameters().add(expression, keyValues.get(expression));
                    }
                })
                .closeParenthesis()
                .closeParenthesis()
                .space()
                .keyword(Keyword.AS)
                .append(alias)
                .openParenthesis()
                .commaSeparatedExpressions((Iterable) keyValues.keySet())
                .closeParenthesis()
                .space();
    }

    public void writeMerge(QueryWriterContext context, final Map<Expression, Object> map) {
        QueryBuilder builder = context.builder();
        BooleanProperty<?, ?> attribute = null;
        EntityType<?> entity = null;
        // Non-attribute keys are skipped here, and attributes of other entities in the map are not
        // compared with the chosen one.
        for (Expression expression : map.keySet()) {
            if (expression.getExpressionType() == ExpressionType.ATTRIBUTE) {
                attribute = (BooleanProperty) expression;
                entity = attribute.getDeclaringType();
                break;
            }
        }
        // Thrown when no key is an attribute, including for an empty map, since there is then no
        // table to merge into.
        if (entity == null) {
            throw new IllegalStateException();
        }
        builder.keyword(Keyword.MERGE).keyword(Keyword.INTO)
                .tableName(entity.getName())
                .keyword(Keyword.USING);
        writeSourceValues(context, map);
        builder.keyword(Keyword.ON)
                .openParenthesis();

        Set keys = entity.getKeyAttributes();
        int i = 0;
        // An entity without key attributes matches on all its attributes. With keys id and code,
        // the loop writes roughly table.id = val.id AND table.code = val.code, and the counter i
        // keeps AND off the first condition.
        Set<BooleanProperty<?, ?>> keyAttributes = keys.isEmpty() ? (Set) entity.getAttributes() : keys;
        for (BooleanProperty<?, ?> key : keyAttributes) {
            if (i > 0) {
                builder.keyword(Keyword.AND);
            }
            builder.aliasAttribute(entity.getName(), key);
            builder.append(" = ");
            builder.aliasAttribute(alias, key);
            i++;
        }
        builder.closeParenthesis()
                .space();
        // when matched
        Set<BooleanProperty<?, ?>> updateAttributes = new LinkedHashSet<>();
        // Key columns are left out of UPDATE SET because the ON condition already makes them
        // equal; the LinkedHashSet keeps the map's order.
        for (Expression expression : map.keySet()) {
            if (expression.getExpressionType() == ExpressionType.ATTRIBUTE) {
                BooleanProperty<?, ?> att = (BooleanProperty<?, ?>) expression;
                if (!att.isKey()) {
                    updateAttributes.add(att);
                }
            }
        }

        builder.keyword(Keyword.WHEN,
                Keyword.MATCHED,
                Keyword.THEN,
                Keyword.UPDATE,
                Keyword.SET)
                .commaSeparated(updateAttributes, new QueryBuilder.Appender() {
                    @Override
                    public void append(QueryBuilder builder, Object object) {
                        BooleanProperty<?, ?> attribute = (BooleanProperty<?, ?>) object;
                        builder.attribute(attribute);
                        builder.append(" = " + alias + "." + attribute.getName());
                    }
                })
                .space();
        // when not matched
        builder.keyword(Keyword.WHEN,
                Keyword.NOT,
                Keyword.MATCHED,
                Keyword.THEN,
                Keyword.INSERT)
                .openParenthesis()
                .commaSeparatedExpressions((Iterable) map.keySet())
                .closeParenthesis()
                .space()
                .keyword(Keyword.VALUES)
                .openParenthesis()
                .commaSeparated(map.keySet(), new QueryBuilder.Appender() {
                    @Override
                    public void append(QueryBuilder builder, Object object) {
                        Expression expression = (Expression) object;
                        // Every map key is cast to BooleanProperty here, so a non-attribute key
                        // fails with ClassCastException.
                        builder.aliasAttribute(alias, (BooleanProperty<?, ?>) expression);
                    }
                })
                .closeParenthesis();
    }
}
