/*
 * Writes the adapter and presenter into the fragment's package-visible fields; each call only
 * assigns, so the fragment must receive both before it uses them.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

/** Sets the fragment's injected fields. */
final class FragmentInjector {
    private FragmentInjector() {
    }

    static void injectAdapter(HomeInstallmentExecutionFragment instance, HomeInstallmentExecutionAdapter adapter) {
        instance.adapter = adapter;
    }

    static void injectPresenter(HomeInstallmentExecutionFragment instance, HomeInstallmentExecutionPresenter presenter) {
        instance.presenter = presenter;
    }
}
