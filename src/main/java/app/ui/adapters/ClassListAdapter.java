/*
 * Builds the views for a class detail screen in an ExpandableListView: a header group with the
 * class data, opinion stats and action rows, comment groups drawn by the base adapter's
 * buildRowView, and a load-more group. The header's views live in the single viewHolder field,
 * which each bind of group 0 refreshes. updateCount, showMessage, setSectionVisible,
 * setFooterActions and setSelectedTab write straight into that holder when it exists. Only
 * updateCount and showMessage also keep their value for the next header bind; the others do
 * nothing until the header has been bound once. Header taps go to ClassDetailCallbacks, and the
 * load-more tap passes the base adapter's lastTimestamp.
 */
package app.ui.adapters;

import com.quabenex.R;
import math.util.DateFormatter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.LocaleHelper;

import java.util.Date;

import app.log.AppCache;
import app.log.DateUtils2;
import app.log.PicassoHelper;
import app.model2.Comment2;
import app.model2.CommentsPage;
import app.model2.GymClass;

import callbacks.ClassDetailCallbacks;

/**
 * Adaptador da aula baseado em ExpandableListView.
 * <p>
 * Grupo do tipo 0 → cabeçalho com os dados da aula
 * Grupo do tipo 1 → linha de comentário
 * Grupo do tipo 2 → botão para carregar mais comentários
 */
public class ClassListAdapter extends ExpandableEntryAdapter {

    /**
     * Separator placed between the label and the number in the header count text.
     */
    private static final Character bulletChar = '•';

    /**
     * Read without a null check in the constructor, so it must be non-null when the adapter is
     * created.
     */
    private final GymClass profile;
    /**
     * May be null; every click listener here checks it before calling.
     */
    private final ClassDetailCallbacks callbacks;
    /**
     * Comment count shown in the header; only positive counts are kept.
     */
    private int count;
    /**
     * Message shown as the header (group 0) title, kept by showMessage for later binds.
     */
    private String headerTitle;
    /**
     * Holder of the header view bound most recently; null until group 0 is first bound, and every
     * method that touches header views checks it first.
     */
    private ChildViewHolder viewHolder;
    /**
     * Opinion percentages drawn in the header; when null the percentage view is left as it is.
     * setFilter replaces it.
     */
    private GymClass.OpinionStats stats;
    /**
     * Attached to the watch button when the header view is first created, and again for download
     * state 2.
     */
    private View.OnClickListener primaryClickListener;
    /**
     * Attached to the watch button for download states 1 and 4.
     */
    private View.OnClickListener secondaryClickListener;
    /**
     * Read at tap time by the primary row listener to choose the premium or the normal callback;
     * setSectionVisible changes it only once the header exists.
     */
    private boolean isPremium;

