package app.model;

import reactive.ActionBuilder;
import io.reactivex.Single;

import user.UserInfoQuery;
import user.UserInfoUpdate;
import user.UserSettingsUpdate;

import com.quabenex.domain.model.SaveUserInfoData;
import com.quabenex.domain.model.UserAssociateType;

/**
 * Profile access; most reads return Single and settings changes return ActionBuilder.
 */
public interface ProfileRepository {

  Single getProfile();

  Single getUser();

  ActionBuilder updateSettings(UserSettingsUpdate.Params params);

  ActionBuilder setNotificationsEnabled(boolean enabled);

  Single getPlan();

  Single getPreferences();

  Single getStatistics();

  Single lookup(UserInfoQuery.Params params);

  ActionBuilder logout();

  Single getAssociation();

  /**
   * Update calls taking Params or data objects return Single, while simple flag and value changes
   * return ActionBuilder.
   */
  Single updateInfo(UserInfoUpdate.Params params);

  Single saveUserInfo(SaveUserInfoData data);

  /**
   * saveValue and deleteValue both take a single String.
   */
  ActionBuilder saveValue(String value);

  Single getGoals();

  Single associate(UserAssociateType type);

  Single getAccount();

  Single getSubscription();

  ActionBuilder deleteValue(String value);

  Single getBenefits();

}
