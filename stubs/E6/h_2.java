package E6;

import io.requery.meta.EntityModelBuilder;

/** Stand-in for the entity store's model builder: requery's EntityModelBuilder under shrunk names. */
public class h_2 extends EntityModelBuilder {

    public h_2(String name) {
        super(name);
    }

    public h_2 a(p_2 type) {
        addType(type.type);
        return this;
    }

    public g b() {
        return new g(build());
    }
}
