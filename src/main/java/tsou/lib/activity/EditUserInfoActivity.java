/*
 * Adds nothing to PlainActivity: it shows the plain layout and title bar only.
 */
package tsou.lib.activity;

public class EditUserInfoActivity extends PlainActivity {
}
