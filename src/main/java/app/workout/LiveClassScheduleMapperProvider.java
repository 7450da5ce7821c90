/*
 * Supplies LiveClassMapper instances by building each one around a LiveClassApiMapper taken from
 * another provider. of and the constructor only store that provider.
 */
package app.workout;

import com.quabenex.data.net.model.mapper.LiveClassApiMapper;

import app.inject.Provider2;

public final class LiveClassScheduleMapperProvider implements Provider2<LiveClassMapper> {
    private final Provider2<LiveClassApiMapper> provider;

    public LiveClassScheduleMapperProvider(Provider2<LiveClassApiMapper> provider) {
        this.provider = provider;
    }

    public static LiveClassScheduleMapperProvider of(Provider2<LiveClassApiMapper> provider) {
        return new LiveClassScheduleMapperProvider(provider);
    }

    public static LiveClassMapper createScheduleMapper(LiveClassApiMapper mapper){
        return new LiveClassMapper(mapper);
    }

    @Override
    public LiveClassMapper get() {
        // Builds a new LiveClassMapper on every call, using whatever the wrapped provider returns
        // at that moment.
        return createScheduleMapper(provider.get());
    }

}
