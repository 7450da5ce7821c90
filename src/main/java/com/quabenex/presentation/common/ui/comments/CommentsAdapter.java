/*
 * Renders a comment thread in a RecyclerView and turns taps into event streams. Adapter positions
 * hold a title row at 0 and an add-comment row at 1. Next comes one row per entry of the flat
 * comments list (list index = position - 2), then a see-more row at the end when hasMore is set.
 * Pages arrive through replaceComments or addPage, which flatten each top-level ExpandableComment
 * together with at most its first reply. addComment, addReply, loadReplies and updateComment then
 * edit that list in place and notify the affected positions. Holder clicks are pushed into
 * PublishRelays that the host reads through the get...Clicks methods.
 */
package com.quabenex.presentation.common.ui.comments;

import math.util.DateFormatter;

import app.model2.CommentsPage;

import io.reactivex.Observable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.legacy.infrastructure.LocaleHelper;

import java.util.Date;
import java.util.List;

import stream.ListStreams;

import app.log.PicassoHelper;

import v5.RxView;

import com.jakewharton.rxrelay2.PublishRelay;

public class CommentsAdapter extends RecyclerView.Adapter {

    /**
     * Each relay is fed by click subscriptions inside the view holders and returned unchanged by
     * its getter, so subscribers see events from every bound row.
     */
    private final PublishRelay addCommentClicks = PublishRelay.create();
    private final PublishRelay unreportClicks = PublishRelay.create();
    private final PublishRelay reportClicks = PublishRelay.create();
    private final PublishRelay likeClicks = PublishRelay.create();
    private final PublishRelay answerClicks = PublishRelay.create();
    private final PublishRelay seeMoreCommentsClicks = PublishRelay.create();
    private final PublishRelay seeMoreRepliesClicks = PublishRelay.create();
    private final Context context;

    private final DateFormatter dateFormatter;

    /**
     * Flat list that mixes ExpandableComment entries (top-level) and plain CommentItem entries
     * (replies) in display order. It stays null until replaceComments assigns it, and getItemCount
     * reports zero rows while it is null.
     */
    private List comments;
    /**
     * Count shown in the title row. It is set from each page's quantity and raised by one for
     * every comment or reply added locally.
     */
    private int totalCount;
    /**
     * Whether a see-more row follows the list; taken from the most recently received page.
     */
    private boolean hasMore;

    CommentsAdapter(Context context) {
        this.context = context;
        // The reference date is reset by addComment, addPage and addReply, so rows formatted after
        // those calls are measured against the current time.
        this.dateFormatter = new DateFormatter(new Date(), LocaleHelper.getCurrentLocale(context));
    }

    public Observable getAddCommentClicks() {
        return this.addCommentClicks;
    }

    public Observable getAnswerClicks() {
        return this.answerClicks;
    }

    public Observable getLikeClicks() {
        return this.likeClicks;
    }

    public Observable getReportClicks() {
        return this.reportClicks;
    }

    public Observable getSeeMoreCommentsClicks() {
        return this.seeMoreCommentsClicks;
    }

    public Observable getSeeMoreRepliesClicks() {
        return this.seeMoreRepliesClicks;
    }

    public Observable getUnreportClicks() {
        return this.unreportClicks;
    }

    /**
     * Prepends the new top-level comment. List index 0 is adapter position 2 because of the title
     * and add rows, hence notifyItemInserted(2). updateTitle raises totalCount and redraws the
     * title.
     */
    public void addComment(ExpandableComment comment) {
        this.comments.add(0, comment);
        dateFormatter.setReferenceDate(new Date());
        updateTitle();
        this.notifyItemInserted(2);
    }

