package app.db.statement;

import app.expression.Expression;
import app.expression.ExpressionType;
import app.meta.BooleanProperty;
import app.meta.EntityType;

import io.requery.sql.Keyword;
import io.requery.sql.QueryBuilder;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Writes a MERGE INTO ... USING ... ON ... WHEN MATCHED / WHEN NOT MATCHED statement from a map of
 * expressions to values. The target entity is taken from the first ATTRIBUTE key of the map.
 */
public class MergeStatementWriter implements StatementWriter {

    /**
     * The name the source row is referred to by in the ON, SET and INSERT VALUES parts. It is
     * always "val" here.
     */
    protected final String alias;

    public MergeStatementWriter() {
        this.alias = "val";
    }

    @Override
    public void write(QueryWriterContext context, Object value) {
        // This is an unchecked cast, so value must be a Map keyed by Expression. Any other object
        // fails here with a ClassCastException.
        Map<Expression, Object> map = (Map<Expression, Object>) value;
        writeMerge(context, map);
    }

    /**
     * Writes the USING source with one "?" per map key. Parameters are registered in the key set's
     * iteration order, so the placeholders and the bound values line up only while both walk the
     * same set.
     */
    protected void writeSourceValues(QueryWriterContext context, final Map<Expression, Object> keyValues) {
        QueryBuilder builder = context.builder();
        builder.p()
                .o(Keyword.VALUES)
                .p()
                .k(keyValues.keySet(), new QueryBuilder.Appender() {
                    @Override
                    public void a(QueryBuilder builder, Object object) {
                        Expression expression = (Expression) object;
                        builder.b("?");
                        // Each placeholder and its parameter are added in the same step, which
                        // keeps their order identical.
                        context.parameters().a(expression, keyValues.get(expression));
                    }
                })
                .h()
                .h()
                .q()
                .o(Keyword.AS)
                .b(alias)
                .p()
                .n(keyValues.keySet())
                .h()
                .q();
    }

    /**
     * The map must hold at least one ATTRIBUTE expression, otherwise this throws
     * IllegalStateException. Every key is later cast to BooleanProperty for INSERT VALUES, so keys
     * that are not attributes fail with a ClassCastException.
     */
    public void writeMerge(QueryWriterContext context, final Map<Expression, Object> map) {
        QueryBuilder builder = context.builder();
        BooleanProperty<?, ?> attribute = null;
        EntityType<?> entity = null;
        // Only the first attribute found decides the target table. Attributes that belong to other
        // entities are not checked.
        for (Expression expression : map.keySet()) {
            if (expression.getExpressionType() == ExpressionType.ATTRIBUTE) {
                attribute = (BooleanProperty) expression;
                entity = attribute.getDeclaringType();
                break;
            }
        }
        if (entity == null) {
            throw new IllegalStateException();
        }
        builder.o(Keyword.MERGE).o(Keyword.INTO)
                .r(entity.getName())
                .o(Keyword.USING);
        writeSourceValues(context, map);
        builder.o(Keyword.ON)
                .p();

        Set keys = entity.getKeyAttributes();
        int i = 0;
        // When the entity declares no key attributes, every attribute goes into ON. With key {id}
        // the condition is just id = val.id. With no keys and attributes a and b it becomes a =
        // val.a AND b = val.b.
        Set<BooleanProperty<?, ?>> keyAttributes = keys.isEmpty() ? (Set) entity.getAttributes() : keys;
        for (BooleanProperty<?, ?> key : keyAttributes) {
            // AND goes between conditions only, never before the first one.
            if (i > 0) {
                builder.o(Keyword.AND);
            }
            builder.a(entity.getName(), key);
            builder.b(" = ");
            builder.a(alias, key);
            i++;
        }
        builder.h()
                .q();
        // when matched
        Set<BooleanProperty<?, ?>> updateAttributes = new LinkedHashSet<>();
        for (Expression expression : map.keySet()) {
            if (expression.getExpressionType() == ExpressionType.ATTRIBUTE) {
                BooleanProperty<?, ?> att = (BooleanProperty<?, ?>) expression;
                if (!att.isKey()) {
                    updateAttributes.add(att);
                }
            }
        }

        builder.o(Keyword.WHEN,
                Keyword.MATCHED,
                Keyword.THEN,
                Keyword.UPDATE,
                Keyword.SET)
                .k(updateAttributes, new QueryBuilder.Appender() {
                    @Override
                    public void a(QueryBuilder builder, Object object) {
                        BooleanProperty<?, ?> attribute = (BooleanProperty<?, ?>) object;
                        builder.g(attribute);
                        // Each updated column takes the source row's column of the same name.
                        builder.b(" = " + alias + "." + attribute.getName());
                    }
                })
                .q();
        // when not matched
        builder.o(Keyword.WHEN,
                Keyword.NOT,
                Keyword.MATCHED,
                Keyword.THEN,
                Keyword.INSERT)
                .p()
                .n(map.keySet())
                .h()
                .q()
                .o(Keyword.VALUES)
                .p()
                .k(map.keySet(), new QueryBuilder.Appender() {
                    @Override
                    public void a(QueryBuilder builder, Object object) {
                        Expression expression = (Expression) object;
                        // This cast requires every map key to be a BooleanProperty.
                        builder.a(alias, (BooleanProperty<?, ?>) expression);
                    }
                })
                .h();
    }
}
