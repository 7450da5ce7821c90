package background;

import app.inject.Provider2;

/** Makes a new MembersImpl on each get(); the component memoizes it. */
public final class MembersImpl_Factory implements Provider2<MembersImpl> {
  private static final MembersImpl_Factory INSTANCE = new MembersImpl_Factory();

  public static MembersImpl_Factory create() {
    return INSTANCE;
  }

  public static MembersImpl newInstance() {
    return new MembersImpl();
  }

  @Override
  public MembersImpl get() {
    return newInstance();
  }
}
