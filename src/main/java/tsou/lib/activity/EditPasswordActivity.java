/*
 * Empty subclass; behaves exactly like PlainActivity, titled from ExtraTitle.
 */
package tsou.lib.activity;

public class EditPasswordActivity extends PlainActivity {
}
