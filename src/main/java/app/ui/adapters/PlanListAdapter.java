/*
 * Builds the rows of a subscription-plans screen as groups of an expandable list that reports no
 * children, so each group is one view made by a small holder class. In compact mode there are two
 * rows, a promo banner carousel and a spacer. Otherwise row 0 is a card for the selected plan,
 * then one short row per plan, then benefits, a routine placeholder, an expand link, a banner
 * carousel and a spacer. Every holder inflates its own layout, tags its root with itself and
 * routes taps to the shared PlanListener. The expanded flag is shared state: the link row sets it
 * and refreshes the list, which reveals plan backgrounds and the benefits row and hides the link.
 */
package app.ui.adapters;

import com.quabenex.R;

import kotlin.Unit;

import com.squareup.picasso.Callback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.quabenex.legacy.entity.Partner;
import com.quabenex.legacy.infrastructure.AppUtils.CurrencyFormatter;
import com.quabenex.legacy.infrastructure.AppUtils.SpannableTextHelper;
import com.rd.PageIndicatorView;

import app.log.PicassoHelper;
import app.model2.ImageUrls;
import app.model2.Routine;
import app.model2.SubscriptionOffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlanListAdapter extends BaseExpandableListAdapter {
    /**
     * Offers, cast to SubscriptionOffer when bound. This is the same list object the caller
     * passed, sorted in place by the constructor, and its size fixes where the trailing rows
     * start.
     */
    private final List plans;
    private final PlanListener listener;
    private final Partner partner;
    /**
     * Plan shown on the card at group 0. It may be null, in which case the card hides the savings
     * tag and shows only the placeholder price text.
     */
    private SubscriptionOffer selectedPlan;
    /**
     * Final, so getGroupCount and getGroupView read the same layout choice for the adapter's whole
     * life.
     */
    private final boolean compact;
    /**
     * Adds a fourth promo banner to either carousel.
     */
    private final boolean showPromo;
    /**
     * Keeps the routine placeholder row visible, picks the carousel link text when there is no
     * partner, and starts the list collapsed.
     */
    private final boolean showFullCards;
    /**
     * Starts as the inverse of showFullCards and is only ever set to true afterwards, by a tap on
     * the link row.
     */
    private boolean expanded;
    /**
     * Routines listed in the benefits row; null or empty hides that row.
     */
    private final List actions;
    private final PlanCallbacks callbacks;
    private final ImageUrls provider;

    @Override
    public Object getGroup(int groupPosition) {
        // No group object is exposed because rows are built from the adapter's fields, so every
        // position returns null.
        return null;
    }

    @Override
    public int getGroupCount() {
        // Full mode has one card, one row per plan and five trailing rows, so 3 plans give 9
        // groups at positions 0 to 8. Compact mode has only the promo and the spacer.
        return this.compact ? 2 : this.plans.size() + 6;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the position itself, which hasStableIds reports as stable.
        return (long) groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (this.compact) {
            if (groupPosition == 0) {
                // Reuses the recycled view only when its tag is a PromoHolder; any other recycled
                // row gets a fresh holder. Binding again replaces the banner adapter and the
                // listeners.
                final PromoHolder promoHolder = (view == null || !(view.getTag() instanceof PromoHolder)) ? new PromoHolder(parent) : (PromoHolder) view.getTag();
                promoHolder.bind(this.listener);
                return promoHolder.getRootView();
            } else if (groupPosition != 1 || (view != null && (view.getTag() instanceof SpacerHolder))) {
                return view;
            } else {
                return new SpacerHolder(parent).getRootView();
            }
        } else {
            // rows after the plan card and the plans: benefits, routine placeholder, link, carousel, spacer
            int row = groupPosition - this.plans.size() - 1;
            // Used only as a flag: 0 means the benefits container gets hidden.
            int resId = 1;
            if (groupPosition == 0) {
                // In full mode the recycled view is ignored and every row inflates a new holder.
                // State set by an earlier bind, such as hidden views or listeners, therefore never
                // carries over.
                PlanCardHolder holder = new PlanCardHolder(parent);
                View root = holder.getRootView();
                holder.bind(this.partner, this.selectedPlan, this.listener);
                return root;
            } else if (groupPosition - 1 < this.plans.size()) {
                ShortPlanHolder shortPlanHolder2 = new ShortPlanHolder(parent);
                View root2 = shortPlanHolder2.getRootView();
                shortPlanHolder2.bind(this.partner, (SubscriptionOffer) this.plans.get(groupPosition - 1), this.listener);
                // Until the link row expands the list, plan rows lose their background layout.
                if (!this.expanded) {
                    shortPlanHolder2.hideBackground();
                }
                return root2;
            } else if (row == 0) {
                ActionRowHolder actionRowHolder3 = new ActionRowHolder(parent);
                View root3 = actionRowHolder3.getRootView();
                actionRowHolder3.bind(this.actions, this.listener);
                // The container shows only after expansion and only when there are routines. With
                // no routines, ActionRowHolder.bind has already hidden the whole root.
                if (!this.expanded || this.actions == null || this.actions.size() == 0) {
                    resId = 0;
                }
                if (resId == 0) {
                    actionRowHolder3.hideContainer();
                }
                return root3;
            } else if (row == 1) {
                ActionRowHolder actionRowHolder4 = new ActionRowHolder(parent);
                View root4 = actionRowHolder4.getRootView();
                // Routine placeholder row, kept visible only when showFullCards is set.
                actionRowHolder4.bindPlaceholder(this.listener);
                if (!this.showFullCards) {
                    actionRowHolder4.hideContainer();
                }
                return root4;
            } else if (row == 2) {
                LinkHolder linkHolder2 = new LinkHolder(parent);
                View root5 = linkHolder2.getRootView();
                linkHolder2.underlineText();
                // Once expanded, the link text is hidden. When showFullCards is false, expanded
                // starts true, so the text never shows.
                if (this.expanded) {
                    linkHolder2.hide();
                }
                return root5;
            } else if (row == 3) {
                CarouselHolder carouselHolder2 = new CarouselHolder(parent);
                View root6 = carouselHolder2.getRootView();
                carouselHolder2.bind(this.partner, this.listener, this.showPromo, this.showFullCards);
                return root6;
            } else if (row == 4) {
                return new SpacerHolder(parent).getRootView();
            } else {
                // Reached only for a position beyond the five trailing rows, which getGroupCount
                // does not report.
                Log.wtf("TAG", "groupPosition não deveria permitir cair aqui");
                return view;
            }
        }
    }

    @Override
    public boolean hasStableIds() {
        // Group ids come straight from positions, as getGroupId shows.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Encodes group and child as group times 100 plus child, so group 2, child 3 gives 203.
        // Every group reports zero children.
        return (long) ((groupPosition * 100) + childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        return null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group is childless, so expanding a group adds no rows and getChildView has nothing
        // to supply.
        return 0;
    }

    public interface PlanCallbacks {
    }

    public void setSelectedPlan(SubscriptionOffer plan) {
        // Only stores the plan. The card shows it the next time group 0 is rebuilt, for example
        // after notifyDataSetChanged.
        this.selectedPlan = plan;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    /**
     * One compact row per plan showing the monthly price, the payment terms and an optional
     * discount or trial line; a tap reports that plan through showPlan.
     */
    private class ShortPlanHolder {
        private RelativeLayout backgroundLayout;
        private TextView discountView;
        private TextView periodView;
        private TextView priceView;
        private final View root;
        private TextView titleView;

        ShortPlanHolder(ViewGroup parent) {
            this.root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_plan, parent, false);
            this.root.setTag(this);
            initViews();
        }

        private void initViews() {
            this.titleView = (TextView) this.root.findViewById(R.id.plan_title_descriptor);
            this.periodView = (TextView) this.root.findViewById(R.id.plan_period);
            this.priceView = (TextView) this.root.findViewById(R.id.plan_price);
            this.discountView = (TextView) this.root.findViewById(R.id.plan_description);
            this.backgroundLayout = (RelativeLayout) this.root.findViewById(R.id.plan_background_layout);
        }

        public void bind(Partner partner, SubscriptionOffer plan, PlanListener callback) {
            this.root.setOnClickListener(v -> {
                if (callback != null) {
                    callback.showPlan(plan);
                }
            });
            // The title is the monthly name only for MONTHLY; every other plan type gets the
            // semiannual name.
            this.titleView.setText(this.root.getResources().getString(plan.getPlanType() == SubscriptionOffer.PlanType.MONTHLY ? R.string.monthly_plan_name : R.string.semiannual_plan_name));
            // The monthly price is the price divided by the plan type's months, so 120 over a
            // 6-month type shows 20. The per-month suffix is passed, with 19, to
            // SpannableTextHelper to size that part of the text.
            this.periodView.setText(SpannableTextHelper.absoluteSizeText(String.format("%s %s", CurrencyFormatter.formatCurrency(plan.getPrice() / plan.getPlanType().getMonths(), plan.getCurrency()), this.root.getResources().getString(R.string.per_month)), this.root.getResources().getString(R.string.per_month), 19));
            // Hidden by default and shown further down only for a discount or a trial.
            this.priceView.setVisibility(View.GONE);
            if (plan.getPlanType() == SubscriptionOffer.PlanType.SEMIANNUAL) {
                // Semiannual plans get the pay-in-advance text, filled with the plan title and the
                // month count truncated to an int. All other types get the every-30-days text.
                this.discountView.setText(String.format(this.root.getResources().getString(R.string.pay_in_advance), plan.getTitle(), Integer.valueOf((int) plan.getPlanType().getMonths())));
            } else {
                this.discountView.setText(this.root.getResources().getString(R.string.payment_each_30_days));
            }
            // The discount text needs both a positive number of discounted recurrences and a
            // positive discount. Failing that, a positive trial length shows the pay-later text;
            // with neither, the price line stays hidden.
            if (plan.getDiscountedRecurrences() <= 0 || plan.getIntroductoryDiscount() <= 0.0d) {
                if (plan.getTrialDays() > 0) {
                    this.priceView.setText(this.root.getResources().getString(R.string.pay_later_plan, String.valueOf(plan.getTrialDays())));
                    this.priceView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            // The recurrence count both picks the plural form and fills the text. For example, 3
            // recurrences at a discount of 20 use the plural for 3, filled with 20.0 and 3.
            this.priceView.setText(this.root.getResources().getQuantityString(R.plurals.monthly_plan_discount_descriptor, plan.getDiscountedRecurrences(), Double.valueOf(plan.getIntroductoryDiscount()), Integer.valueOf(plan.getDiscountedRecurrences())));
            this.priceView.setVisibility(View.VISIBLE);
        }

        public View getRootView() {
            return this.root;
        }

        /**
         * Called only while the list is collapsed.
         */
        public void hideBackground() {
            this.backgroundLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The large card at the top of the full list for the selected plan: partner colour and name,
     * background image, savings tag and price lines. Tapping it passes that plan to showPlan.
     */
    private class PlanCardHolder {
        private RelativeLayout backgroundLayout;
        private TextView discountView;
        private TextView nameView;
        private TextView periodView;
        private TextView priceView;
        private final View root;
        private TextView savingsView;
        private RelativeLayout savingsLayout;
        private ImageView imageView;

        public PlanCardHolder(ViewGroup parent) {
            this.root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_plan_card, parent, false);
            this.root.setTag(this);
            initViews();
        }

        private void initViews() {
            if (this.root == null) return;

            this.nameView = (TextView) this.root.findViewById(R.id.plan_card_name);
            this.periodView = (TextView) this.root.findViewById(R.id.plan_period);
            this.priceView = (TextView) this.root.findViewById(R.id.plan_price);
            this.discountView = (TextView) this.root.findViewById(R.id.plan_description);
            this.savingsView = (TextView) this.root.findViewById(R.id.plan_card_savings_value);
            this.backgroundLayout = (RelativeLayout) this.root.findViewById(R.id.plan_background_layout);
            this.savingsLayout = (RelativeLayout) this.root.findViewById(R.id.plan_card_savings);
            this.imageView = (ImageView) this.root.findViewById(R.id.plan_background_image);
        }

        public void bind(Partner partner, final SubscriptionOffer plan, final PlanListener callback) {
            this.root.setOnClickListener(v -> {
                if (callback != null) {
                    callback.showPlan(plan);
                }
            });

            // A non-empty partner darkColor replaces the default selector drawable with a filled
            // rounded rectangle. Color.parseColor throws IllegalArgumentException if "#" plus that
            // value is not a valid colour.
            if (partner == null || partner.darkColor == null || partner.darkColor.isEmpty()) {
                this.backgroundLayout.setBackground(ContextCompat.getDrawable(this.root.getContext(), R.drawable.plan_selector));
            } else {
                this.backgroundLayout.setBackground(null);
                // The radius is truncated to whole pixels. The eight values are the x and y radii
                // of the four corners, and the null inset and inner radii make a solid shape.
                float r = (float) ((int) this.root.getResources().getDimension(R.dimen.innercard_plan_list_border_curve));
                RoundRectShape roundRectShape = new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null);
                ShapeDrawable background = new ShapeDrawable();
                background.setShape(roundRectShape);
                background.getPaint().setColor(Color.parseColor("#" + partner.darkColor));
                this.backgroundLayout.setBackground(background);
            }

            // Name and image read the adapter's partner rather than the bind argument;
            // getGroupView passes that same object, so the two agree.
            if (PlanListAdapter.this.partner != null && !TextUtils.isEmpty(PlanListAdapter.this.partner.name)) {
                this.nameView.setText(PlanListAdapter.this.partner.name);
            }

            int cardResId = R.drawable.plan_card_placeholder;
            int innerCardResId = R.drawable.plan_inner_card_placeholder;
            // load the image first, then fade it into the view
            if (PlanListAdapter.this.partner == null || TextUtils.isEmpty(PlanListAdapter.this.partner.tabletBackgroundImage) || TextUtils.isEmpty(PlanListAdapter.this.partner.backgroundImage)) {
                // A partner image is used only when both the tablet and the regular URL are set.
                // Otherwise a bundled placeholder is loaded, using the inner-card variant on
                // tablets.
                final int resId = this.root.getContext().getResources().getBoolean(R.bool.isTablet) ? innerCardResId : cardResId;
                // fetch only warms Picasso's cache. On success the image is loaded into the view
                // at 30% opacity and animated to full opacity over 500 ms; a failed load leaves
                // the view untouched.
                PicassoHelper.fromResource(resId).fetch(new Callback() {
                    @Override
                    public void onSuccess() {
                        PlanCardHolder.this.imageView.setAlpha(0.3f);
                        PicassoHelper.fromResource(resId).into(PlanCardHolder.this.imageView);
                        PlanCardHolder.this.imageView.animate().setDuration(500).alpha(1.0f).start();
                    }

                    @Override
                    public void onError() {
                    }
                });
            } else {
                // The isTablet resource picks the tablet URL over the regular one.
                final String url = this.root.getContext().getResources().getBoolean(R.bool.isTablet) ? PlanListAdapter.this.partner.tabletBackgroundImage : PlanListAdapter.this.partner.backgroundImage;
                PicassoHelper.fromUrl(url).fetch(new Callback() {
                    @Override
                    public void onSuccess() {
                        PlanCardHolder.this.imageView.setAlpha(0.3f);
                        PicassoHelper.fromUrl(url).into(PlanCardHolder.this.imageView);
                        PlanCardHolder.this.imageView.animate().setDuration(500).alpha(1.0f).start();
                    }

                    @Override
                    public void onError() {
                    }
                });
            }

            // The savings tag depends only on the recurrence count, so a plan with recurrences and
            // a zero discount still shows it, with 0.0.
            if (plan == null || plan.getDiscountedRecurrences() <= 0) {
                this.savingsLayout.setVisibility(View.GONE);
            } else {
                this.savingsLayout.setVisibility(View.VISIBLE);
                this.savingsView.setText(this.root.getResources().getString(R.string.savings_card_tag, Double.valueOf(plan.getIntroductoryDiscount())));
            }

            // This text is set before the null check. A null plan therefore leaves only this text
            // in the price line, while the period and description keep their layout values.
            this.priceView.setText(this.root.getResources().getString(R.string.red_dot));

            if (plan == null) return;

            // Same per-month arithmetic as the short rows, here with an explicit double cast on
            // the months.
            String formattedPrice = CurrencyFormatter.formatCurrency(plan.getPrice() / ((double) plan.getPlanType().getMonths()), plan.getCurrency());
            String perMonthSuffix = this.root.getResources().getString(R.string.per_month);
            this.periodView.setText(SpannableTextHelper.absoluteSizeText(String.format("%s %s", formattedPrice, perMonthSuffix), perMonthSuffix, 19));
            this.priceView.setVisibility(View.GONE);

            Integer months = Integer.valueOf((int) plan.getPlanType().getMonths());
            // Unlike the short rows, the card uses the pay-in-advance text for every plan type.
            this.discountView.setText(String.format(this.root.getResources().getString(R.string.pay_in_advance), plan.getTitle(), months));

            // A discount takes precedence over a trial: when a plan has both, only the discount
            // line shows.
            if (plan.getDiscountedRecurrences() > 0 && plan.getIntroductoryDiscount() > 0.0d) {
                // The discounted price is the price minus price times discount over 100, so 100 at
                // 20 gives 80.0. The plural form follows the recurrence count.
                String clarify = this.root.getResources().getQuantityString(R.plurals.plan_card_clarify, plan.getDiscountedRecurrences(), Double.valueOf(plan.getPrice()), Double.valueOf(plan.getPrice() - plan.getPrice() * plan.getIntroductoryDiscount() / 100.0d), Integer.valueOf(plan.getDiscountedRecurrences()));
                // The original price, as String.valueOf text such as "100.0", is handed to the
                // strikethrough helper as the part to mark.
                this.priceView.setText(SpannableTextHelper.strikethroughText(clarify, String.valueOf(plan.getPrice())));
                this.priceView.setVisibility(View.VISIBLE);
            } else if (plan.getTrialDays() > 0) {
                String trialDays = String.valueOf(plan.getTrialDays());
                this.priceView.setText(this.root.getResources().getString(R.string.pay_later_plan, trialDays));
                this.priceView.setVisibility(View.VISIBLE);
            }
        }

        public View getRootView() {
            return this.root;
        }
    }

    /**
     * Trailing row in full mode: a looping banner pager with a page indicator, plus a link whose
     * text depends on the partner and on showFullCards.
     */
    private class CarouselHolder {
        private TextView linkView;
        private final View root;
        LoopingViewPager viewPager;
        PageIndicatorView pageIndicator;
        BannerPagerAdapter adapter;

        public CarouselHolder(ViewGroup parent) {
            this.root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_plan_carousel, parent, false);
            this.root.setTag(this);
            initViews();
        }

        private void initViews() {
            if (this.root == null) return;
            this.linkView = (TextView) this.root.findViewById(R.id.plan_carousel_link);
            // ORs flag 8 into the current paint flags, so the existing flags are kept.
            this.linkView.setPaintFlags(this.linkView.getPaintFlags() | 8);
            this.pageIndicator = (PageIndicatorView) this.root.findViewById(R.id.plan_carousel_indicator);
            this.viewPager = (LoopingViewPager) this.root.findViewById(R.id.plan_carousel_viewpager);
        }

        public void bind(Partner partner, final PlanListener listener, boolean showPromo, boolean showFullCards) {
            String linkText;
            Resources resources = this.root.getResources();
            // Any partner gets the how-the-plan-works text; without one, showFullCards picks the
            // more-plans or the all-benefits text. Every variant calls onRetry on tap.
            if (partner != null) {
                linkText = resources.getString(R.string.how_the_plan_works);
            } else {
                linkText = resources.getString(showFullCards ? R.string.plan_link_more_plans : R.string.plan_link_all_benefits);
            }

            this.linkView.setText(linkText);
            this.linkView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onRetry();
                }
            });

            // Three fixed banners, plus a fourth when showPromo is set, giving 3 or 4 pages.
            List<BannerPagerAdapter.BannerItem> banners = new ArrayList<>();
            Context ctx = this.root.getContext();
            banners.add(new BannerPagerAdapter.BannerItem(ctx.getString(R.string.plan_banner_0_title), ctx.getString(R.string.plan_banner_0_subtitle), R.drawable.banner_0));
            banners.add(new BannerPagerAdapter.BannerItem(ctx.getString(R.string.plan_banner_1_title), ctx.getString(R.string.plan_banner_1_subtitle), R.drawable.banner_1));
            banners.add(new BannerPagerAdapter.BannerItem(ctx.getString(R.string.plan_banner_2_title), ctx.getString(R.string.plan_banner_2_subtitle), R.drawable.banner_2));
            if (showPromo) {
                banners.add(new BannerPagerAdapter.BannerItem(ctx.getString(R.string.plan_banner_promo_title), ctx.getString(R.string.plan_banner_promo_subtitle), R.drawable.banner_promo));
            }

            this.adapter = new BannerPagerAdapter(getRootView().getContext(), banners, true);
            this.viewPager.setAdapter(this.adapter);
            // The indicator count is read back from the pager, so this call has to follow
            // setAdapter.
            this.pageIndicator.setCount(this.viewPager.getIndicatorCount());
            // While a swipe is under way (progress above zero), the indicator moves between pages;
            // at rest it snaps to the selection. The listener is a Kotlin function type, so the
            // lambda must return Unit.INSTANCE.
            this.viewPager.setOnIndicatorProgress((selectingPosition, progress) -> {
                if (progress > 0.0f) {
                    this.pageIndicator.setProgress(selectingPosition, progress);
                } else {
                    this.pageIndicator.setSelection(selectingPosition);
                }
                return Unit.INSTANCE;
            });
        }

        public View getRootView() {
            return this.root;
        }
    }

    /**
     * One row layout serves two purposes: the benefits row lists routine titles and opens the
     * carrier picker, and the routine placeholder sends feedback.
     */
    private class ActionRowHolder {
        private RelativeLayout container;
        private TextView subtitleView;
        private final View root;
        private TextView titleView;
        private TextView badgeView;

        ActionRowHolder(ViewGroup parent) {
            this.root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_plan_actions, parent, false);
            this.root.setTag(this);
            initViews();
        }

        /**
         * Collects each routine's title in list order and joins them through
         * SpannableTextHelper.joinWithAnd with the row's context.
         */
        private String joinBenefitNames(List<Routine> routines) {
            List<String> names = new ArrayList<>();
            for (Routine routine : routines) {
                names.add(routine.getTitle());
            }
            return SpannableTextHelper.joinWithAnd(names, this.root.getContext());
        }

        private void initViews() {
            this.titleView = (TextView) this.root.findViewById(R.id.plan_title_descriptor);
            this.subtitleView = (TextView) this.root.findViewById(R.id.plan_period);
            this.badgeView = (TextView) this.root.findViewById(R.id.plan_benefits_badge);
            this.container = (RelativeLayout) this.root.findViewById(R.id.plan_background_layout);
        }

        public void bind(List<Routine> benefits, PlanListener listener) {
            // With no routines, the whole root is hidden and no click listener is set.
            if (benefits == null || benefits.size() == 0) {
                this.root.setVisibility(View.GONE);
                return;
            }

            this.titleView.setText(this.root.getResources().getString(R.string.fullcard_benefits_title));
            String benefitNames = joinBenefitNames(benefits);
            // The joined routine names fill the subtitle format.
            String subtitle = String.format(this.root.getResources().getString(R.string.fullcard_benefits_subtitle), benefitNames);
            this.subtitleView.setText(subtitle);
            this.badgeView.setVisibility(View.VISIBLE);

            this.root.setOnClickListener(v -> {
                if (listener != null) {
                    listener.openCarrierPicker();
                }
            });
        }

        /**
         * The badge is hidden, and the texts and listener are all replaced, so this does not
         * depend on an earlier bind.
         */
        void bindPlaceholder(PlanListener listener) {
            this.badgeView.setVisibility(View.GONE);
            this.titleView.setText(this.root.getResources().getString(R.string.fullcard_routine_placeholder_title));
            this.subtitleView.setText(this.root.getResources().getString(R.string.fullcard_routine_placeholder_message));
            this.root.setOnClickListener(v -> {
                if (listener != null) {
                    listener.sendFeedback();
                }
            });
        }

        public View getRootView() {
            return this.root;
        }

        /**
         * Hides only the inner layout; the root row itself stays in the list.
         */
        public void hideContainer() {
            this.container.setVisibility(View.GONE);
        }
    }

    /**
     * The expand link row, placed between the routine placeholder and the carousel.
     */
    private class LinkHolder {
        private TextView linkView;
        private final View root;

        public LinkHolder(ViewGroup parent) {
            this.root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_plan_link, parent, false);
            this.root.setTag(this);
            initViews();
        }

        private void initViews() {
            if (this.root == null) return;
            this.linkView = (TextView) this.root.findViewById(R.id.link_text);
            // A tap sets the adapter's shared expanded flag and refreshes the list, so
            // getGroupView rebuilds every row: plan backgrounds and the benefits container appear,
            // and this link's text is hidden.
            this.root.setOnClickListener(v -> {
                PlanListAdapter.this.expanded = true;
                PlanListAdapter.this.notifyDataSetChanged();
            });
        }

        public void underlineText() {
            // ORs flag 8 into the current paint flags, so the existing flags are kept.
            this.linkView.setPaintFlags(this.linkView.getPaintFlags() | 8);
        }

        public View getRootView() {
            return this.root;
        }

        /**
         * Hides only the text; the root and its click listener remain.
         */
        public void hide() {
            this.linkView.setVisibility(View.GONE);
        }
    }

    /**
     * First row in compact mode: a background image and a banner carousel whose title opens the
     * coupon dialog.
     */
    private class PromoHolder {
        private RelativeLayout backgroundLayout;
        private ImageView backgroundImage;
        BannerPagerAdapter adapter;
        private final View root;
        private TextView titleView;
        LoopingViewPager viewPager;
        PageIndicatorView pageIndicator;

        public PromoHolder(ViewGroup parent) {
            this.root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_plan_promo, parent, false);
            // getGroupView checks this tag to reuse a promo view instead of inflating a new one.
            this.root.setTag(this);
            initViews();
        }

        private void initViews() {
            if (this.root == null) return;

            this.titleView = (TextView) this.root.findViewById(R.id.plan_promo_title);
            this.backgroundLayout = (RelativeLayout) this.root.findViewById(R.id.plan_background_layout);
            this.backgroundImage = (ImageView) this.root.findViewById(R.id.plan_background_image);
            this.pageIndicator = (PageIndicatorView) this.root.findViewById(R.id.plan_carousel_indicator);
            this.viewPager = (LoopingViewPager) this.root.findViewById(R.id.plan_carousel_viewpager);

            // The background loads once, when the holder is created, not on each bind. A URL image
            // goes straight into the view with no fade, while the placeholder path fades in as on
            // the plan card.
            if (PlanListAdapter.this.partner != null && !TextUtils.isEmpty(PlanListAdapter.this.partner.tabletBackgroundImage) && !TextUtils.isEmpty(PlanListAdapter.this.partner.backgroundImage)) {
                String url = this.root.getContext().getResources().getBoolean(R.bool.isTablet) ? PlanListAdapter.this.partner.tabletBackgroundImage : PlanListAdapter.this.partner.backgroundImage;
                PicassoHelper.fromUrl(url).into(this.backgroundImage);
            } else {
                final int cardResId = R.drawable.plan_card_placeholder;
                final int innerCardResId = R.drawable.plan_inner_card_placeholder;
                final int resId = this.root.getContext().getResources().getBoolean(R.bool.isTablet) ? innerCardResId : cardResId;
                PicassoHelper.fromResource(resId).fetch(new Callback() {
                    @Override
                    public void onSuccess() {
                        PromoHolder.this.backgroundImage.setAlpha(0.3f);
                        PicassoHelper.fromResource(resId).into(PromoHolder.this.backgroundImage);
                        PromoHolder.this.backgroundImage.animate().setDuration(500).alpha(1.0f).start();
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        }

        /**
         * Unlike CarouselHolder, showPromo is read from the adapter rather than passed in; each
         * call builds a fresh banner adapter.
         */
        public void bind(final PlanListener listener) {
            Context ctx = this.root.getContext();
            List<BannerPagerAdapter.BannerItem> banners = new ArrayList<>();
            banners.add(new BannerPagerAdapter.BannerItem(ctx.getString(R.string.plan_banner_0_title), ctx.getString(R.string.plan_banner_0_subtitle), R.drawable.banner_0));
            banners.add(new BannerPagerAdapter.BannerItem(ctx.getString(R.string.plan_banner_1_title), ctx.getString(R.string.plan_banner_1_subtitle), R.drawable.banner_1));
            banners.add(new BannerPagerAdapter.BannerItem(ctx.getString(R.string.plan_banner_2_title), ctx.getString(R.string.plan_banner_2_subtitle), R.drawable.banner_2));
            if (PlanListAdapter.this.showPromo) {
                banners.add(new BannerPagerAdapter.BannerItem(ctx.getString(R.string.plan_banner_promo_title), ctx.getString(R.string.plan_banner_promo_subtitle), R.drawable.banner_promo));
            }

            this.adapter = new BannerPagerAdapter(getRootView().getContext(), banners, true);
            this.viewPager.setAdapter(this.adapter);
            this.pageIndicator.setCount(this.viewPager.getIndicatorCount());
            this.viewPager.setOnIndicatorProgress((selectingPosition, progress) -> {
                if (progress > 0.0f) {
                    this.pageIndicator.setProgress(selectingPosition, progress);
                } else {
                    this.pageIndicator.setSelection(selectingPosition);
                }
                return Unit.INSTANCE;
            });

            // Only the title text opens the coupon dialog; no other part of the row gets a
            // listener here.
            this.titleView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.showCouponDialog();
                }
            });
        }

        public View getRootView() {
            return this.root;
        }
    }

    /**
     * Empty filler row at the end of both layouts.
     */
    private class SpacerHolder {
        private final Context context;
        private final View root;

        public SpacerHolder(ViewGroup parent) {
            this.context = parent.getContext();
            this.root = LayoutInflater.from(this.context).inflate(R.layout.list_plan_spacer, parent, false);
            // The compact branch reuses a recycled view when this tag is a SpacerHolder.
            this.root.setTag(this);
            clearClickListener();
        }

        private void clearClickListener() {
            if (this.root == null) return;
            // Sets a null click listener on the spacer root, replacing any listener it had.
            this.root.setOnClickListener(null);
        }

        public View getRootView() {
            return this.root;
        }
    }

    /**
     * Stores the state read by getGroupView; routines become the benefits list.
     */
    public PlanListAdapter(boolean compact, List plans, Partner partner, PlanListener listener, List routines, PlanCallbacks callbacks, ImageUrls provider, boolean showPromo, boolean showFullCards) {
        // The caller's list is kept by reference, so the sort below reorders it in place; an
        // unmodifiable list makes Collections.sort throw UnsupportedOperationException.
        this.plans = plans;
        // semiannual plans first
        Collections.sort(this.plans, (lhs, rhs) -> ((SubscriptionOffer) lhs).getPlanType() == SubscriptionOffer.PlanType.SEMIANNUAL ? -1 : 1);
        this.listener = listener;
        this.callbacks = callbacks;
        this.actions = routines;
        this.provider = provider;
        this.compact = compact;
        this.showPromo = showPromo;
        this.showFullCards = showFullCards;
        // With full cards the list starts collapsed and waits for the link; without them it starts
        // expanded and the link text stays hidden.
        this.expanded = !showFullCards;

        this.partner = partner;
    }

    /**
     * The plans screen's actions: a plan card buys that plan, the promo title asks for a coupon,
     * the carousel link continues without a plan, the routine placeholder writes to support and the
     * benefits row opens the carrier offers.
     */
    public interface PlanListener {
        void showPlan(SubscriptionOffer subscriptionOffer);

        void showCouponDialog();

        void onRetry();

        void sendFeedback();

        void openCarrierPicker();
    }
}
