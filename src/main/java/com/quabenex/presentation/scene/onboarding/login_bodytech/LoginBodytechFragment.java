package com.quabenex.presentation.scene.onboarding.login_bodytech;

import androidx.fragment.app.Fragment;

/**
 * The partner gym login screen's fragment, as LoginBodytechListener names it when it attaches to
 * its host.
 */
public class LoginBodytechFragment extends Fragment {
}
