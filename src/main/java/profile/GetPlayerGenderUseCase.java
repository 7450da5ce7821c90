package profile;

import android.content.Context;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;

import com.quabenex.domain.model.Gender;
import com.quabenex.legacy.infrastructure.SecureStorage;

import io.reactivex.Single;

/**
 * Emits the signed-in user's gender, read from the "Gender" code that the profile stores
 * ("0" male, anything else female, as AppUtils.getGenderLabel reads it). The screens that pick a
 * picture or an avatar by gender (training summary, warming-up, finish training) run it.
 */
public class GetPlayerGenderUseCase extends SingleUseCase<Void, Gender> {
    private final Context context;

    public GetPlayerGenderUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            Context context) {
        super(threadExecutor, postExecutionThread);
        this.context = context;
    }

    @Override
    protected Single<Gender> buildUseCaseSingle(Void params) {
        return Single.fromCallable(() ->
                "0".equals(new SecureStorage(context).get("Gender")) ? Gender.MALE : Gender.FEMALE);
    }
}
