/*
 * Lists GymClass entries taken from a FreeClassPage in a BaseAdapter with two row layouts, the
 * full row_teacher_class and the compact row_teacher_class_mini. getItemViewType picks the full
 * row only for position 0 outside compact mode. getView then reuses or inflates the matching
 * holder, and bindRow fills the fields both holders share while getView sets the layout-specific
 * ones. Rows at or after fadeFromPosition get a dimmed thumbnail and pass that flag to
 * SessionListener on tap. updateItems changes the shared items list, and the notifyDataSetChanged
 * override calls refreshMediaFileState on each class's video before the list redraws.
 */
package app.ui.adapters;

import com.quabenex.R;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.ui.TeacherBioActivity;

import java.util.List;

import app.listeners.SessionListener;
import app.log.DateUtils2;
import app.log.PicassoHelper;
import app.model2.FreeClassPage;
import app.model2.GymClass;
import app.model2.Professional;

public class TeacherClassAdapter extends BaseAdapter {

    /**
     * Holds whatever list getFreeClasses returned; updateItems clears and appends to it in place,
     * so that list must support clear and addAll.
     */
    private final List items;
    /**
     * When non-null, full rows show a teacher container that opens TeacherBioActivity and use the
     * teacher placeholder, and bindRow shows the activity name instead of a presenter label.
     */
    private final Professional teacher;
    /**
     * Boxed, but assigned from a primitive boolean, so unboxing in getItemViewType never meets
     * null.
     */
    private final Boolean compact;
    private final LayoutInflater inflater;
    private final SessionListener callback;
    private final Context context;
    private final String teacherPhotoUrl;
    /**
     * Positions equal to or greater than this value are dimmed: 3 dims positions 3 onward, and 0
     * dims every row.
     */
    private final int fadeFromPosition;

