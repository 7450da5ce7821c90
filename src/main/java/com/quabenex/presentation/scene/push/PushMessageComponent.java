/*
 * Declares the single injection entry point used by the push listener service.
 */
package com.quabenex.presentation.scene.push;

public interface PushMessageComponent {

    void inject(PushMessageListenerService service);
}