    /**
     * Flattens the page so each top-level comment is followed by at most its first reply. For
     * example, A with replies [r1, r2, r3] and B with none become [A, r1, B]. The result is
     * appended to the existing list, and hasMore and totalCount are replaced by the page's values
     * before a full refresh.
     */
    public void addPage(CommentsPage commentsPage) {
        List newComments = (List) ListStreams.of(commentsPage.getComments())
                .flatMap(item -> {
                    ExpandableComment comment = (ExpandableComment) item;
                    return ListStreams.concat(ListStreams.ofArray(new ExpandableComment[]{comment}), ListStreams.of(comment.replies.isEmpty() ? comment.replies : comment.replies.subList(0, 1)));
                })
                .collect(java.util.stream.Collectors.toList());
        comments.addAll(newComments);
        hasMore = commentsPage.isHasMore();
        totalCount = commentsPage.getQuantity();
        dateFormatter.setReferenceDate(new Date());
        notifyDataSetChanged();
    }

    /**
     * Inserts a reply directly after the entry whose id equals reply.parentId, ahead of any
     * replies already listed. Nothing happens when no such entry is loaded. The reply is flagged
     * addedLocally so its row never shows the see-more link. Example: a parent at list index 4
     * puts the reply at index 5, which is adapter position 4 + 3 = 7.
     */
    public void addReply(ReplyEvent reply) {
        ListStreams.of(comments)
                .filter(c -> ((CommentItem) c).id.equals(reply.parentId))
                .findFirst()
                .ifPresent(parent -> {
                    int index = comments.indexOf(parent);
                    CommentItem replyComment = reply.reply;
                    replyComment.addedLocally = true;
                    comments.add(index + 1, replyComment);
                    dateFormatter.setReferenceDate(new Date());
                    updateTitle();
                    notifyItemInserted(index + 3);
                });
    }

    /**
     * Uses the same flattening as addPage, but replaces the whole list, so replies inserted
     * locally disappear unless the page contains them.
     */
    public void replaceComments(CommentsPage commentsPage) {
        comments = (List) ListStreams.of(commentsPage.getComments())
                .flatMap(item -> {
                    ExpandableComment comment = (ExpandableComment) item;
                    return ListStreams.concat(ListStreams.ofArray(new ExpandableComment[]{comment}), ListStreams.of(comment.replies.isEmpty() ? comment.replies : comment.replies.subList(0, 1)));
                })
                .collect(java.util.stream.Collectors.toList());
        hasMore = commentsPage.isHasMore();
        totalCount = commentsPage.getQuantity();
        notifyDataSetChanged();
    }

    /**
     * Raises the count by one for a locally added comment or reply and redraws only the title row
     * at position 0.
     */
    private void updateTitle() {
        this.totalCount++;
        this.notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // Before the first list is set there are no rows at all, not even the title or add rows.
        if (comments == null) {
            return 0;
        }
        // The title and add rows are always present once the list exists. For example, 3 entries
        // with hasMore give 2 + 3 + 1 = 6 rows.
        int count = 2;
        if (comments.size() > 0) {
            count += comments.size();
        }
        if (hasMore) {
            count += 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Type codes are 1 title, 2 add, 3 top-level comment, 4 reply and 5 see-more;
        // onCreateViewHolder switches on the same numbers.
        switch (position) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                // This check must come before indexing the list, because the last position lies
                // one past the list when hasMore is set. With 3 entries, position 5 would map to
                // index 3.
                if (hasMore && position == getItemCount() - 1) {
                    return 5;
                }
                int actualPosition = position - 2;
                // Any entry that is not an ExpandableComment is drawn as a reply.
                if (!(comments.get(actualPosition) instanceof ExpandableComment)) {
                    return 4;
                }
                return 3;
        }
    }

    /**
     * Expands a thread. It finds the listed parent by id, copies the hasMoreReplies flag onto it,
     * and inserts every reply from comment.replies except the first. For example, [A, r1, B] with
     * loaded replies [r1, r2, r3] becomes [A, r1, r2, r3, B]. Nothing changes when the parent
     * isn't listed, and a single loaded reply inserts nothing.
     */
    public void loadReplies(ExpandableComment comment) {
        ListStreams.of(comments)
                .filter(c -> ((CommentItem) c).id.equals(comment.id))
                .findFirst()
                .ifPresent(parent -> {
                    // This +2 is a list offset that steps past the parent and the one reply
                    // already shown beneath it; it is not the title-row offset used elsewhere.
                    int index = comments.indexOf(parent) + 2;
                    ((ExpandableComment) parent).hasMoreReplies = comment.hasMoreReplies;
                    List replies = comment.replies.isEmpty() ? comment.replies
                            : comment.replies.subList(1, comment.replies.size());
                    comments.addAll(index, replies);
                    notifyDataSetChanged();
                });
    }

