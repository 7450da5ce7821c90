/*
 * Converts comment-list responses into domain comments. The list map runs each parent comment
 * through the parent map, which maps its replies with the single-comment map, and both attach a
 * User built by the private user map. Every comment gets a fresh random UUID as its id unless the
 * two-argument overload supplies one, so mapping the same response twice yields different ids.
 */
package com.quabenex.data.net.model.mapper;

import com.annimon.stream.Stream;
import com.quabenex.data.net.model.CommentApi;
import com.quabenex.data.net.model.CommentsListApi;
import com.quabenex.data.net.model.ParentCommentApi;
import com.quabenex.data.net.model.UserApi;
import com.quabenex.domain.model.Comment;
import com.quabenex.domain.model.CommentsList;
import com.quabenex.domain.model.ParentComment;
import com.quabenex.domain.model.User;

import java.util.ArrayList;
import java.util.UUID;

public class CommentsApiMapper {

    CommentsApiMapper() {
    }

    public CommentsList map(CommentsListApi api) {
        CommentsList result = new CommentsList();
        result.hasMore = api.hasMore;
        result.count = api.count;
        // A missing comment list stays null rather than becoming empty.
        result.comments = api.comments != null
                ? Stream.of(api.comments).map(given0 -> map((ParentCommentApi) given0)).toList()
                : null;

        return result;
    }

    public ParentComment map(ParentCommentApi given) {
        ParentComment result = new ParentComment();
        result.id = UUID.randomUUID().toString();
        result.text = given.comment;
        result.date = given.date;
        result.isFlagged = given.isFlagged;
        result.isLiked = given.isLiked;
        result.likes = given.likes;
        result.user = given.user != null ? map(given.user) : null;
        // Missing replies become an empty list, so replies is never null after this step.
        result.replies = given.replies != null
                ? Stream.of(given.replies)
                .map(given0 -> map((CommentApi) given0))
                .toList()
                : new ArrayList<>();
        // True only with two or more replies: one reply gives false, two give true.
        result.hasMoreReplies = result.replies.size() > 1;

        return result;
    }

    public Comment map(CommentApi given) {
        Comment result = new Comment();
        result.id = UUID.randomUUID().toString();
        result.text = given.comment;
        result.date = given.date;
        result.isFlagged = given.isFlagged;
        result.isLiked = given.isLiked;
        result.likes = given.likes;
        // As with parent comments, a reply without a user gets a null user.
        result.user = given.user != null ? map(given.user) : null;

        return result;
    }

    /**
     * Maps the comment as above, then overwrites the random id with the id the caller passes in.
     */
    public Comment map(CommentApi given, String id) {
        Comment result = map(given);
        result.id = id;

        return result;
    }

    /**
     * Copies the id, premium and verified flags, name and photo URL onto a new User.
     */
    private User map(UserApi given) {
        User result = new User();
        result.id = given.id;
        result.isPremium = given.isPremium;
        result.isVerified = given.isVerified;
        result.name = given.name;
        result.photoUrl = given.photoUrl;

        return result;
    }

}
