/*
 * Declares the two outcomes of a Facebook request: an error string, or a BTUser.
 */
package com.quabenex.listener;

import com.quabenex.entity.BTUser;

public interface OnFacebookResponseListener {

    void onError( final String err );

    void onSuccess( BTUser user );
}