    /**
     * Copies only reported, liked and likesCount from the given item onto the listed entry with
     * the same id, so its text, user and replies stay as they were. The +2 converts the list index
     * into an adapter position.
     */
    public void updateComment(CommentItem comment) {
        ListStreams.of(comments)
                .filter(c -> ((CommentItem) c).id.equals(comment.id))
                .findFirst()
                .ifPresent(found -> {
                    CommentItem parent = (CommentItem) found;
                    parent.reported = comment.reported;
                    parent.liked = comment.liked;
                    parent.likesCount = comment.likesCount;
                    int position = comments.indexOf(parent) + 2;

                    notifyItemChanged(position);
                });
    }

    /**
     * Returns the last top-level comment in the list, or null when the list holds no
     * ExpandableComment. See-more clicks read its createdAt.
     */
    private CommentItem findLastExpandable() {
        return (CommentItem) ListStreams.of(comments)
                .filter(c -> c instanceof ExpandableComment)
                .findLast()
                .orElse(null);
    }

    /**
     * official takes precedence over coach when both are set. The placeholder is returned only for
     * users who are neither, and both bind methods hide the badge for those users before calling
     * this.
     */
    private int badgeIconRes(UserInfo user) {
        if (user.official) {
            return R.drawable.ic_badge_official;
        } else if (user.coach) {
            return R.drawable.ic_badge_coach;
        }
        return R.drawable.avatar_placeholder;
    }

    /**
     * Loads the URL with avatar_placeholder shown while loading and on failure. The image is
     * fitted to the view, passed through a RoundedCornersTransform built from the given dimension,
     * and center-cropped.
     */
    private void loadAvatar(ImageView avatarImageView, String url, int dimens) {
        PicassoHelper.fromUrl(url)
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .fit()
                .transform(new com.quabenex.infrastructure.Utilities.RoundedCornersTransform(dimens, 0))
                .centerCrop()
                .into(avatarImageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each case must match a code returned by getItemViewType; any other type falls through to
        // null.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.item_comments_title, parent, false);
                return new TitleViewHolder(view);
            case 2:
                view = inflater.inflate(R.layout.item_comments_add, parent, false);
                return new AddCommentViewHolder(view);
            case 3:
                view = inflater.inflate(R.layout.item_comment, parent, false);
                return new CommentViewHolder(view);
            case 4:
                view = inflater.inflate(R.layout.item_comment_reply, parent, false);
                return new CommentReplyViewHolder(view);
            case 5:
                view = inflater.inflate(R.layout.item_comments_see_more, parent, false);
                return new SeeMoreCommentsViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // List index for comment and reply rows; the title and add branches ignore it.
        int actualPosition = position - 2;

        // Dispatches on holder class. SeeMoreCommentsViewHolder matches no branch because its
        // click handler reads adapter state when the click happens, so it needs no per-position
        // data.
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            viewHolder.bindTitle(totalCount);

        } else if (holder instanceof AddCommentViewHolder) {
            AddCommentViewHolder viewHolder = (AddCommentViewHolder) holder;
            viewHolder.bindAddText(totalCount);

        } else if (holder instanceof CommentViewHolder) {
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            viewHolder.bind((CommentItem) comments.get(actualPosition));

        } else if (holder instanceof CommentReplyViewHolder) {
            CommentReplyViewHolder viewHolder = (CommentReplyViewHolder) holder;
            // The parent passed is the entry just before the reply in the list (position - 3 =
            // actualPosition - 1). For the first reply under a comment, that entry is the
            // ExpandableComment. For later replies it is the preceding reply, so their see-more
            // link stays hidden.
            viewHolder.bind((CommentItem) comments.get(actualPosition), (CommentItem) comments.get(position - 3));
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.comments_title_text_view)
        TextView titleTextView;

        TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindTitle(int totalCount) {
            // totalCount fills the numeric placeholder of comments_title_count.
            titleTextView.setText(context.getString(R.string.comments_title_count, totalCount));
        }
    }

