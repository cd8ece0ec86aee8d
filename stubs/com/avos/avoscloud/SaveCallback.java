// Stand-in for the cloud SDK (com.avos.avoscloud) and its cloud: called on the main looper when the work is done.
package com.avos.avoscloud;

public abstract class SaveCallback {
	public abstract void done(AVException e);
}
