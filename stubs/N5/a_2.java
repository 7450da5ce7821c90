package N5;

/** Stands in for dagger's MembersInjector under its shrunk name. */
public interface a_2<T> extends dagger.MembersInjector<T> {
}
