/*
 * Training environment. Its type (GYM, HOME or NONE) is fixed by the constructor; name and
 * installments stay mutable.
 */
package com.quabenex.domain.model;

import java.util.List;

public class Environment {

    public final Type type;

    public String name;

    public List<Installment> installments;

    public Environment(Type type) {
        this.type = type;
    }

    public enum Type {
        GYM,
        HOME,
        NONE
    }
}
