/*
 * Stand-in for the QQ sign-in SDK (a sign-in service, not rebuilt here): only the call that
 * PersonalCenterActivity makes. There is no QQ session to end, so logout does nothing.
 */
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

	/**
	 * Empty here, unlike the QQ SDK, whose logout clears the stored access token and OpenID.
	 */
	public void logout(Context context) {
	}
}
