/*
 * Shows a list of ActivitySchedule objects in an ExpandableListView. Each schedule is a group
 * titled with its activityName, and each of its presenters is a child row showing the presenter's
 * full name and weekdays, named from the dayOfTheWeek string array. The constructor reads
 * resources once and keeps the caller's list object itself, so later changes to that list show
 * after the list view refreshes. There is one group type, and children cannot be selected.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model2.ActivitySchedule;

import com.quabenex.R;

import java.util.List;

public class ExpandableOptionsAdapter extends BaseExpandableListAdapter {
  /**
   * The caller's list object, not a copy.
   */
  private final List groups;

  private final LayoutInflater inflater;

  /**
   * Day names from R.array.dayOfTheWeek, indexed by the values in a presenter's daysOfWeek.
   */
  private final String[] labels;

  private final float density;
  private final int primaryColor;
  private final int secondaryColor;

  private static class GroupHolder {
    TextView titleView;
  }

  private static class ChildHolder {
    LinearLayout containerLayout;
    TextView labelView;
    TextView valueView;
  }

  public ExpandableOptionsAdapter(Context context, List schedules) {
    Resources res = context.getResources();
    groups = schedules;

    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    primaryColor = res.getColor(R.color.colorPrimary);
    secondaryColor = res.getColor(R.color.colorAccent);
    density = res.getDisplayMetrics().density;
    labels = res.getStringArray(R.array.dayOfTheWeek);
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    ActivitySchedule forthcomingClass = (ActivitySchedule) getGroup(groupPosition);
    return forthcomingClass.presenters.get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return 0;
  }

  @Override
  public View getChildView(
      int groupPosition,
      int childPosition,
      boolean isLastChild,
      View convertView,
      ViewGroup parent) {
    View childView;
    ChildHolder holder;

    // Inflates a new row unless the recycled view carries a ChildHolder tag; in that case it
    // reuses the view and its cached lookups.
    if (convertView == null || !(convertView.getTag() instanceof ChildHolder)) {
      holder = new ChildHolder();

      childView = inflater.inflate(R.layout.group_group_options_card_expanded_item, parent, false);

      holder.containerLayout = childView.findViewById(R.id.container);
      holder.labelView = childView.findViewById(R.id.label_text);
      holder.valueView = childView.findViewById(R.id.value_text);
    } else {
      childView = convertView;
      holder = (ChildHolder) childView.getTag();
    }

    ActivitySchedule schedule = (ActivitySchedule) getGroup(groupPosition);
    ActivitySchedule.Presenter2 presenter = (ActivitySchedule.Presenter2) schedule.presenters.get(childPosition);

    // Joins the day labels with " / " between them: daysOfWeek {0, 2} gives labels[0] + " / " +
    // labels[2], and null days leave the value empty. Each day value must be a valid index into
    // labels.
    String daysOfWorkout = "";
    if (presenter.daysOfWeek != null) {
      for (int i = 0; i < presenter.daysOfWeek.length; i++) {
        daysOfWorkout += labels[presenter.daysOfWeek[i]];
        if (i + 1 != presenter.daysOfWeek.length) {
          daysOfWorkout += " / ";
        }
      }
    }

    holder.labelView.setText(presenter.fullName);
    holder.valueView.setText(daysOfWorkout);

    return childView;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    ActivitySchedule group = (ActivitySchedule) getGroup(groupPosition);
    // Every schedule needs a non-null presenters list, since its size is the child count.
    return group.presenters.size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return groups.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return groups.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    return 0;
  }

  @Override
  public View getGroupView(
      int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    View groupView;
    GroupHolder holder;

    // Same reuse rule as the child rows, keyed on a GroupHolder tag.
    if (convertView == null || !(convertView.getTag() instanceof GroupHolder)) {
      holder = new GroupHolder();

      groupView = inflater.inflate(R.layout.group_group_options_item, parent, false);

      holder.titleView = groupView.findViewById(R.id.group_text);
    } else {
      groupView = convertView;
      holder = (GroupHolder) groupView.getTag();
    }

    ActivitySchedule schedule = (ActivitySchedule) getGroup(groupPosition);
    holder.titleView.setText(schedule.activityName);

    return groupView;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    // Child rows are display-only, and the list view does not treat them as selectable.
    return false;
  }

  @Override
  public int getGroupType(int groupPosition) {
    // A single group type, 0, matching getGroupTypeCount.
    return 0;
  }

  @Override
  public int getGroupTypeCount() {
    return 1;
  }
}