    class AddCommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.add_comment_text_view)
        TextView addTextView;

        AddCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Subscribed once per holder, so the subscription survives recycling. Every tap on the
            // row emits an Empty into addCommentClicks, and the empty error handler ignores errors
            // from the click stream.
            RxView.clicks(itemView)
                    .map(o -> new Empty())
                    .subscribe(addCommentClicks, error -> { });
        }

        public void bindAddText(int totalCount) {
            // A zero count shows the empty-state text instead of the prompt.
            addTextView.setText(totalCount > 0 ? context.getString(R.string.comments_title) : context.getString(R.string.comments_empty));
        }
    }

    class SeeMoreCommentsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.see_more_container)
        LinearLayout seeMoreButton;

        SeeMoreCommentsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Emits the createdAt of the last top-level comment listed at the moment of the tap,
            // or 0L when there is none.
            RxView.clicks(seeMoreButton)
                    .map(o -> getAdapter().findLastExpandable() != null ? getAdapter().findLastExpandable().createdAt : 0L)
                    .subscribe(seeMoreCommentsClicks, error -> { });
        }

        private CommentsAdapter getAdapter() {
            return CommentsAdapter.this;
        }
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar_image_view)
        ImageView avatarImageView;

        @BindView(R.id.badge_image_view)
        ImageView badgeImageView;

        @BindView(R.id.report_container)
        RelativeLayout reportContainer;

        @BindView(R.id.like_container)
        LinearLayout likeContainer;

        @BindView(R.id.answer_container)
        LinearLayout answerContainer;

        @BindView(R.id.report_image_view)
        ImageView reportImageView;

        @BindView(R.id.user_name_text_view)
        TextView userNameTextView;

        @BindView(R.id.comment_time_text_view)
        TextView timeTextView;

        @BindView(R.id.comment_text_view)
        TextView commentTextView;

        @BindView(R.id.like_text_view)
        TextView likeTextView;

        @BindView(R.id.likes_count_text_view)
        TextView likesCountTextView;

        @BindView(R.id.like_image_view)
        ImageView likeImageView;

        /**
         * Rewritten on every bind, so the click subscriptions made once in the constructor report
         * the comment the row currently shows after recycling.
         */
        String commentId;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            RxView.clicks(likeContainer)
                    .map(o -> commentId)
                    .subscribe(likeClicks, error -> { });

            RxView.clicks(answerContainer)
                    .map(o -> commentId)
                    .subscribe(answerClicks, error -> { });
        }

        /**
         * Text, time and like state are set first. When item.user is null the method returns at
         * that point, and the avatar, badge, report icon and name keep whatever the holder last
         * showed.
         */
        public void bind(CommentItem item) {
            this.commentId = item.id;
            // Every row formats its time against the one shared reference date held by the
            // adapter's formatter.
            timeTextView.setText(dateFormatter.format(new Date(item.createdAt)));
            commentTextView.setText(item.text);
            likeTextView.setText(item.liked ? context.getString(R.string.comments_liked) : context.getString(R.string.comments_like));
            likeImageView.setBackground(item.liked
                    ? ContextCompat.getDrawable(context, R.drawable.ic_comment_liked)
                    : ContextCompat.getDrawable(context, R.drawable.ic_comment_like));
            likesCountTextView.setText(String.valueOf(item.likesCount));

            final UserInfo user = item.user;
            if (user == null) return;

            loadAvatar(avatarImageView, user.avatarUrl, (int) context.getResources().getDimension(R.dimen.comment_avatar_radius));
            if (!user.official && !user.coach) {
                badgeImageView.setVisibility(View.GONE);
            } else {
                badgeImageView.setVisibility(View.VISIBLE);
                PicassoHelper.fromResource(badgeIconRes(user))
                        .fit()
                        .centerCrop()
                        .into(badgeImageView);
            }

            // This subscription is made during bind rather than in the constructor, and its relay
            // is chosen from the item's state at bind time. An already reported item sends its id
            // to reportClicks; any other item sends it to unreportClicks.
            RxView.clicks(reportContainer)
                    .map(o -> commentId)
                    .subscribe(item.reported ? reportClicks : unreportClicks);

            PicassoHelper.fromResource(item.reported ? R.drawable.ic_comment_reported : R.drawable.ic_comment_report)
                    .fit()
                    .centerCrop()
                    .into(reportImageView);

            userNameTextView.setText(user.name);
        }
    }

    class CommentReplyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar_image_view)
        ImageView avatarImageView;

        @BindView(R.id.badge_image_view)
        ImageView badgeImageView;

        @BindView(R.id.like_container)
        LinearLayout likeContainer;

        @BindView(R.id.report_container)
        RelativeLayout reportContainer;

        @BindView(R.id.report_image_view)
        ImageView reportImageView;

        @BindView(R.id.see_more_replies_container)
        LinearLayout seeMoreContainer;

        @BindView(R.id.user_name_text_view)
        TextView userNameTextView;

        @BindView(R.id.comment_time_text_view)
        TextView timeTextView;

        @BindView(R.id.comment_text_view)
        TextView commentTextView;

        @BindView(R.id.like_text_view)
        TextView likeTextView;

        @BindView(R.id.likes_count_text_view)
        TextView likesCountTextView;

        @BindView(R.id.like_image_view)
        ImageView likeImageView;

        /**
         * Both ids are rewritten on each bind and read when a click happens by the constructor's
         * subscriptions. See-more taps emit the parent's id, not the reply's.
         */
        String commentId;
        String parentCommentId;

        CommentReplyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            RxView.clicks(likeContainer)
                    .map(o -> commentId)
                    .subscribe(likeClicks, error -> { });
            RxView.clicks(seeMoreContainer)
                    .map(o -> parentCommentId)
                    .subscribe(seeMoreRepliesClicks, error -> { });
        }

        /**
         * Sets up the same fields as CommentViewHolder.bind, using the reply avatar dimension.
         * parent must be non-null because its id is read right away.
         */
        public void bind(CommentItem item, CommentItem parent) {
            this.commentId = item.id;
            this.parentCommentId = parent.id;
            timeTextView.setText(dateFormatter.format(new Date(item.createdAt)));
            commentTextView.setText(item.text);
            likeTextView.setText(item.liked ? context.getString(R.string.comments_liked) : context.getString(R.string.comments_like));
            likeImageView.setBackground(item.liked
                    ? ContextCompat.getDrawable(context, R.drawable.ic_comment_liked)
                    : ContextCompat.getDrawable(context, R.drawable.ic_comment_like));
            likesCountTextView.setText(String.valueOf(item.likesCount));

            final UserInfo user = item.user;
            if (user == null) return;

            loadAvatar(avatarImageView, user.avatarUrl, (int) context.getResources().getDimension(R.dimen.comment_reply_avatar_radius));
            RxView.clicks(reportContainer)
                    .map(o -> commentId)
                    .subscribe(item.reported ? reportClicks : unreportClicks);

            PicassoHelper.fromResource(item.reported ? R.drawable.ic_comment_reported : R.drawable.ic_comment_report)
                    .fit()
                    .centerCrop()
                    .into(reportImageView);

            if (!user.official && !user.coach) {
                badgeImageView.setVisibility(View.GONE);
            } else {
                badgeImageView.setVisibility(View.VISIBLE);
                PicassoHelper.fromResource(badgeIconRes(user))
                        .fit()
                        .centerCrop()
                        .into(badgeImageView);
            }

            userNameTextView.setText(user.name);
            // The see-more link shows only when the entry before this reply is an
            // ExpandableComment that still has more replies, and the reply was not inserted by
            // addReply.
            if (parent instanceof ExpandableComment && ((ExpandableComment) parent).hasMoreReplies && !item.addedLocally) {
                seeMoreContainer.setVisibility(View.VISIBLE);
            } else {
                seeMoreContainer.setVisibility(View.GONE);
            }
        }
    }
}
