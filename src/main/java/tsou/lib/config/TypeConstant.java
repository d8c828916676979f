package tsou.lib.config;

/**
 * Compile-time string constants, inlined into calling classes, so changing one means rebuilding
 * its callers. ID_0 is the text "0", not a number.
 */
public class TypeConstant {
	public static final String NEWS = "news";
	public static final String NEEDS = "needs";
	public static final String COMPANY = "company";
	public static final String IMAGE = "image";
	public static final String PRODUCT = "product";
	public static final String GROUP = "group";
	public static final String SHOW = "show";
	public static final String BLOG = "blog";
	public static final String SHARE = "share";
	public static final String ADDRESS = "address";
	public static final String TXT = "txt";
	public static final String ID_0 = "0";
}
