// Stand-in for the cloud SDK (com.avos.avoscloud) and its cloud: called on the main looper with the logged-in user.
package com.avos.avoscloud;

public abstract class LogInCallback<T extends AVUser> {
	public abstract void done(T user, AVException e);
}