    public TeacherClassAdapter(Context context,
                               SessionListener callback,
                               FreeClassPage classes,
                               String teacherPhotoUrl,
                               Professional teacherDetails,
                               boolean compactMode,
                               int fadePosition) {
        this.context = context;
        this.callback = callback;
        this.compact = compactMode;
        this.teacher = teacherDetails;

        // A null page is replaced by a new FreeClassPage before getFreeClasses is called, so the
        // constructor never calls a method on null.
        if (classes == null) {
            classes = new FreeClassPage();
        }
        this.items = classes.getFreeClasses();
        this.teacherPhotoUrl = teacherPhotoUrl;
        this.fadeFromPosition = fadePosition;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateItems(FreeClassPage classes, boolean clearData) {
        if (classes == null) {
            classes = new FreeClassPage();
        }
        // With clearData false, the new classes are appended after the existing ones; with true,
        // they replace them.
        if (clearData) {
            items.clear();
        }
        items.addAll(classes.getFreeClasses());

        // This goes through the override below, so the media state of every class's video is
        // refreshed before the redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // In compact mode every row is type 1; otherwise only position 0 is type 0. For example,
        // four items give types 0, 1, 1, 1.
        if (compact) {
            return 1;
        }
        return position > 0 ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View result = convertView;
        final GymClass item = (GymClass) items.get(position);

        String defaultImageUrl = item.imageUrl;
        // Computed once per call and captured by the click listener at the end, so a tap reports
        // the same fade state the row was drawn with.
        boolean fadeFlag = position >= fadeFromPosition;
        switch (getItemViewType(position)) {

            case 0: {
                FullRowHolder holder;

                // A recycled view is reused only if its tag is a FullRowHolder; a compact row
                // passed in here is dropped and a full row is inflated.
                if (result == null || !(result.getTag() instanceof FullRowHolder)) {
                    holder = new FullRowHolder();
                    result = inflater.inflate(R.layout.row_teacher_class, parent, false);
                    bindHolderViews(result, holder);
                    holder.teacherContainer = result.findViewById(R.id.teacherContainer);
                    holder.sessionsView = result.findViewById(R.id.txtNumberMoreClass);
                    holder.photoView = result.findViewById(R.id.imgTeacherPhoto_en);
                    holder.levelView = result.findViewById(R.id.txtProgram_en);
                    holder.statusView = result.findViewById(R.id.txtNewClass_en);
                    holder.priceView = result.findViewById(R.id.txtPrecioRutina_en);
                    holder.hintContainer = result.findViewById(R.id.swipeContainer_en);
                    holder.footerView = result.findViewById(R.id.txtModeSuscrition_en);

                    result.setTag(holder);
                } else {
                    holder = (FullRowHolder) result.getTag();
                }

                // The hint is shown only when there are fewer than two classes. It is decided on
                // every bind, so a reused view follows the current list.
                if (items!=null && items.size() < 2) {
                    holder.hintContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.hintContainer.setVisibility(View.GONE);
                }

                // Both branches use the same thumbnail rule: a non-empty thumbnail other than the
                // text "null" wins, otherwise imageUrl is used.
                String thumbnailUrl = (item.getThumbnail() != null)
                        && (!item.getThumbnail().isEmpty()) && !item.getThumbnail()
                        .equalsIgnoreCase("null") ? item.getThumbnail() : defaultImageUrl;
                bindRow(holder, item, thumbnailUrl);


                // caloriesSpent fills the calorie format, and commentsCount below both selects the
                // plural form and fills its placeholder.
                String kcalText = context.getString(R.string.video_gallery_row_calorie_option, item.caloriesSpent);
                holder.detailView.setText(kcalText);
                holder.countView.setText(
                        context.getResources().getQuantityString(R.plurals.comments_plural, item.commentsCount, item.commentsCount));

                // While teacherPhotoUrl loads, the teacher placeholder shows when a teacher is set
                // and a generic image shows otherwise.
                int placeholderRes;
                if (teacher != null) {
                    placeholderRes = R.drawable.teacher_placeholder;
                } else {
                    placeholderRes = R.drawable.yoga_beginner;
                }

                PicassoHelper.fromUrl(teacherPhotoUrl)
                        .placeholder(placeholderRes)
                        .fit()
                        .centerCrop()
                        .into(holder.photoView);


                if (teacher != null) {
                    holder.teacherContainer.setVisibility(View.VISIBLE);
                    // A new listener replaces the previous one on each bind. Because the teacher
                    // goes into the "class_teacher_information" extra, Professional must be
                    // Parcelable or Serializable for putExtra to accept it.
                    holder.teacherContainer.setOnClickListener(view -> {
                        Intent intent = new Intent(context,
                                TeacherBioActivity.class);
                        intent.putExtra("class_teacher_information", teacher);
                        context.startActivity(intent);
                    });
                } else {
                    holder.teacherContainer.setVisibility(View.GONE);
                }

                // Alpha is written in both cases so that a recycled row never keeps an earlier
                // row's dimming.
                if (fadeFlag) {
                    holder.avatarView.setAlpha(0.3f);
                } else {
                    holder.avatarView.setAlpha(1f);
                }


            }
            break;


            case 1: {
                CompactRowHolder holder;

                // Same reuse rule as the full branch: only a view tagged with a CompactRowHolder
                // is recycled.
                if (result == null || !(result.getTag() instanceof CompactRowHolder)) {
                    holder = new CompactRowHolder();
                    result = inflater.inflate(R.layout.row_teacher_class_mini, parent, false);

                    bindHolderViews(result, holder);

                    result.setTag(holder);
                } else {
                    holder = (CompactRowHolder) result.getTag();
                }

                String thumbnailUrl = (item.getThumbnail() != null)
                        && (!item.getThumbnail().isEmpty()) && !item.getThumbnail()
                        .equalsIgnoreCase("null") ? item.getThumbnail() : defaultImageUrl;
                bindRow(holder, item, thumbnailUrl);

                String kcalText = context.getString(R.string.video_gallery_row_calorie_option, item.caloriesSpent);

                // Compact rows merge the calorie text and the plural comment count into one detail
                // line through a single format string.
                holder.detailView.setText(
                        context.getString(R.string.teacher_classes_compact_row_detail,
                                kcalText,
                                context.getResources().getQuantityString(R.plurals.comments_plural, item.commentsCount, item.commentsCount)));

                if (fadeFlag) {
                    holder.avatarView.setAlpha(0.3f);
                } else {
                    holder.avatarView.setAlpha(1f);
                }
            }
            break;
        }

        // Attached after either branch, replacing any earlier listener; callback is used without a
        // null check, so it must be non-null.
        result.setOnClickListener(view -> {
            callback.onClassSelected(item, fadeFlag);
        });

        return result;
    }

    /**
     * Looks up the views both layouts share, so each row layout must contain these ids or later
     * setText calls hit null fields.
     */
    private void bindHolderViews(View result, RowHolder holder) {
        holder.badgeView = result.findViewById(R.id.videosIcon_en);
        holder.avatarView = result.findViewById(R.id.imgClassPhoto_en);
        holder.subtitleView = result.findViewById(R.id.txtProgramDescription_en);
        holder.priceView = result.findViewById(R.id.txtPrecioRutina_en);
        holder.detailView = result.findViewById(R.id.txtPtos_en);
        holder.titleView = result.findViewById(R.id.txtTituloActividad_en);
        holder.countView = result.findViewById(R.id.txtNumberClass_en);
    }

    private void bindRow(RowHolder holder, GymClass item, String thumbnailUrl) {
        PicassoHelper.fromUrl(thumbnailUrl)
                .fit().centerCrop()
                .placeholder(R.drawable.rectangle_placeholder)
                .into(holder.avatarView);

        String day = DateUtils2.formatWeekdayLong(context, item.publishedDate);
        // Capitalises the first character of the weekday; an empty formatted string would make
        // substring(0, 1) throw.
        day = day.substring(0, 1).toUpperCase() + day.substring(1);
        holder.subtitleView.setText(day);


        // Without a teacher, each row names its own presenter through the teacher_panel_header
        // format. A missing presenter falls back to option label 0 together with teacherName.
        if (teacher == null) {
            if (item.presenter != null) {
                String presenterTitle = AppUtils.getOptionLabel(context, item.presenter.getHonorific());
                String fullName = item.presenter.getFullName();
                holder.priceView.setText(context.getString(R.string.teacher_panel_header, presenterTitle, fullName));
            } else {
                String presenterTitle = AppUtils.getOptionLabel(context, 0);
                String fullName = item.teacherName;
                holder.priceView.setText(context.getString(R.string.teacher_panel_header, presenterTitle, fullName));
            }
        } else {
            // si hay profesor, muestra el nombre del programa
            holder.priceView.setText(item.activityName);
        }

        // The duration is inserted into the videofree_fourbyfourinfo_label format.
        holder.titleView.setText(context.getString(R.string.videofree_fourbyfourinfo_label, item.duration));


        // item.video is read without a null check, so every listed class needs a video.
        if(item.video.enabled) {
            holder.badgeView.setVisibility(View.VISIBLE);
        }
        else{
            holder.badgeView.setVisibility(View.GONE);
        }
    }



    /**
     * Before the normal change notification, refreshMediaFileState runs on each class's video. The
     * cast assumes items holds only GymClass, and a null element would fail at gc.video.
     */
    @Override
    public void notifyDataSetChanged() {
        if (items != null) {
            for (GymClass gc : (List<GymClass>) items) {
                AppUtils.MediaFileHelper.refreshMediaFileState(gc.video, context);
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Holds the views both layouts share, so bindHolderViews and bindRow can serve full and
     * compact rows alike.
     */
    private abstract class RowHolder {

        TextView detailView;
        TextView countView;
        TextView priceView;
        TextView subtitleView;
        ImageView avatarView;
        TextView titleView;
        ImageView badgeView;

    }

    /**
     * Adds the views only the full layout has; they are looked up once, when the row is inflated.
     */
    private class FullRowHolder extends RowHolder {

        LinearLayout teacherContainer;
        TextView sessionsView;
        TextView levelView;
        TextView statusView;
        ImageView photoView;

        LinearLayout hintContainer;
        TextView footerView;
    }

    /**
     * Adds no fields; its distinct type lets the instanceof check in getView tell compact rows
     * from full ones.
     */
    private class CompactRowHolder extends RowHolder {

    }

}
