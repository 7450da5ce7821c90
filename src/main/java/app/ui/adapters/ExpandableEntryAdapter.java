/*
 * Base adapter for an expandable comment thread in which each top-level Comment2 is a group and
 * its preview replies are the children. Group positions are shifted by one: group 0 is a header,
 * groups 1 to n hold entries[0..n-1], and group n+1 is a footer. The subclass draws header and
 * footer, while buildRowView draws comment and reply rows. Data changes arrive through setData,
 * addEntryFirst, addChildToEntry, updateEntry and loadMoreChildren, which mutate entries or their
 * reply lists, then notify, re-expand every group and, apart from loadMoreChildren, rebuild the
 * syncInfo formatter. Flag, like and reply clicks go to actionListener, and load-more runs
 * loadMoreChildren, all with the entry index groupPosition-1 rather than the group position.
 */
package app.ui.adapters;

import math.util.DateFormatter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.log.PicassoHelper;
import app.model2.Comment2;
import app.model2.CommentsPage;
import app.model2.GymClass;
import app.model2.User2;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.LocaleHelper;

import java.util.Date;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import listeners.ClassSchemaUpdates;

public abstract class ExpandableEntryAdapter extends BaseExpandableListAdapter {
    /**
     * Date of the last entry row drawn; set in buildRowView when the final entry group (group
     * entries.size()) is bound, and 0 until then.
     */
    protected Long lastTimestamp = 0L;

    /**
     * Raw list of Comment2 that must be set before use: getGroupCount and most other methods read
     * it without a null check.
     */
    protected List entries;

    /**
     * Formats comment dates in buildRowView; rebuilt with the current time and current locale
     * after data changes.
     */
    protected DateFormatter syncInfo;

    /**
     * Copied from the last page passed to setData.
     */
    protected boolean hasMore;

    protected LayoutInflater inflater;

    protected Context context;

    protected ExpandableListView listView;

    protected ClassSchemaUpdates actionListener;

    protected HeaderHolder headerHolder;

    protected String label;

    protected int groupIndex = 0;

    /**
     * Does nothing until headerHolder and its label are set, so text set before the header exists
     * is dropped.
     */
    public void setHeaderText(String text) {
        if (headerHolder != null && headerHolder.headerLabel != null) {
            headerHolder.headerLabel.setText(text);
        }
    }

    public abstract void setSectionVisible(int section, boolean isVisible);

    public abstract void setHeaderClickListener(View.OnClickListener listener);

    public abstract void setFooterActions(int section, View.OnClickListener secondaryListener, View.OnClickListener mainListener);

    public abstract void showMessage(String message);

    public class HeaderHolder {
        TextView headerLabel;
        RelativeLayout headerButton;
    }

    /**
     * When exactly one entry is present (the first comment), the empty message gives way to the
     * comments title.
     */
    public void updateEmptyState() {
        if (entries.size() == 1) {
            showMessage(context.getString(R.string.emptyStateGymClasses));
        }
    }

    /**
     * View lookups for one comment or reply row, cached as the row's tag so recycled rows skip the
     * findViewById calls.
     */
    public class EntryRowHolder {
        LinearLayout rootLayout;
        ImageView avatarView;
        ImageView badgeView;
        TextView nameView;
        TextView dateView;
        ImageView flagIconView;
        RelativeLayout flagContainer;
        TextView commentView;
        TextView likesView;
        TextView likeLabel;
        LinearLayout likeButton;
        ImageView likeIcon;
        TextView repliesView;
        RelativeLayout loadMoreButton;
        View footerDivider;
        View separator;
        TextView replyLink;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only entry groups have children (getChildrenCount is 0 for header and footer), so
        // getGroup returns a Comment2 here; an index past the preview list yields null instead of
        // throwing.
        List previewReplies = ((Comment2) getGroup(groupPosition)).getPreviewReplies();
        if (previewReplies != null && previewReplies.size() > childPosition) {
            return previewReplies.get(childPosition);
        } else {
            return null;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are constant and hasStableIds is false, so the list view does not use them to track
        // rows.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChildPosition, View convertView, ViewGroup parent) {
        return buildRowView(groupPosition, childPosition, convertView, parent, true);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == 0) {
            return 0;
        }

