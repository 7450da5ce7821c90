/*
 * Gives each coordinator the current customer id: the stored user data tag parsed as an Integer,
 * or -1 when the tag is null or empty.
 */
package app.coordinator;

import android.content.Context;

import app.data2.ApiRepository;
import com.quabenex.legacy.infrastructure.AppUtils.UserDataStore;

public abstract class BaseCoordinator extends ApiRepository {
    public Integer loadCustomerId(Context context) {
        String id = UserDataStore.loadUserData(context).tag;
        if (id != null && !id.isEmpty()) {
            return Integer.valueOf(id);
        } else {
            return -1;
        }
    }
}
