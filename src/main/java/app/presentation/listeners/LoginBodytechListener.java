/*
 * Callback interface with one method that hands the implementer a LoginBodytechFragment instance.
 */
package app.presentation.listeners;

import com.quabenex.presentation.scene.onboarding.login_bodytech.LoginBodytechFragment;

public interface LoginBodytechListener {

	void onLoginBodytechAttached(LoginBodytechFragment loginBodytechFragment);

}
