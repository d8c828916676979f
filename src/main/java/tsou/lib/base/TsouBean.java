/*
 * Serializable root of the beans, letting Skip pass them as Intent extras.
 */
package tsou.lib.base;

import java.io.Serializable;

public class TsouBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
