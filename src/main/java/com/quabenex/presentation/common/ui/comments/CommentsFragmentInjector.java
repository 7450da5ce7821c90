/*
 * Static setters that write injected collaborators into a CommentsFragment's package-visible
 * fields: the comments adapter and two GenericInputTextDialog instances, one for adding a comment
 * and one for replies.
 */
package com.quabenex.presentation.common.ui.comments;

import dagger.MembersInjector;

import com.quabenex.presentation.common.ui.GenericInputTextDialog;

public abstract class CommentsFragmentInjector implements MembersInjector {

    public static void injectAdapter(CommentsFragment instance, CommentsAdapter value) {
        instance.adapter = value;
    }

    /**
     * Both dialog setters take the same type, so each dialog must go to its matching method;
     * swapping them swaps which dialog adds and which replies.
     */
    public static void injectInputDialog(CommentsFragment instance, GenericInputTextDialog value) {
        instance.addCommentDialog = value;
    }

    public static void injectReplyDialog(CommentsFragment instance, GenericInputTextDialog value) {
        instance.replyDialog = value;
    }
}
