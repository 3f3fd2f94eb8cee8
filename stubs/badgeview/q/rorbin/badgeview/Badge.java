package q.rorbin.badgeview;

import android.view.View;

/**
 * Stand-in for BadgeView (q.rorbin.badgeview): a badge drawn on the corner of a target view.
 * Badge number -1 draws a plain dot, 0 hides the badge, and a positive number is shown.
 */
public interface Badge {

    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    /** Space around the number, and the radius of the dot. */
    Badge setBadgePadding(float padding, boolean isDpValue);

    /** Puts the badge on the top right corner of the view. */
    Badge bindTarget(View view);
}
