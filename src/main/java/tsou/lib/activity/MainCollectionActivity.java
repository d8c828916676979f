/*
 * A PlainActivity with no additions, so its title comes from ExtraTitle.
 */
package tsou.lib.activity;

public class MainCollectionActivity extends PlainActivity {
}