        // Footer group, one past the last entry, has no children; with 3 entries the footer is
        // group 4.
        if (groupPosition == entries.size() + 1) {
            return 0;
        }

        // Entry groups map to entries[groupPosition-1], and only the preview replies count, not
        // the full reply list, so loadMoreChildren is what grows this number.
        Comment2 entry = (Comment2) entries.get(groupPosition-1);
        if (entry.getPreviewReplies() != null) {
            return entry.getPreviewReplies().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groupPosition == 0) {
            return null;
        }

        if (groupPosition == entries.size() + 1) {
            return null;
        }

        return entries.get(groupPosition-1);
    }

    @Override
    public int getGroupCount() {
        // One header plus one footer around the entries: 3 entries give 5 groups, and an empty
        // list still gives 2.
        return entries.size() + 2;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Type 0 is the header, 1 a comment and 2 the footer; these three values match
        // getGroupTypeCount.
        if (groupPosition == 0) {
            return 0;
        }

        if (groupPosition == entries.size() + 1) {
            return 2;
        }

        return 1;
    }

    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    /**
     * Builds or refreshes one comment row: group rows use group_comment_card_item and children use
     * group_comment_card_expanded_item. For a group row, groupPosition must be at least 1, because
     * position 0 would index entries at -1.
     */
    public View buildRowView(final int groupPosition, final int childPosition, View convertView, ViewGroup parent, boolean isChild) {
        EntryRowHolder holder;

        // Reuses the cached holder only when the recycled view was built here; any other view is
        // replaced by a fresh inflation.
        if (convertView != null && convertView.getTag() instanceof EntryRowHolder) {
            holder = (EntryRowHolder) convertView.getTag();
        } else {
            holder = new EntryRowHolder();

            convertView = inflater.inflate(isChild ? R.layout.group_comment_card_expanded_item : R.layout.group_comment_card_item, parent, false);

            holder.rootLayout = convertView.findViewById(R.id.group);
            holder.avatarView = convertView.findViewById(R.id.avatar);
            holder.badgeView = convertView.findViewById(R.id.badge);
            holder.nameView = convertView.findViewById(R.id.name);
            holder.dateView = convertView.findViewById(R.id.date);
            holder.flagIconView = convertView.findViewById(R.id.flag);
            holder.flagContainer = convertView.findViewById(R.id.flag_container);
            holder.commentView = convertView.findViewById(R.id.comment);
            holder.likesView = convertView.findViewById(R.id.likes);
            holder.likeLabel = convertView.findViewById(R.id.like_label);
            holder.likeButton = convertView.findViewById(R.id.like_button);
            holder.likeIcon = convertView.findViewById(R.id.like_icon);
            holder.repliesView = convertView.findViewById(R.id.label_replies);
            holder.loadMoreButton = convertView.findViewById(R.id.load_more_replies);
            holder.footerDivider = convertView.findViewById(R.id.footer_divider);
            holder.separator = convertView.findViewById(R.id.separator);
            holder.replyLink = convertView.findViewById(R.id.reply_link);

            convertView.setTag(holder);
        }

        Comment2 entry = null;

        if (isChild) {
            entry = (Comment2) getChild(groupPosition, childPosition);
        } else if (entries.size() >= groupPosition) {
            entry = (Comment2) entries.get(groupPosition-1);
        }

        // Set listeners of action buttons
        final Comment2 finalEntry = entry;
        // Listeners are reset on every bind because rows are recycled, and each one captures this
        // row's positions and entry. Indices passed out are entry indices (groupPosition-1), with
        // -1 as the child index for a top-level comment.
        if (isChild) {
            holder.flagContainer.setOnClickListener(view -> {
                if (actionListener != null && finalEntry != null) {
                    actionListener.onFlagClicked(groupPosition-1, childPosition, finalEntry.isFlagged(), finalEntry.getUser().getId(), finalEntry.getDate());
                }
            });

            // Load-more runs locally through loadMoreChildren, but only when an actionListener is
            // set.
            holder.loadMoreButton.setOnClickListener(view -> {
                if (actionListener != null) {
                    loadMoreChildren(groupPosition-1);
                }
            });

            holder.likeButton.setOnClickListener(view -> {
                if (actionListener != null && finalEntry != null) {
                    actionListener.onLikeClicked(groupPosition-1, childPosition, finalEntry.getUser().getId(), finalEntry.getDate());
                }
            });
        } else {
            // Top-level rows also get a reply link; reply rows have none wired here.
            holder.flagContainer.setOnClickListener(view -> {
                if (actionListener != null && finalEntry != null) {
                    actionListener.onFlagClicked(groupPosition-1, -1, finalEntry.isFlagged(), finalEntry.getUser().getId(), finalEntry.getDate());
                }
            });

            holder.replyLink.setOnClickListener(view -> {
                if (actionListener != null && finalEntry != null) {
                    actionListener.onReplyClicked(groupPosition-1, finalEntry.getUser().getId(), finalEntry.getDate());
                }
            });

            holder.likeButton.setOnClickListener(view -> {
                if (actionListener != null && finalEntry != null) {
                    actionListener.onLikeClicked(groupPosition-1, -1, finalEntry.getUser().getId(), finalEntry.getDate());
                }
            });
        }

        if (entry != null) {
            User2 user = entry.getUser();
            if (user != null) {
                PicassoHelper.fromUrl(user.getPhoto())
                        .transform(new CropCircleTransformation())
                        .fit()
                        .placeholder(R.drawable.placeholder_avatar)
                        .error(R.drawable.placeholder_avatar)
                        .into(holder.avatarView);

                holder.nameView.setText(user.getName());

                // A verified value of 1 or more wins over premium, so a user who is both shows
                // only the verified badge.
                if (user.getVerified() >= 1) {
                    holder.badgeView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_badge_autovalidated));
                    holder.badgeView.setVisibility(View.VISIBLE);
                } else if (user.getPremium()) {
                    holder.badgeView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_badge_premium));
                    holder.badgeView.setVisibility(View.VISIBLE);
                } else {
                    holder.badgeView.setVisibility(View.GONE);
                }
            }

            // Fill card with dynamic data
            if (entry.isFlagged()) {
                holder.flagIconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_trustworthy_color));
            } else {
                holder.flagIconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_trustworthy));
            }

            if (entry.isLiked()) {
                holder.likeLabel.setText(context.getString(R.string.liked));
                holder.likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_like_color));
            } else {
                holder.likeLabel.setText(context.getString(R.string.like));
                holder.likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_like));
            }

            holder.commentView.setText(entry.getComment());
            // getDate is taken as epoch milliseconds for the Date, and syncInfo must already have
            // been built by one of the data methods.
            holder.dateView.setText(syncInfo.format(new Date(entry.getDate())));
            // getLikes must be non-null; its toString is shown as-is.
            holder.likesView.setText(entry.getLikes().toString());

            if (isChild) {
                Comment2 parentEntry = (Comment2) entries.get(groupPosition-1);
                List replies = parentEntry.getPreviewReplies();
                // Only the last preview reply closes the thread: it shows the footer divider and,
                // when the parent has more replies than are previewed, the separator and the
                // load-more button. With 3 previews, child 2 is that last row.
                if (childPosition == replies.size() - 1) {
                    holder.footerDivider.setVisibility(View.VISIBLE);
                    if (parentEntry.hasMoreReplies()) {
                        holder.separator.setVisibility(View.VISIBLE);
                        holder.loadMoreButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.separator.setVisibility(View.GONE);
                        holder.loadMoreButton.setVisibility(View.GONE);
                    }
                } else {
                    holder.separator.setVisibility(View.VISIBLE);
                    holder.loadMoreButton.setVisibility(View.GONE);
                    holder.footerDivider.setVisibility(View.GONE);
                }
            } else if (groupPosition == entries.size()) {
                lastTimestamp = entry.getDate();
            }
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public void expandAllGroups() {
        // Expands the header and footer too, since the loop covers every group reported by
        // getGroupCount.
        for(int i = 0; i < getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    public void addEntryFirst(Comment2 comment) {
        // Inserts at the front, so the new comment becomes group 1 and every existing entry moves
        // down one group.
        entries.add(0, comment);
        notifyDataSetChanged();
        expandAllGroups();
        syncInfo = new DateFormatter(new Date(), LocaleHelper.getCurrentLocale(context));
    }

    /**
     * Finds the first entry whose date equals date and puts child at the front of both its full
     * and preview reply lists, so the new reply shows first without load-more. With no match,
     * including a null date, nothing is inserted, but the formatter is still rebuilt and the view
     * refreshed.
     */
    public void addChildToEntry(Comment2 child, Long date) {
        Comment2 parent = null;
        for(Object entry: entries) {
            if (((Comment2) entry).getDate().equals(date)) {
                parent = (Comment2) entry;
                break;
            }
        }

        if (parent != null ) {
            parent.getReplies().add(0, child);
            parent.getPreviewReplies().add(0, child);
        }

        syncInfo = new DateFormatter(new Date(), LocaleHelper.getCurrentLocale(context));
        notifyDataSetChanged();
        expandAllGroups();
    }

    /**
     * position is an entry index, not a group position. Each index i is read from the full list
     * starting at the preview's current size, so the preview must stay a prefix of getReplies.
     * With 25 replies and 10 previewed, the first call adds replies 10 to 19 and keeps the
     * more-replies flag set; the second adds 20 to 24, stops at 25 and clears the flag.
     */
    public void loadMoreChildren(int position) {
        Comment2 entry = (Comment2) entries.get(position);
        long total = entry.getReplies().size();
        List previewList = entry.getPreviewReplies();
        int size = previewList.size();
        // Moves up to 10 more replies into the preview list
        for(int i = size; i< size + 10; i++) {

            // Stops once the preview holds every reply, so a short last batch never reads past the
            // full list.
            if (previewList.size() >= total)
                break;

            previewList.add((Comment2) entry.getReplies().get(i));
        }

        // buildRowView reads this flag to show or hide the load-more button on the last preview
        // reply.
        entry.setMoreReplies(previewList.size() < total);
        notifyDataSetChanged();
        expandAllGroups();
    }

    public abstract void setFilter(GymClass.OpinionStats opinionText);
    public abstract void setSelectedTab(int type);

    public void setHeaderButtonEnabled(boolean status) {
        if (headerHolder != null && headerHolder.headerButton != null) {
            headerHolder.headerButton.setEnabled(status);
        }
    }

    /**
     * A null page is treated as an empty one. With emptyEntries true the page replaces the current
     * entries; otherwise its comments are appended after them, with no check for duplicates.
     */
    public void setData(CommentsPage data, boolean emptyEntries) {
        if (data == null) {
            data = new CommentsPage();
        }

        hasMore = data.isHasMore();
        if (emptyEntries) {
            entries.clear();
        }
        entries.addAll(data.getComments());

        notifyDataSetChanged();
        expandAllGroups();
        syncInfo = new DateFormatter(new Date(), LocaleHelper.getCurrentLocale(context));
    }

    /**
     * groupPosition is an entry index, as passed to the listeners, not the adapter's group
     * position. A negative childPosition replaces the top-level comment but carries over its
     * preview replies and more-replies flag, so the thread keeps the replies already shown.
     * Otherwise the reply at childPosition is replaced in both the full and the preview list,
     * which relies on the preview being a prefix of the full list.
     */
    public void updateEntry(Comment2 comment, int groupPosition, int childPosition) {
        if (entries.size() >= groupPosition) {
            if (childPosition < 0) {
                // Update the parent entry
                Comment2 oldEntry = (Comment2) entries.get(groupPosition);

                // Replace old entry with new one but keeping its preview replies
                comment.setPreviewReplies(oldEntry.getPreviewReplies());
                comment.setMoreReplies(oldEntry.hasMoreReplies());
                entries.set(groupPosition, comment);
            } else {
                // Update a child
                ((Comment2) entries.get(groupPosition)).getReplies().set(childPosition, comment);
                ((Comment2) entries.get(groupPosition)).getPreviewReplies().set(childPosition, comment);
            }

            notifyDataSetChanged();
            expandAllGroups();

            syncInfo = new DateFormatter(new Date(), LocaleHelper.getCurrentLocale(context));
        }
    }
}
