/*
 * Inherits everything from PlainActivity; the screen shows only the shared title bar.
 */
package tsou.lib.activity;

public class MainBookActivity extends PlainActivity {
}
