/*
 * One request or reply, mapped to and from JSON by ProviderService.
 */
package com.quabenex.legacy.gear.protocol;

public class Message
{
    public int context  = Context.CONTEXT_NONE;
    public int action   = Action.ACTION_NONE;

    public Object data;
    public String errorMessage;

    public String status;
}