    /**
     * A null feed becomes an empty page. profile must be non-null; a class without a video is
     * never premium. Premium state is taken from the media file state at construction.
     */
    public ClassListAdapter(Context context,
                            ExpandableListView listView,
                            ClassDetailCallbacks callbacks,
                            CommentsPage feed,
                            GymClass profile,
                            GymClass.OpinionStats stats) {
        this.context = context;
        this.listView = listView;
        this.callbacks = callbacks;
        if (feed == null) feed = new CommentsPage();
        this.entries = feed.getComments();
        this.hasMore = feed.isHasMore();
        // Must run after context is assigned, because updateCount reads a string resource; with no
        // header yet it only stores the quantity, and only if it is positive.
        updateCount(feed.getQuantity());
        this.profile = profile;
        this.stats = stats;
        this.isPremium = profile.video != null && AppUtils.MediaFileHelper.refreshMediaFileState(profile.video, context);
        this.syncInfo = new DateFormatter(new Date(), LocaleHelper.getCurrentLocale(context));
        // Used to inflate the header and load-more layouts; comment rows come from buildRowView.
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Loops the action text's alpha from 1 down to 0.3 and back, 700 ms each way, so one full
     * pulse takes 1.4 s; passing false cancels the loop and restores full opacity.
     */
    private void setPulsing(boolean pulsing) {
        if (viewHolder == null || viewHolder.actionText == null) return;

        if (pulsing) {
            // A new animation is made only when none has started, so calling this with true
            // repeatedly does not restart the pulse.
            final Animation anim = (viewHolder.actionText.getAnimation() == null ||
                    !viewHolder.actionText.getAnimation().hasStarted()) ?
                    new AlphaAnimation(1, 0.3f) : null;
            if (anim != null) {
                anim.setDuration(700);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(Animation.INFINITE);
                anim.setRepeatMode(Animation.REVERSE);
                viewHolder.actionText.startAnimation(anim);
            }
        } else {
            if (viewHolder.actionText.getAnimation() != null &&
                    viewHolder.actionText.getAnimation().hasStarted()) {
                viewHolder.actionText.getAnimation().cancel();
                viewHolder.actionText.setAnimation(null);
                // Clearing the animation does not by itself guarantee full opacity, so alpha is
                // set back to 1 here.
                viewHolder.actionText.setAlpha(1);
            }
        }
    }

    /**
     * Builds the header text as the commentary_count label, the bullet and the number, so a count
     * of 12 gives "<label> • 12". Zero or negative input returns early and keeps the previous
     * count and text, so the count can never go back to 0 through this method.
     */
    public void updateCount(int count) {
        if (count <= 0) return;
        this.count = count;
        final String text = context.getString(R.string.commentary_count) +
                " " + bulletChar + " " +
                String.valueOf(this.count);
        // With no header bound yet, the text is applied later by the updateCount(count) call at
        // the end of the group 0 bind.
        if (viewHolder != null && viewHolder.headerText != null) {
            viewHolder.headerText.setText(text);
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        switch (getGroupType(groupPosition)) {
            case 0:
                // A recycled view is reused only if its tag is this holder, because the list may
                // pass in a view built for another group type.
                if (convertView != null && convertView.getTag() instanceof ClassListAdapter.ChildViewHolder) {
                    viewHolder = (ChildViewHolder) convertView.getTag();
                } else {
                    viewHolder = new ClassListAdapter.ChildViewHolder();
                    convertView = inflater.inflate(R.layout.item_class_detail_header, parent, false);
                    viewHolder.avatar = (ImageView) convertView.findViewById(R.id.free_class_image_view);
                    viewHolder.nameText = (TextView) convertView.findViewById(R.id.date_text_view);
                    viewHolder.priceText = (TextView) convertView.findViewById(R.id.personal_info_text_view);
                    viewHolder.detailText = (TextView) convertView.findViewById(R.id.teacher_registration_text_view);
                    viewHolder.primaryRow = (RelativeLayout) convertView.findViewById(R.id.download_relative_layout);
                    viewHolder.primaryIcon = (ImageView) convertView.findViewById(R.id.download_icon);
                    viewHolder.primaryLabel = (TextView) convertView.findViewById(R.id.download_text_view);
                    viewHolder.secondaryRow = (RelativeLayout) convertView.findViewById(R.id.favorite_relative_layout);
                    viewHolder.secondaryIcon = (ImageView) convertView.findViewById(R.id.favorite_icon_image_view);
                    viewHolder.tertiaryRow = (RelativeLayout) convertView.findViewById(R.id.like_relative_layout);
                    viewHolder.tertiaryIcon = (ImageView) convertView.findViewById(R.id.like_icon_image_view);
                    viewHolder.tertiaryLabel = (TextView) convertView.findViewById(R.id.minutes_text_view);
                    viewHolder.statusText = (TextView) convertView.findViewById(R.id.class_calories_text_view);
                    viewHolder.valueText = (TextView) convertView.findViewById(R.id.likes_text_view);
                    viewHolder.percentText = (TextView) convertView.findViewById(R.id.opinion_percentage_text_view);
                    viewHolder.headerText = (TextView) convertView.findViewById(R.id.commentary_count_text_view);
                    viewHolder.titleText = (TextView) convertView.findViewById(R.id.add_commentary_text_view);
                    viewHolder.footerRow = (RelativeLayout) convertView.findViewById(R.id.add_commentary_relative_layout);
                    viewHolder.dividerTop = convertView.findViewById(R.id.footer_view_with_commentary);
                    viewHolder.dividerBottom = convertView.findViewById(R.id.footer_view_without_commentary);
                    viewHolder.dividerExtra = convertView.findViewById(R.id.add_commentary_ripple_view);
                    viewHolder.actionText = (TextView) convertView.findViewById(R.id.watch_text_view);
                    viewHolder.actionButton = (RelativeLayout) convertView.findViewById(R.id.watch_relative_layout);
                    viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.download_progress_bar);
                    // The listeners are attached only once, when the view is created; they read
                    // isPremium and callbacks at tap time, so later changes to those fields still
                    // take effect.
                    viewHolder.primaryRow.setOnClickListener(v -> {
                        if (callbacks != null) {
                            if (isPremium) callbacks.onPremiumActionClick();
                            else callbacks.onActionClick();
                        }
                    });
                    viewHolder.secondaryRow.setOnClickListener(v -> {
                        if (callbacks != null) callbacks.onFavoriteClick();
                    });
                    viewHolder.footerRow.setOnClickListener(v -> {
                        if (callbacks != null) callbacks.onFooterClick();
                    });
                    viewHolder.tertiaryRow.setOnClickListener(v -> {
                        if (callbacks != null) callbacks.onLikeClick();
                    });
                    // Takes whatever primaryClickListener holds at creation; a later
                    // setHeaderClickListener only reaches the button if the header view is
                    // inflated again.
                    viewHolder.actionButton.setOnClickListener(primaryClickListener);
                    convertView.setTag(viewHolder);
                }

                // Reset to the loading text on every bind; the text stored by showMessage replaces
                // it further down.
                viewHolder.titleText.setText(context.getString(R.string.comments_loading));
                // 0 is View.VISIBLE; viewHolder was just set, so this always shows the primary row
                // and redraws its icon and label for the current premium state.
                setSectionVisible(0, isPremium);

                // With comments present, the top divider is shown and the footer row gets bottom
                // padding; with none, the bottom divider is shown and the padding is removed.
                if (entries.size() > 0) {
                    viewHolder.dividerBottom.setVisibility(View.GONE);
                    viewHolder.dividerTop.setVisibility(View.VISIBLE);
                    viewHolder.footerRow.setPadding(0, 0, 0,
                            context.getResources().getDimensionPixelSize(R.dimen.button_padding));
                } else {
                    viewHolder.dividerTop.setVisibility(View.GONE);
                    viewHolder.dividerBottom.setVisibility(View.VISIBLE);
                    viewHolder.footerRow.setPadding(0, 0, 0, 0);
                }

                if (profile != null) {
                    final String imageUrl = profile.image;
                    final String coverUrl = profile.getCover();
                    // The cover is used unless it is null, empty or the literal text "null" in any
                    // case; for example, a cover of "NULL" falls back to profile.image.
                    final String url = coverUrl != null && !coverUrl.isEmpty()
                            && !coverUrl.equalsIgnoreCase("null")
                            ? profile.getCover() : imageUrl;
                    PicassoHelper.fromUrl(url)
                            .fit()
                            .centerCrop()
                            .placeholder(R.drawable.android_details_empty)
                            .into(viewHolder.avatar);

                    viewHolder.tertiaryIcon.setImageDrawable(
                            ContextCompat.getDrawable(context,
                                    profile.liked ? R.drawable.icon_like_color : R.drawable.icon_like));
                    // A liked class uses the class_likes_liked format and an unliked one uses
                    // class_likes, each filled with the likes number.
                    viewHolder.valueText.setText(profile.liked ?
                            context.getString(R.string.class_likes_liked, String.valueOf(profile.likes)) :
                            context.getString(R.string.class_likes, String.valueOf(profile.likes)));
                    // The favorite row is hidden when the class's activityInfo reports a
                    // separator.
                    viewHolder.secondaryRow.setVisibility(
                            !profile.activityInfo.isSeparator() ? View.VISIBLE : View.GONE);
                    viewHolder.secondaryIcon.setImageDrawable(
                            ContextCompat.getDrawable(context,
                                    profile.favorite ? R.drawable.ic_star_full : R.drawable.ic_star_faixa));

                    // formatWeekdayLong must return at least one character, because substring(0,
                    // 1) capitalizes the first one; "monday" becomes "Monday".
                    final String date = DateUtils2.formatWeekdayLong(context, profile.publishedDate);
                    viewHolder.nameText.setText(String.format("%s%s",
                            date.substring(0, 1).toUpperCase(), date.substring(1)));

                    // Stays empty when teacherName is null or blank. Otherwise it holds the
                    // honorific label and short name when a presenter is present, or else
                    // teacherName followed by a space.
                    String price = "";
                    if (profile.teacherName != null && !profile.teacherName.trim().isEmpty()) {
                        price = profile.presenter != null ?
                                AppUtils.getOptionLabel(context, profile.presenter.getHonorific()) +
                                        " " + profile.presenter.getShortName() :
                                profile.teacherName.concat(" ");
                        // The shared AppCache flag is cleared on the first header bind that has a
                        // teacher name.
                        if (AppCache.getInstance().trackActivityPending) {
                            final String name = profile.activityName;
                            AppCache.getInstance().trackActivityPending = false;
                        }
                    }
                    viewHolder.priceText.setText(price);

                    // The registration line is written only when both the number and its type are
                    // non-blank and not the literal "null"; type T with number 123 shows "T: 123".
                    if (profile.professionalRegistration != null &&
                            !profile.professionalRegistration.trim().isEmpty() &&
                            !profile.professionalRegistration.equals("null")) {
                        if (profile.professionalRegistrationType != null &&
                                !profile.professionalRegistrationType.trim().isEmpty() &&
                                !profile.professionalRegistrationType.equals("null")) {
                            viewHolder.detailText.setText(profile.professionalRegistrationType
                                    .concat(": ").concat(profile.professionalRegistration));
                        }
                    }

                    viewHolder.tertiaryLabel.setText(String.valueOf(profile.duration));
                    viewHolder.statusText.setText(profile.caloriesSpent);
                }

                // Starts from 50% with the moderate icon and color. A category replaces this only
                // if it is positive and strictly above both others. Easy 60, medium 30, hard 10
                // shows "60%" in easy colors. Easy 40, hard 40, medium 20 has no strict winner, so
                // it shows the default "50%".
                if (stats != null) {
                    int max = 50;
                    int iconRes = R.drawable.btn_feedback_medium_normal;
                    int colorRes = R.color.perception_moderate_selected;
                    if (stats.easyPercentage > 0 &&
                            stats.easyPercentage > stats.mediumPercentage &&
                            stats.easyPercentage > stats.hardPercentage) {
                        max = stats.easyPercentage;
                        iconRes = R.drawable.btn_feedback_easy_normal;
                        colorRes = R.color.perception_easy_selected;
                    }
                    if (stats.mediumPercentage > 0 &&
                            stats.mediumPercentage > stats.easyPercentage &&
                            stats.mediumPercentage > stats.hardPercentage) {
                        max = stats.mediumPercentage;
                        iconRes = R.drawable.btn_feedback_medium_normal;
                        colorRes = R.color.perception_moderate_selected;
                    }
                    if (stats.hardPercentage > 0 &&
                            stats.hardPercentage > stats.easyPercentage &&
                            stats.hardPercentage > stats.mediumPercentage) {
                        max = stats.hardPercentage;
                        iconRes = R.drawable.btn_feedback_hard_normal;
                        colorRes = R.color.perception_hard_selected;
                    }
                    viewHolder.percentText.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
                    viewHolder.percentText.setText(String.valueOf(max).concat("%"));
                    viewHolder.percentText.setTextColor(ContextCompat.getColor(context, colorRes));
                }

                // A message set through showMessage wins over the loading text on every bind.
                if (headerTitle != null) {
                    viewHolder.titleText.setText(headerTitle);
                }

                // Reapplies the stored count to the freshly bound header text view.
                updateCount(count);
                break;
            case 1:
                // Comment groups are drawn entirely by the base adapter's row builder.
                convertView = buildRowView(groupPosition, 0, convertView, parent, false);
                break;
            case 2:
                // Same reuse check as the header, using the base adapter's holder type.
                if (convertView != null && convertView.getTag() instanceof ExpandableEntryAdapter.HeaderHolder) {
                    headerHolder = (ExpandableEntryAdapter.HeaderHolder) convertView.getTag();
                } else {
                    headerHolder = new ExpandableEntryAdapter.HeaderHolder();
                    convertView = inflater.inflate(R.layout.item_class_detail_load_more, parent, false);
                    headerHolder.headerLabel = (TextView) convertView.findViewById(R.id.see_more_text_view);
                    headerHolder.headerButton = (RelativeLayout) convertView.findViewById(R.id.see_more_relative_layout);
                    convertView.setTag(headerHolder);
                }
                // The button is hidden when the base adapter reports no further pages.
                if (hasMore) {
                    headerHolder.headerButton.setVisibility(View.VISIBLE);
                } else {
                    headerHolder.headerButton.setVisibility(View.GONE);
                }
                // Rebound on every bind; lastTimestamp is read when the button is tapped, so the
                // value sent is the one current at that moment.
                headerHolder.headerButton.setOnClickListener(v -> {
                    if (callbacks != null) {
                        callbacks.onLoadMoreClick(lastTimestamp);
                    }
                });
                break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // No child row can be selected.
        return false;
    }

    @Override
    public void addEntryFirst(Comment2 entry) {
        // Each new top-level comment raises the header count by one; from a count of 0 the first
        // add shows 1.
        updateCount(count + 1);
        super.addEntryFirst(entry);
    }

    @Override
    public void addChildToEntry(Comment2 child, Long entryId) {
        // A reply also raises the header count by one, after the base adapter has inserted it.
        super.addChildToEntry(child, entryId);
        updateCount(count + 1);
    }

    @Override
    public void setSectionVisible(int visible, boolean isPremium) {
        if (viewHolder != null && viewHolder.primaryIcon != null) {
            this.isPremium = isPremium;
            viewHolder.primaryRow.setVisibility(visible);
            viewHolder.primaryIcon.setImageResource(
                    isPremium ? R.drawable.ic_step_downloaded : R.drawable.ic_step_download);
            viewHolder.primaryLabel.setText(
                    isPremium ? R.string.class_downloaded : R.string.class_download);
        }
    }

    @Override
    public void setHeaderClickListener(View.OnClickListener listener) {
        // Only stored; it reaches the button when the header is created, and setFooterActions
        // overwrites it.
        primaryClickListener = listener;
    }

    @Override
    public void setFooterActions(int downloadState, View.OnClickListener primary,
                                 View.OnClickListener secondary) {
        // When the header's action views are missing, nothing is stored or changed, including the
        // two listeners.
        if (viewHolder != null && viewHolder.actionText != null &&
                viewHolder.progressBar != null && viewHolder.actionButton != null) {

            primaryClickListener = primary;
            secondaryClickListener = secondary;

            // 1 shows downloading with a pulse and the cancel-side listener; 2 shows watch with
            // the primary listener and the progress bar filled to 100; 4 shows paused with a
            // pulse; 5 and 6 disable or enable the button. Any other value only replaces the
            // stored listeners.
            switch (downloadState) {
                case 1:
                    setPulsing(true);
                    viewHolder.actionText.setText(context.getResources().getString(R.string.class_downloading));
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.actionButton.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.class_downloading_background));
                    viewHolder.actionButton.setOnClickListener(secondaryClickListener);
                    break;
                case 2:
                    setPulsing(false);
                    viewHolder.actionText.setText(context.getResources().getString(R.string.class_watch));
                    viewHolder.actionButton.setBackgroundResource(R.drawable.bg_class_watch_button);
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.actionButton.setOnClickListener(primaryClickListener);
                    AppUtils.animateProgress(viewHolder.progressBar, 100);
                    break;
                case 4:
                    setPulsing(true);
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.actionButton.setOnClickListener(secondaryClickListener);
                    viewHolder.actionText.setText(context.getResources().getString(R.string.class_download_paused));
                    break;
                case 5: // Desabilitar botão
                    viewHolder.actionButton.setEnabled(false);
                    break;
                case 6: // Habilitar botão
                    viewHolder.actionButton.setEnabled(true);
                    break;
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // The message is applied now when the header is bound, and otherwise on its next bind,
        // where it overrides the loading text.
        this.headerTitle = message;
        if (viewHolder != null && viewHolder.titleText != null) {
            viewHolder.titleText.setText(message);
        }
    }

    @Override
    public void setFilter(GymClass.OpinionStats stats) {
        this.stats = stats;
        // Rebinding picks up the new stats for the header percentage; all groups are then expanded
        // again.
        notifyDataSetChanged();
        expandAllGroups();
    }

    @Override
    public void setData(CommentsPage page, boolean append) {
        super.setData(page, append);
        // The base adapter receives the page as passed; the local replacement only guards
        // getQuantity. Because updateCount ignores 0, an empty page leaves the shown count
        // unchanged.
        if (page == null) page = new CommentsPage();
        updateCount(page.getQuantity());
    }

    @Override
    public void setSelectedTab(int percent) {
        if (viewHolder != null) {
            // Animates the header progress bar to percent; does nothing until the header has been
            // bound.
            AppUtils.animateProgress(viewHolder.progressBar, percent);
        }
    }

    /**
     * Holder da view do grupo 0, com as referências às views do cabeçalho.
     */
    private class ChildViewHolder {
        ImageView avatar;
        /**
         * Receives the capitalized publish date.
         */
        TextView nameText;
        /**
         * Receives the teacher line built in getGroupView.
         */
        TextView priceText;
        /**
         * Receives the "type: number" registration line.
         */
        TextView detailText;
        RelativeLayout primaryRow;
        ImageView primaryIcon;
        TextView primaryLabel;
        RelativeLayout secondaryRow;
        ImageView secondaryIcon;
        RelativeLayout tertiaryRow;
        ImageView tertiaryIcon;
        /**
         * Receives the class duration.
         */
        TextView tertiaryLabel;
        /**
         * Receives the calories value.
         */
        TextView statusText;
        /**
         * Receives the likes text.
         */
        TextView valueText;
        /**
         * Receives the dominant feedback percentage, with its icon and color.
         */
        TextView percentText;
        TextView headerText;
        RelativeLayout footerRow;
        TextView titleText;
        View dividerTop;
        View dividerBottom;
        View dividerExtra;
        TextView actionText;
        RelativeLayout actionButton;
        ProgressBar progressBar;
    }
}
