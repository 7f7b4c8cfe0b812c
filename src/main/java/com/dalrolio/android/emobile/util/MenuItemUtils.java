/*
 * Draws a count badge on menu item icons and enlarges menu titles. MenuItemBadgeManager keeps a
 * count and an action flag for one menu item id, and each setter stores its value and then posts
 * invalidateOptionsMenu to the UI thread. updateItemBadge takes a Menu, finds that item and passes
 * the stored values through applyBadge to applyBadgeToIcon, which puts a BadgeDrawable in the
 * icon's ic_group_count layer. The activity is held weakly, so after it is collected the manager's
 * calls return without doing anything.
 */
package com.dalrolio.android.emobile.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.ui.HomeActivity;
import com.dalrolio.android.emobile.ui.component.BadgeDrawable;

import java.lang.ref.WeakReference;

public class MenuItemUtils {

    /**
     * The icon must be a LayerDrawable holding an ic_group_count layer, or the cast fails. A
     * BadgeDrawable already in that layer is updated in place; otherwise a new one takes over the
     * layer.
     */
    public static void applyBadgeToIcon(Context context, MenuItem item, int count,
                                        boolean requiresAction) {
        LayerDrawable icon = (LayerDrawable)item.getIcon();

        // Reuse drawable if possible
        Drawable bDrawable = icon.findDrawableByLayerId(R.id.ic_group_count);
        BadgeDrawable badge;
        if (bDrawable instanceof BadgeDrawable) {
            badge = (BadgeDrawable)bDrawable;
        } else {
            badge = new BadgeDrawable(context);
        }
        badge.setCount(String.valueOf(count));
        badge.setRequiresAction(requiresAction);
        // mutate gives this icon its own drawable state, so the badge does not show up on other
        // items that share the same icon resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_group_count, badge);
    }

    public static void increaseMenuFontSize(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);

            // toString drops any spans the title had, and a single span over the whole text then
            // draws it 10% larger.
            SpannableString mNewTitle = new SpannableString(menu.getItem(i).getTitle().toString());
            int mLength = mNewTitle.length();
            mNewTitle.setSpan(new RelativeSizeSpan(1.10f), 0, mLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mi.setTitle(mNewTitle);
        }
    }

    public static void applyBadge(Context context, MenuItem menuItem, int count, boolean isRequiresAction) {
        applyBadgeToIcon(context, menuItem, count, isRequiresAction);
    }

    /**
     * This is a non-static inner class, so each instance belongs to a MenuItemUtils object, which
     * is why the factory methods below are instance methods.
     */
    public class MenuItemBadgeManager {
        public WeakReference<FragmentActivity> activityRef;
        public int menuItemId;

        public int count;
        public boolean requiresAction;

        public MenuItemBadgeManager(FragmentActivity activity, int menuItemId) {
            this.activityRef = new WeakReference<>(activity);
            this.menuItemId = menuItemId;
            this.count = 0;
            this.requiresAction = false;
        }

        public final void invalidateMenu() {
            final FragmentActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // invalidateOptionsMenu must run on the UI thread, so the call is posted there.
            activity.runOnUiThread(activity::invalidateOptionsMenu);
        }

        public void addOne() {
            count++;
            invalidateMenu();
        }

        public void removeOne() {
            count--;
            invalidateMenu();
        }

        public void setCount(int count) {
            this.count = count;
            invalidateMenu();
        }

        public void setRequiresAction(boolean reqAction) {
            this.requiresAction = reqAction;
            invalidateMenu();
        }

        /**
         * Draws the stored count and flag onto the item with menuItemId. It returns early if the
         * activity is gone or the item is missing or hidden.
         */
        public void updateItemBadge(Menu menu) {
            final FragmentActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            final MenuItem bagdeMenuItem = menu.findItem(menuItemId);
            if (bagdeMenuItem==null || !bagdeMenuItem.isVisible()) {    //badge menu item might not be available
                return;
            }

            if (bagdeMenuItem.getIcon() instanceof BadgeDrawable) {
                BadgeDrawable badge = (BadgeDrawable)bagdeMenuItem.getIcon();
                badge.getCount().equals(String.valueOf(count));
            }

            applyBadge(activity, bagdeMenuItem, count, requiresAction);
        }

        public int getCount() {
            return count;
        }

        public boolean isRequiresAction() {
            return requiresAction;
        }
    }

    /**
     * Each factory returns a new manager bound to one fixed menu item id, with a count of zero and
     * no action required.
     */
    public MenuItemBadgeManager getMessageBadgeManager(FragmentActivity activity) {
        return new MenuItemBadgeManager(activity, R.id.menu_messages);
    }

    public MenuItemBadgeManager getPhotosBadgeManager(FragmentActivity activity) {
        return new MenuItemBadgeManager(activity, R.id.menu_take_picture);
    }

    public MenuItemBadgeManager getSignatureBadgeManager(FragmentActivity activity) {
        return new MenuItemBadgeManager(activity, R.id.menu_capture_signature);
    }

    public MenuItemBadgeManager getEquipmentBadgeManager(FragmentActivity activity) {
        return new MenuItemBadgeManager(activity, R.id.menu_manage_equip);
    }

    public MenuItemBadgeManager getExtrasBadgeManager(FragmentActivity activity) {
        return new MenuItemBadgeManager(activity, R.id.menu_record_extra);
    }

    public MenuItemBadgeManager getRequestBadgeManager(HomeActivity activity) {
        return new MenuItemBadgeManager(activity, R.id.menu_request);
    }
}
